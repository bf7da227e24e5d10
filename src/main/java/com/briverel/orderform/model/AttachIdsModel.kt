package com.briverel.orderform.model

import briverel.common.model.AttachModel

/**
 * 房屋信息附件
 */
data class AttachIdsModel(
    //入户门
    var entrance: List<AttachModel>? = null,
    //承重墙
    var pressure: List<AttachModel>? = null,
    //卫生间
    var toilet: List<AttachModel>? = null,
    //阳台
    var balcony: List<AttachModel>? = null,
    //厨房
    var kitchen: List<AttachModel>? = null,
    //其他
    var other: List<AttachModel>? = null,
    //水路分集器
    var separator: List<AttachModel>? = null,
    //水路管道
    var piping: List<AttachModel>? = null,
    //凭证
    var voucher: List<AttachModel>? = null,
    //视频
    var video: List<AttachModel>? = null
)
