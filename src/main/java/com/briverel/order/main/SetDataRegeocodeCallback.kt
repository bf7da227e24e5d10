/*
 * Applies a reverse-geocode result for a picked POI to the fragment. It sets isSearch, stores the
 * result, shows the POI title as the address and moves the map camera to the queried point.
 */
package com.briverel.order.main

import android.view.View
import android.widget.ImageView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.order.R
import briverel.common.widget.common.ItemSelectSecLayout

internal class SetDataRegeocodeCallback(
    private val fra: OrderServiceNewFra,
    private val model: PoiItem
) : (RegeocodeResult) -> Unit {
    override fun invoke(it: RegeocodeResult) {
        fra.isSearch = true
        fra.curAddress = it
        // curAddress is the same object as it, so the address shown below becomes the POI title,
        // not the geocoder's text.
        fra.curAddress?.regeocodeAddress?.formatAddress = model.title
        // The fragment's view must exist here, or !! throws. The point is posted only while the
        // relocation icon is visible.
        if (fra.view!!.findViewById<ImageView>(R.id.mIvRelocation).visibility == View.VISIBLE)
            fra.post2Mypost(it.regeocodeQuery.point)
        fra.view!!.findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(it.regeocodeAddress.formatAddress)
        val lng = LatLng(it.regeocodeQuery.point.latitude, it.regeocodeQuery.point.longitude)
        fra.mAMap?.moveCamera(CameraUpdateFactory.newLatLng(lng))
    }
}
