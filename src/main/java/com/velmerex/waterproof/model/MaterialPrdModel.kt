/*
 * Wraps a string material id and its name as a dictionary entry.
 */
package com.velmerex.waterproof.model

import briverel.common.model.DictModel

//材料
data class MaterialPrdModel(
    val materialId: String?=null,
    val materialName: String?=null
) : DictModel() {
    override fun getValue(): String {
        // A null name is shown as an empty string.
        return materialName ?: ""
    }

}
