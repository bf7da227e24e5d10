package com.briverel.order.ui.service

import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.order.R

import briverel.common.model.GaoAddressModel
import briverel.common.widget.common.ItemSelectLayout

/**
 * 得到逆解析成果
 */
class RegeocodeSearchCallback(private val tip: GaoAddressModel, private val act: AddServiceAct) : (RegeocodeResult) -> Unit {
    override fun invoke(p1: RegeocodeResult) {
        // The tip's name replaces the formatted address and is later saved as customerHouse.
        p1.regeocodeAddress?.formatAddress = tip.name
        act.model.customerProvince = p1.regeocodeAddress.province
        // With no city, levels move up one: district becomes city, township becomes area, each
        // falling back if empty.
        if(p1.regeocodeAddress.city.isNullOrEmpty()){
            act.model.customerCity = if(p1.regeocodeAddress.district.isNotEmpty()) p1.regeocodeAddress.district else p1.regeocodeAddress.city
            act.model.customerArea = if(p1.regeocodeAddress.township.isNotEmpty()) p1.regeocodeAddress.township else p1.regeocodeAddress.district
        }else{
            act.model.customerCity = p1.regeocodeAddress.city
            act.model.customerArea = if(p1.regeocodeAddress.district.isNotEmpty()) p1.regeocodeAddress.district else p1.regeocodeAddress.city
        }

		act.model.customerHouse = p1.regeocodeAddress?.formatAddress
        // Coordinates come from the query point and are stored as strings.
        val p = p1.regeocodeQuery.point
        act.model.latitude = p.latitude.toString()
        act.model.longitude = p.longitude.toString()
        val vWidgetSSQ = act.findViewById<ItemSelectLayout>(R.id.vWidgetSSQ)
        vWidgetSSQ.setContent(act.model.customerHouse)
        // Submit state is rechecked once the address is filled.
        act.isCanSubmit()
    }

}
