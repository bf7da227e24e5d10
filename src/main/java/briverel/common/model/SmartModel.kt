/*
 * Holds attachment lists for device, pipe and pressure-test photos; each list may be null.
 */
package briverel.common.model

data class SmartModel(
    var deviceImage: List<AttachModel>? = null,
    var pipeImage: List<AttachModel>? = null,
    var startPressureImage: List<AttachModel>? = null,
    var startTestImage: List<AttachModel>? = null,
    var endTestImage: List<AttachModel>? = null
)
