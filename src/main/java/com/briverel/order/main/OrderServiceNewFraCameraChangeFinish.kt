/*
 * Handles a reverse-geocode result by storing it as the fragment's current address. It passes the
 * queried point to post2Mypost at most once per pending relocation, then shows the formatted
 * address in the mAddrs row.
 */
package com.briverel.order.main

import android.view.View
import android.widget.ImageView
import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.order.R
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraCameraChangeFinish(private val fragment: OrderServiceNewFra) : (RegeocodeResult) -> Unit {
    override fun invoke(result: RegeocodeResult) {
        fragment.curAddress = result
        // Both conditions are needed: the relocation button must be visible and isLoaction set.
        // Clearing the flag stops later geocode results from posting the point again.
        if (fragment.view!!.findViewById<ImageView>(R.id.mIvRelocation).visibility == View.VISIBLE && fragment.isLoaction) {
            fragment.post2Mypost(result.regeocodeQuery.point)
            fragment.isLoaction = false
        }
        val addr = result.regeocodeAddress
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(SearchGaoUtil.getAddr(addr))
    }
}
