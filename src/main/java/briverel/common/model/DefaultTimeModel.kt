/*
 * Holds four nullable strings; as a plain class it lacks generated equals.
 */
package briverel.common.model

class DefaultTimeModel(
        val startTime: String? = null,
        val endTime: String? = null,
        val startDefault: String? = null,
        val endDefault: String? = null
)
