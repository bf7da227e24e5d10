/*
 * Work-site piping entry that reports its name as its dictionary value.
 */
package com.velmerex.waterproof.model

import briverel.common.model.DictModel

/**
 *      工地位置列表子model
 */
class WorkSiteModel(var id: String? = null, var pipingName: String? = null) : DictModel() {

    override fun getValue(): String {
        // A null name yields an empty string, which keeps the return type non-null.
        return pipingName ?: ""
    }
}
