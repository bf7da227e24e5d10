package com.velmerex.waterproof.model

/**
 * 房屋信息
 */
class HouseInfoModel(
    // 楼栋信息
    var blockInfo: Int? = null,
    // 物业类型
    var propertyType: Int? = null,
    // 户型结构
    var houseType: Int? = null,
    // 装修信息
    var decorationInfo: Int? = null,
    // 装修类型：1-精装；2-硬装；
    var decorationType: Int? = null,
    // 管道走向
    var pipingDirection: String? = null,
    // 房间
    var roomType: Int? = null,
    // 阳台种类
    var balconyType: Int? = null,
    // 未封阳台
    var livingType: Int? = null,
    // 厨房
    var kitchenType: Int? = null,
    // 卫生间
    var washingroomType: Int? = null,
    // 翻新类型
    var modifyType: Int? = null,
    //报价
    var offer: String? = null,
    // 首顶:1,楼下:2,楼侧:3
    var main: Int? = null,
    var mainLocation: Int? = null,
)

// 未封阳台 封闭阳台2 敞开阳台1
// 厨房 半开放厨房1 独立厨房2 开放式厨房:3
// 卫生间 独立卫生间1 开放式卫生间2
