package com.briverel.fortune.model

/**
 * Every field defaults to null, so a no-argument constructor exists. Check for null before use.
 */
class ExChangePrdModel (
    var id: String? = null,//产品id
    var name: String? = null,//产品名称
    var unit: String? = null,//计数单位
    var stockLast: Int? = null,//剩余数量
    var credits: Int? = null, //所需积分
    var limit: String? = null,//限制
    var limitType: Int? = null,//活动限制类型
    var limitCount: Int? = null,//限制可兑换数量
    var imageUrl: String? = null,//产品图标URL
    var imageWidth:Int? = null,//图片宽度
    var imageHeight:Int? = null,//图片高度
    var note: String? = null, //产品说明
    var count: Int? = null
    )
