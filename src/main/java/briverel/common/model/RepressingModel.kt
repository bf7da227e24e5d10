/*
 * Adds service person and time strings to the inherited pressure test details.
 */
package briverel.common.model

/**
 * Generated equals covers only these four properties, not inherited ones.
 */
data class RepressingModel(
    val servicePersonName: String? = null,
    val servicePersonPhone: String? = null,
    val summitTime: String? = null,
    val visitServiceTime: String? = null
) : PressureTestDetailModel()
