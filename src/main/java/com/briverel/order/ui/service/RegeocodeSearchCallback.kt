/*
 * Copies a reverse-geocoding result into the activity's order model and address field, then
 * rechecks whether the form can be submitted.
 */
package com.briverel.order.ui.service

import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.order.R

import briverel.common.model.GaoAddressModel
import briverel.common.widget.common.ItemSelectLayout

/**
 * 得到逆解析成果
 */
class RegeocodeSearchCallback(private val tip: GaoAddressModel, private val act: AddServiceAct) : (RegeocodeResult) -> Unit {
    override fun invoke(result: RegeocodeResult) {
        // This overwrites the formatted address with the picked tip's name, so customerHouse below
        // ends up as that name.
        result.regeocodeAddress?.formatAddress = tip.name
        act.model.customerProvince = result.regeocodeAddress.province
        // When there is no city, each level shifts down one. For example, an empty city with
        // district D and township T gives city D and area T.
        if(result.regeocodeAddress.city.isNullOrEmpty()){
            act.model.customerCity = if(result.regeocodeAddress.district.isNotEmpty()) result.regeocodeAddress.district else result.regeocodeAddress.city
            act.model.customerArea = if(result.regeocodeAddress.township.isNotEmpty()) result.regeocodeAddress.township else result.regeocodeAddress.district
        }else{
            act.model.customerCity = result.regeocodeAddress.city
            act.model.customerArea = if(result.regeocodeAddress.district.isNotEmpty()) result.regeocodeAddress.district else result.regeocodeAddress.city
        }

		act.model.customerHouse = result.regeocodeAddress?.formatAddress
        // Latitude and longitude come from the query point, not from the returned address.
        val p = result.regeocodeQuery.point
        act.model.latitude = p.latitude.toString()
        act.model.longitude = p.longitude.toString()
        val vWidgetSSQ = act.findViewById<ItemSelectLayout>(R.id.vWidgetSSQ)
        vWidgetSSQ.setContent(act.model.customerHouse)
        act.isCanSubmit()
    }

}
