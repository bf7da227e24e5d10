/*
 * Holds full and tamper pictures as AttachModel with texts; only the pipe fields are mutable.
 */
package briverel.common.model

data class AppTamperPicModel (
        val allPic: AttachModel? = null,
        val tamperPic: AttachModel? = null,
        val tamperStr: String? = null,
        var pipeTamperPic: AttachModel? = null,
        var pipeTamperStr:String? = null
)
