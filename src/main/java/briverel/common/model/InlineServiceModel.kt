package briverel.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 预约单（在线预约 / 电话录入 / 重新发起）：表单内容，经路由与 Gson 传递
 */
@Parcelize
class InlineServiceModel(
    var id: String? = null,
    var orderServiceTime: String? = null,
    var orderServiceCode: String? = null,
    var serviceCardNo: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var customerProvince: String? = null,
    var customerCity: String? = null,
    var customerArea: String? = null,
    var customerProvinceText: String? = null,
    var customerCityText: String? = null,
    var customerAreaText: String? = null,
    var customerHouse: String? = null,
    var customerQuarter: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var remark: String? = null,
    var serviceUserId: String? = null,
    var serviceUserName: String? = null,
    var constructPerson: String? = null,
    var constructPersonName: String? = null,
    var constructPersonPhone: String? = null,
    var servicePerson: String? = null,
    var servicePersonName: String? = null,
    var servicePersonPhone: String? = null,
    var sgAreaName: String? = null,
    var waterType1Name: String? = null,
    var orgId: String? = null,
    var cooperateTypeName: String? = null,
    var cbaName: String? = null,
    var distributorName: String? = null,
    var decorateCompany: String? = null,
    var buyStore: String? = null,
    var orderServiceType: Int? = null,
    var orderPersonType: Int? = null,
    var orderPersonTypeHeating: Int? = null,
    var isBackFill: Int? = null,
    var balconyType1: Int? = null,
    var kitchenType1: Int? = null,
    var washingroomType1: Int? = null,
    var waterType1: Int? = null,
    var cooperateType: Int? = null,
) : Parcelable {
    /** Province, city and area in one line, as the region picker shows them. */
    val sSq: String get() = "${customerProvince ?: ""}${customerCity ?: ""}${customerArea ?: ""}"
}
