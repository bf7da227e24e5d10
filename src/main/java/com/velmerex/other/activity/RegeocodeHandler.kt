/*
 * Copies a reverse-geocode result into the order parameters of OrderServiceAct. It stores the
 * coordinates as strings and derives province, city and area with fallbacks. It then stores and
 * shows the address text.
 */
package com.velmerex.other.activity

import com.amap.api.services.geocoder.RegeocodeResult
import briverel.common.model.GaoAddressModel

/**
 * 逆地理编码回调
 */
internal class RegeocodeHandler(
    private val data: Any,
    private val act: OrderServiceAct
) : (RegeocodeResult) -> Unit {
    override fun invoke(it: RegeocodeResult) {
        // The cast fails if data is not a GaoAddressModel. Overwriting formatAddress here means
        // the model's name is what gets stored and displayed further down.
        it.regeocodeAddress?.formatAddress = (data as GaoAddressModel).name
        val latitude = it.regeocodeQuery?.point?.let {
            java.lang.Double.valueOf(
                it.latitude
            ).toString()
        }
        act.params.latitude = latitude
        val longitude = it.regeocodeQuery?.point?.let {
            java.lang.Double.valueOf(
                it.longitude
            ).toString()
        }
        act.params.longitude = longitude
        it.regeocodeAddress?.let { it1 ->
            act.params.customerProvince = it1.province
            // For example, if city is empty, district is "A" and township is "B", city becomes "A"
            // and area becomes "B". If district is also empty, city keeps the empty city value.
            if (it1.city.isNullOrEmpty()) {
                act.params.customerCity =
                    if (it1.district.isNotEmpty()) it1.district else it1.city
                act.params.customerArea =
                    if (it1.township.isNotEmpty()) it1.township else it1.district
            } else {
                // When a city exists, area falls back to the city if district is empty.
                act.params.customerCity = it1.city
                act.params.customerArea =
                    if (it1.district.isNotEmpty()) it1.district else it1.city
            }
            act.params.customerHouse = it.regeocodeAddress?.formatAddress
            act.binding?.vTvAddress?.text = it.regeocodeAddress?.formatAddress
        }
        // Writes the same point's coordinates again, using Double.toString directly.
        it.regeocodeQuery.point?.let { point ->
            act.params.latitude = point.latitude.toString()
            act.params.longitude = point.longitude.toString()
        }
    }
}
