/*
 * Holds owner and service-location details for an order: presence flags, contacts, province, city
 * and area ids and texts, and the person who placed it. getAddr joins the region texts.
 */
package com.briverel.orderform.model

class OwnerInfoModel(
    var isCustomerPresent: Int?=null,//客户是否在场：0 否 1 是
    var isPresent: Int?=null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var serviceAddr: String? = null,
    var serviceProvinceId: String? = null,
    var serviceProvinceText: String? = null,
    var serviceCityId: String? = null,
    var serviceCityText: String? = null,
    var serviceAreaId: String? = null,
    var serviceAreaText: String? = null,
    var serviceDetailAddr: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String?= null,
    var orderPersonType: Int? = null,   //客户的类型
    var orderPersonTypeName: String?= null
) {
    /**
     * Returns empty whenever the province text is null or empty, even if city and area are set;
     * otherwise province "A", city null and area "C" give "AC".
     */
    fun getAddr(): String {
        return if (serviceProvinceText.isNullOrEmpty()) "" else serviceProvinceText + serviceCityText.orEmpty() + serviceAreaText.orEmpty()
    }
}
