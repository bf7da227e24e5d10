/*
 * Gathers preparation fields to send, with attachments referenced by id strings instead of file
 * objects, plus a token. Its two getters build display text from the split address.
 */
package com.velmerex.waterproof.model

data class ServicePrepareModel(
    var enterPress: String? = null,
    var gentleId: String? = null,
    var materialIds: String? = null,
    var id: String? = null,
    var inDoorId:String?=null,
    var orderId: String? = null,
    var servicingType: String? = null,
    var startPress: String? = null,
    var startPressureImageId: String? = null,
    var startTestImageId: String?=null,
    var tamperPics:String?=null,
    var token: String? = null,
    var workSite:String?=null,
    var serviceProvinceId: String?=null,
    var serviceProvinceText: String?=null,
    var serviceCityId: String?=null,
    var serviceCityText: String?=null,
    var serviceAreaId: String?=null,
    var serviceAreaText: String?=null,
    var serviceDetailAddr: String?=null,
) {
    /**
     * Returns null when province text is null or empty, even if the other parts are set. Otherwise
     * the parts are joined with no separator and missing parts become empty, so "A", "B", null and
     * "D" give "ABD".
     */
    fun getServiceAddress(): String? {
        return if (serviceProvinceText.isNullOrEmpty()) {
            null
        } else {
            "${serviceProvinceText ?: ""}${serviceCityText?: ""}${serviceAreaText?: ""}${serviceDetailAddr?: ""}"
        }
    }
    // Province + city + area text, without the detail address
    fun getSsq(): String {
        // Uses the same province check as getServiceAddress, but returns "" instead of null.
        return if (serviceProvinceText.isNullOrEmpty()) {
            ""
        } else {
            "${serviceProvinceText ?: ""}${serviceCityText?: ""}${serviceAreaText?: ""}"
        }
    }
}
