/*
 * A mutable data class whose fields all default to null. roomList is a single string, while
 * additionalList and materialInfoList are lists of strings.
 */
package briverel.common.model

data class MaterialInfoModel(var additionalList: List<String>? = null,
                             var materialCheckArea: String? = null,
                             var materialInfoList: List<String>? = null,
                             var orderId: Int? = null,
                             var roomArea: String? = null,
                             var roomList: String? = null
)
