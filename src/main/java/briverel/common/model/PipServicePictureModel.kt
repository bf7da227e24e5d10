/*
 * Groups a name and a nullable list of file entries with integer required and deleteFlag fields.
 */
package briverel.common.model

data class PipServicePictureModel(
    var required: Int?=null,
    var name: String?=null,
    var deleteFlag: Int?=null,
    var pics: MutableList<FileModel?>?=null
)
