package com.briverel.orderform.model

/**
 * 房屋信息
 */
class HouseInfoModel(
    //城镇->区域
    var blockInfo : Int? = null,
    //户型-->物业类型
    var propertyType : Int? = null,
    //户型-->房屋类型
    var houseType : Int? = null,
    //装修类型
    var decorationInfo : Int? = null,
    //是否装修
    var decorationType : Int? = null,
    //水路走向
    var pipingDirection : String? = null,
    //室
    var roomType : Int? = null,
    //厨
    var kitchenType : Int? = null,
    //厅
    var livingType : Int? = null,
    //阳台
    var balconyType : Int? = null,
    //卫
    var washingroomType : Int? = null,
    //房屋过程改宇型号
    var modifyType : Int? = null,
    //优惠品
    var offer: String? = null,
    //主力军-->按钮选择
    var main : Int? = null,
    //主力军-->为几单位
    var mainLocation : Int? = null
)
