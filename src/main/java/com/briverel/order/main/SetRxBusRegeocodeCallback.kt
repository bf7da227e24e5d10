/*
 * Applies a reverse-geocode result for an address model to the fragment. It sets isSearch, stores
 * the result, shows the model's name as the address and moves the map camera to the queried point.
 */
package com.briverel.order.main

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.order.R
import briverel.common.model.GaoAddressModel
import briverel.common.widget.common.ItemSelectSecLayout

internal class SetRxBusRegeocodeCallback(
    private val fra: OrderServiceNewFra,
    private val model: GaoAddressModel
) : (RegeocodeResult) -> Unit {
    override fun invoke(it: RegeocodeResult) {
        fra.isSearch = true
        fra.curAddress = it
        // Because curAddress is it, the address view below shows model.name rather than the
        // geocoder's text.
        fra.curAddress?.regeocodeAddress?.formatAddress = model.name
        fra.view!!.findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(it.regeocodeAddress.formatAddress)
        val lng = LatLng(it.regeocodeQuery.point.latitude, it.regeocodeQuery.point.longitude)
        fra.mAMap?.moveCamera(CameraUpdateFactory.newLatLng(lng))
    }
}
