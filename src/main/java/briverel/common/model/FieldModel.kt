/*
 * Holds many separate lists of SortModel entries, one per category, filled by Gson from a JSON
 * object whose keys are named in each @SerializedName annotation. It has no methods of its own, so
 * callers read or replace the lists directly through the mutable properties. Several categories
 * come in pairs, such as Quality and QualityHeating, and each member of a pair is read from its
 * own key and stored in its own list.
 */
package briverel.common.model

import com.google.gson.annotations.SerializedName

class FieldModel(
    @SerializedName("Quality") var quality: MutableList<SortModel>? = null, //产品质量
    @SerializedName("IsPresent") var isPresent: MutableList<SortModel>? = null, //是否赠送
    @SerializedName("IsCustomerPresent") var isCustomerPresent: MutableList<SortModel>? = null, //客户是否赠送
    @SerializedName("IsPlumberPresent") var isPlumberPresent: MutableList<SortModel>? = null, //水电工是否赠送
    @SerializedName("ProductInfo") var productInfo: MutableList<SortModel>? = null, //产品信息
    @SerializedName("BrandReason") var brandReason: MutableList<SortModel>? = null, //品牌
    @SerializedName("BuySource") var buySource: MutableList<SortModel>? = null, // 购买来源
    @SerializedName("BlockInfo") var blockInfo: MutableList<SortModel>? = null, //小区类型
    @SerializedName("PropertyType") var propertyType: MutableList<SortModel>? = null, //住宅类型
    @SerializedName("DecorationInfo") var decorationInfo: MutableList<SortModel>? = null, //装修类型
    @SerializedName("DecorationType") var decorationType: MutableList<SortModel>? = null, //房屋装修
    @SerializedName("HouseType") var houseType: MutableList<SortModel>? = null, //房屋户型
    @SerializedName("PipingDirection") var pipingDirection: MutableList<SortModel>? = null, //管道走向
    var manifoldProduct: MutableList<SortModel>? = null, //歧管产品
    @SerializedName("ModifyType") var modifyType: MutableList<SortModel>? = null, //与原系统相比改动情况
    @SerializedName("Main") var main: MutableList<SortModel>? = null,
    @SerializedName("MainLocation") var mainLocation: MutableList<SortModel>? = null,
    @SerializedName("CpointsType") var cpointsType: MutableList<SortModel>? = null, // 干燥点类型
    @SerializedName("RoomType") var roomType: MutableList<SortModel>? = null, //房间类型
    @SerializedName("BalconyType") var balconyType: MutableList<SortModel>? = null, //阳台类型
    @SerializedName("KitchenType") var kitchenType: MutableList<SortModel>? = null, //厨房类型
    @SerializedName("LivingType") var livingType: MutableList<SortModel>? = null, //客厅类型
    @SerializedName("WashingroomType") var washingroomType: MutableList<SortModel>? = null, //卫生间类型
    @SerializedName("OrderFinishStatus") var orderFinishStatus: MutableList<SortModel>? = null, // 工单完成状态
    @SerializedName("GoodTag") var goodTag: MutableList<SortModel>? = null, //好评标签
    @SerializedName("BadTag") var badTag: MutableList<SortModel>? = null, //差评标签
    @SerializedName("OrderPersonType") var orderPersonType: MutableList<SortModel>? = null, //工单判定工程生活代码
    @SerializedName("OrderPersonTypeHeating") var orderPersonTypeHeating: MutableList<SortModel>? = null, //工单判定工程生活代码
    @SerializedName("OrderServiceType") var orderServiceType: MutableList<SortModel>? = null, // 工单判定服务代码
    var cooperateType: MutableList<SortModel>? = null,
    @SerializedName("WaterType") var waterType: MutableList<SortModel>? = null, //出水类型
    @SerializedName("QualityHeating") var qualityHeating: MutableList<SortModel>? = null, //产品质量
    @SerializedName("BrandReasonHeating") var brandReasonHeating: MutableList<SortModel>? = null, //品牌
    @SerializedName("BuySourceHeating") var buySourceHeating: MutableList<SortModel>? = null, // 购买来源
    @SerializedName("OrderFinishStatusHeating") var orderFinishStatusHeating: MutableList<SortModel>? = null // 工单完成状态
)
