/*
 * Holds one customer's service-order details as nullable, mutable strings: contact data, address
 * parts as codes with matching display texts, and type codes with their names. The two methods
 * build display strings from the text and name fields only.
 */
package briverel.common.model

/**
 * 用户的基础信息
 */
data class BaseInfoModel(
    var balconyType: String? =null,
    var cbaName: String? =null,
    var constructArea: String? =null,
    var constructType: String? =null,
    var constructTypeName: String? =null,
    var customerName: String? =null,
    var customerPhone: String? =null,
    var decorateCompany: String? =null,
    var distributorName: String? =null,
    var installFlag: String? =null,
    var installFlagName: String? =null,
    var kitchenType: String? =null,
    var orderId: String? =null,
    var pipingBrand: String? =null,
    var pipingBrandName: String? =null,
    var projectManagerName: String? =null,
    var projectManagerPhone: String? =null,
    var roomType: String? =null,
    var serviceArea: String? =null,
    var serviceAreaText: String? =null,
    var serviceCardNo: String? =null,
    var serviceCity: String? =null,
    var serviceCityText: String? =null,
    var serviceDetailAddr: String? =null,
    var serviceProvince: String? =null,
    var serviceProvinceText: String? =null,
    var washingroomType: String? =null,
    var waterFlag: String? =null,
    var waterFlagName: String? =null,
    var waterType: String? =null,
    var waterTypeName: String? =null,
    var kitchenTypeName: String? =null,
    var balconyTypeName: String? =null,
    var washingroomTypeName: String? =null
) {
    /**
     * 获取地址字符串
     */
    fun getAddress(): String {
        // Joins province, city and area text with no separator, and a null part adds nothing. For
        // example, "P", null and "A" give "PA", and all nulls give "". serviceDetailAddr is not
        // included.
        return "${serviceProvinceText?:""}${serviceCityText?:""}${serviceAreaText?:""}"
    }

    /**
     * 拼接卫生间，厨房，阳台的类型名称
     */
    fun getSgArea(): String {
        // Joins the washroom, kitchen and balcony type names in that order, with no separator.
        // Null names are skipped, so only kitchenTypeName "K" yields "K".
        return "${washingroomTypeName?:""}${kitchenTypeName?:""}${balconyTypeName?:""}"
    }

}
