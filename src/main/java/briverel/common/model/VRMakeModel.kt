/*
 * Carries a VR item's urls, title, address and attached files; vrtype, version and optType default
 * to 1.
 */
package briverel.common.model

class VRMakeModel(
    var url: String? = null,
    val vrtype: Int? = 1,
    var version: Int? = 1,
    val title: String? = null,
    val addr: String? = null,
    var editurl: String? = null,
    val attachList: List<FileModel>? = null,
    var optType: Int = 1,
    var waitingTime: Long? = null,
) {
}
