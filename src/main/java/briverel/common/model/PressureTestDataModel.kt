/*
 * Holds one pressure test reading, with every field a nullable string defaulting to null.
 */
package briverel.common.model

data class PressureTestDataModel(
    var deviceCode: String? = null,
    var naturalPressure: String? = null,
    var testTime: String? = null,
    var testPressure: String? = null,
    var degradePressure: String? = null
)
