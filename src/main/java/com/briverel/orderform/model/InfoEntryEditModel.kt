/*
 * Holds the editable fields of an order entry: service type and date, the person placing the
 * order, notes and flags, plus nested models for the owner, plumber, points, product, materials,
 * house and principal sections. Every property is nullable and defaults to null.
 */
package com.briverel.orderform.model

/**
 * Because the class is open, other types can extend it, and because every constructor argument has
 * a default, callers pass only the fields they have.
 */
open class InfoEntryEditModel(

    // id
    var id: String? = null,

    // 服务类型
    var orderServiceType: Int? = null,

    // 实际服务日期
    var visitServiceTime: String? = null,

    // 下单人
    var orderPerson: String? = null,
    // 下单人电话
    var orderPersonPhone: String? = null,
    // 下单人类型
    var orderPersonType: Int? = null,
    var orderPersonTypeName: String? = null,

    // 其他注意事项
    var otherNotes: String? = null,

    // 是否录入集权
    var isInput: Int? = null,


    // 业主资料
    var customerInfo: OwnerInfoModel? = null,

    // 水管工资料
    var plumberInfo: PlumberInfoModel? = null,

    // 积分集权
    var cpointsInfo: DevoteModel? = null,

    // 产品购买型号
    var productInfo: PrdBuyInfoModel? = null,

    // 材料用量与品质
    var qualityInfo: MaterialsUsedModel? = null,

    // 房屋与防水资料
    var houseInfo: HouseInfoModel? = null,

    // 下单人图标状态和权限设置
    var statusIcon: Int? = null,

    //供需单位id
    var orgId: String? = null,
    //供需单位名称
    var serviceAddr: String? = null,

    var principalInfo: PrincipalModel? = null
)
