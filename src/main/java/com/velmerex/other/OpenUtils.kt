/*
 * Opens route planning in an external map app through a custom URI scheme, and turns an address
 * into coordinates with the AMap geocoding library. The two navigation methods catch any launch
 * failure, such as no app handling the scheme, and show an install prompt instead. Geocoding runs
 * asynchronously, and only a successful, non-null result reaches the caller's callback.
 */
package com.velmerex.other

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.prisavel.base.toast.ToastUtils

object OpenUtils {
    /**
     * 跳转到百度地图
     */
    fun goBaiduNavigation(context: Context, lon: String?, lat: String?, cord_type: String = "wgs84"){
        try {
            val intent = Intent()
            // The destination is written latitude first, then longitude, and cord_type is passed
            // through unchanged as coord_type. No action is set, so resolution relies on the data
            // URI alone.
            intent.data = Uri.parse("baidumap://map/direction?destination=$lat,$lon&coord_type=$cord_type&mode=walking&src=com.example.app")
            context.startActivity(intent)
        }catch (e: Exception){
            ToastUtils.show("请先安装百度地图")
        }
    }

    /**
     * 跳转到高德地图
     */
    fun goNavigation(context: Context, lon: String?, lat: String?){
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            // The dlat and dlon values are interpolated as given, so a null argument becomes the
            // text "null" in the URI.
            intent.data =
                Uri.parse("amapuri://route/plan/?dlat=$lat&dlon=$lon&dev=0&t=0");
            context.startActivity(intent)
        }catch (e: Exception){
            ToastUtils.show("请先安装高德地图")
        }
    }

    /**
     * 将地址转成对应的经纬度
     */
    fun searchAddress(abs: AppCompatActivity, address: String?, city: String?, result: (GeocodeResult) -> Unit){
        val  geocodeSearch = GeocodeSearch(abs)
        // The listener is registered before the query is sent, so the asynchronous reply always
        // has a handler.
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            // Left empty because only forward geocoding is requested here.
            override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
                // Only successful, non-null results reach the callback; failures show a toast.
                if(rCode == AMapException.CODE_AMAP_SUCCESS && null != geocodeResult){
                    result(geocodeResult)
                }else{
                    ToastUtils.show("地址解析失败")
                }
            }
        })

        val geocodeQuery = GeocodeQuery(address, city)
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery)
    }
}
