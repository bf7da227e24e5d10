/*
 * Wraps an integer material id and its name as a bottom-sheet option.
 */
package com.velmerex.waterproof.model

import briverel.common.widget.dialog.BottomModel

//水暖名称
data class CategoryModel(
    val materialId: Int?=null,
    val materialName: String?=null
) : BottomModel() {
    override fun getValue(): String {
        // A null name is shown as an empty string.
        return materialName ?: ""
    }

}
