package com.velmerex.waterproof.model

/**
 * Presence flags are nullable Int rather than Boolean, so null means unset.
 */
class OwnerInfoModel(var isCustomerPresent: Int? = null,// 客户是否在场
                     var isPresent: Int? = null,// 本人是否在场
                     var customerName: String? = null,
                     var customerPhone: String? = null,
                     var serviceAddr: String? = null,//服务地址
                     var serviceProvinceId: String? = null,// 省编码
                     var serviceProvinceText: String? = null,// 省名
                     var serviceCityId: String? = null,//市编码
                     var serviceCityText: String? = null,// 市名
                     var serviceAreaId: String? = null,// 区编码
                     var serviceAreaText: String? = null,// 区名
                     var serviceDetailAddr: String? = null,// 服务详细地址
                     var orderPerson: String? = null,// 登记人或推广员
                     var orderPersonPhone: String? = null,// 登记人或推广员联系方式
                     var orderPersonType: Int? = null,// 登记人或推广员类型
                     var orderPersonTypeName: String? = null) {// 登记人或推广员类型名称
    /**
     * Returns "" only when the province is null or empty. Otherwise it joins province, city and
     * area with no separator, e.g. "A", "B", "C" gives "ABC". A null city or area is left out.
     */
    fun getAddr(): String=if (serviceProvinceText.isNullOrEmpty()) "" else serviceProvinceText+serviceCityText.orEmpty()+serviceAreaText.orEmpty()
}
