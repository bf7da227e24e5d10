/*
 * Wraps AMap searches behind callbacks: reverse geocoding of a coordinate, input tips for a
 * keyword, and keyword place search within a city. It also turns a reverse-geocoded address into a
 * short address or a place name. Searches run asynchronously and report through listeners, and
 * results reach the callback only on a success code. Reverse-geocode failures and a thrown
 * AMapException show a toast; non-success codes for tips and place search are dropped silently.
 */
package briverel.common.utils

import android.content.Context
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.briverel.base.utils.ToastUtils

/**
 * 高德地图检索：坐标转地址、输入提示、关键字找地点
 */
object SearchGaoUtil {

    /** 坐标转地址（高德坐标，200 米内），成功时回调 */
    fun searchLatLon(ctx: Context, point: LatLonPoint?, callback: (RegeocodeResult) -> Unit) {
        try {
            // Constructing the search can throw AMapException, which the catch below turns into a
            // toast instead of passing it to the caller.
            GeocodeSearch(ctx).apply {
                setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                        // A success code that comes with no address still counts as a failure.
                        if (code == AMapException.CODE_AMAP_SUCCESS && result?.regeocodeAddress != null) callback(result)
                        else ToastUtils.showToast("地址解析失败")
                    }

                    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {}
                })
            }.getFromLocationAsyn(RegeocodeQuery(point, 200f, GeocodeSearch.AMAP))
        } catch (e: AMapException) {
            ToastUtils.showToast(e.errorMessage)
        }
    }

    fun searchLatLon(ctx: Context, latLng: LatLng, callback: (RegeocodeResult) -> Unit) =
        searchLatLon(ctx, LatLonPoint(latLng.latitude, latLng.longitude), callback)

    /** 输入提示（限定城市编码） */
    fun searchPois(ctx: Context, keyword: String, cityCode: String, callback: (List<Tip>) -> Unit) {
        // cityLimit restricts the tips to the given city only when a city code was passed.
        val inputTips = Inputtips(ctx, InputtipsQuery(keyword, cityCode).apply { cityLimit = cityCode.isNotEmpty() })
        inputTips.setInputtipsListener { list, code -> if (code == AMapException.CODE_AMAP_SUCCESS) callback(list.orEmpty()) }
        inputTips.requestInputtipsAsyn()
    }

    /** 在城市内按关键字找地点 */
    fun searchDetail(ctx: Context, keyword: String, city: String, callback: (PoiResult) -> Unit) {
        try {
            PoiSearch(ctx, PoiSearch.Query(keyword, "", city)).apply {
                setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                    override fun onPoiSearched(result: PoiResult?, code: Int) {
                        if (code == AMapException.CODE_AMAP_SUCCESS && result != null) callback(result)
                    }

                    override fun onPoiItemSearched(item: com.amap.api.services.core.PoiItem?, code: Int) {}
                })
            }.searchPOIAsyn()
        } catch (e: AMapException) {
            ToastUtils.showToast(e.errorMessage)
        }
    }

    /** 去掉省市区后的详细地址 */
    fun getAddr(address: RegeocodeAddress?): String {
        address ?: return ""
        // Strips the province, then the city, then the district, each only if the remaining text
        // starts with it; a blank part, such as a missing separate city, is skipped. For example,
        // ProvCityDistStreet 1 with parts Prov, City and Dist becomes Street 1.
        return listOf(address.province, address.city, address.district).fold(address.formatAddress ?: "") { s, prefix ->
            if (!prefix.isNullOrEmpty() && s.startsWith(prefix)) s.removePrefix(prefix) else s
        }
    }

    /** 地点名：最近的兴趣点，没有时用详细地址 */
    fun getName(address: RegeocodeAddress?): String =
        address?.pois?.firstOrNull()?.title ?: address?.aois?.firstOrNull()?.aoiName ?: getAddr(address)

    /**
     * Unlike getAddr, this keeps the province, city and district prefix.
     */
    fun getAddressDetail(address: RegeocodeAddress): String = address.formatAddress ?: ""
}
