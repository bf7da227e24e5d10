/*
 * Holds nullable, mutable search text for a service location, from province down to estate and
 * quarter.
 */
package briverel.common.model

data class SearchInfoEntryModel(
    //服务省
    var serviceProvinceText: String? = null,
    // 服务市
    var serviceCityText: String? = null,
    //服务区
    var serviceAreaText: String? = null,
    //服务楼盘
    var serviceHouse: String? = null,
    //服务小区
    var serviceQuarter: String? = null
)
