package briverel.common.model

/**
 * Each category is a nullable list that defaults to null, so an unset category reads as null
 * rather than empty and callers must check before iterating. Several categories have a parallel
 * Heating list (Quality, BrandReason, BuySource, OrderFinishStatus, OrderPersonType) kept apart
 * from the base one. As a plain class it compares by reference, and its lists are mutable and
 * replaceable by any holder.
 */
class FieldModel(
    var Quality: MutableList<SortModel>? = null, //产品质量
    var IsPresent: MutableList<SortModel>? = null, //是否赠送
    var IsCustomerPresent: MutableList<SortModel>? = null, //客户是否赠送
    var IsPlumberPresent: MutableList<SortModel>? = null, //水电工是否赠送
    var ProductInfo: MutableList<SortModel>? = null, //产品信息
    var BrandReason: MutableList<SortModel>? = null, //品牌
    var BuySource: MutableList<SortModel>? = null, // 购买来源
    var BlockInfo: MutableList<SortModel>? = null, //小区类型
    var PropertyType: MutableList<SortModel>? = null, //住宅类型
    var DecorationInfo: MutableList<SortModel>? = null, //装修类型
    var DecorationType: MutableList<SortModel>? = null, //房屋装修
    var HouseType: MutableList<SortModel>? = null, //房屋户型
    var PipingDirection: MutableList<SortModel>? = null, //管道走向
    var manifoldProduct: MutableList<SortModel>? = null, //歧管产品
    var ModifyType: MutableList<SortModel>? = null, //与原系统相比改动情况
    var Main: MutableList<SortModel>? = null,
    var MainLocation: MutableList<SortModel>? = null,
    var CpointsType: MutableList<SortModel>? = null, // 干燥点类型
    var RoomType: MutableList<SortModel>? = null, //房间类型
    var BalconyType: MutableList<SortModel>? = null, //阳台类型
    var KitchenType: MutableList<SortModel>? = null, //厨房类型
    var LivingType: MutableList<SortModel>? = null, //客厅类型
    var WashingroomType: MutableList<SortModel>? = null, //卫生间类型
    var OrderFinishStatus: MutableList<SortModel>? = null, // 工单完成状态
    var GoodTag: MutableList<SortModel>? = null, //好评标签
    var BadTag: MutableList<SortModel>? = null, //差评标签
    var OrderPersonType: MutableList<SortModel>? = null, //工单判定工程生活代码
    var OrderPersonTypeHeating: MutableList<SortModel>? = null, //工单判定工程生活代码
    var OrderServiceType: MutableList<SortModel>? = null, // 工单判定服务代码
    var cooperateType: MutableList<SortModel>? = null,
    var WaterType: MutableList<SortModel>? = null, //出水类型
    var QualityHeating: MutableList<SortModel>? = null, //产品质量
    var BrandReasonHeating: MutableList<SortModel>? = null, //品牌
    var BuySourceHeating: MutableList<SortModel>? = null, // 购买来源
    var OrderFinishStatusHeating: MutableList<SortModel>? = null // 工单完成状态
)
