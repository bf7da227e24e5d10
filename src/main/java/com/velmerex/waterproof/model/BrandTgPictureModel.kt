package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/**
 * 模板要求照片 -服务器替换类型
 */
class BrandTgPictureModel(
    var name: String?=null,
    var pics: List<FileModel>?=null,
    var required: Int?=null,
    var deleteFlag: Int?=null
)
