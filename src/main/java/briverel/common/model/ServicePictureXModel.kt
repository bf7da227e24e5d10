/*
 * Groups a list of picture entries under a delete/add tag and its name.
 */
package briverel.common.model

data class ServicePictureXModel(
    val deleteAddTag: Int? = null,
    val deleteAddTagName: String? = null,
    val list: List<ServicePictureModel>? = null
)
