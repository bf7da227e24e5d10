/*
 * Data class for a picture type and name, a required flag, a count and a mutable list whose
 * FileModel entries may be null.
 */
package com.velmerex.waterproof.model

import briverel.common.model.FileModel

data class ServicePictureAddModel(
    var required: Int? = null,
    var typeName: String? = null,
    var type: Int? = null,
    var pics: MutableList<FileModel?>? = null,
    var num: Long? = null
)
