/*
 * Holds an id, a name and a mutable value, all nullable.
 */
package briverel.common.model

data class PipConsumptionModel(
    val id: String? = null,
    val name: String? = null,
    var value: String? = null,
)
