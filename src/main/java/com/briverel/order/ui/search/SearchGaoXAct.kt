/*
 * Lets the user pick a place on an AMap map, either by panning the map or by choosing a search
 * suggestion, and sends the chosen place to other screens over RxBus. Each time the camera stops,
 * the centre is reverse-geocoded into curGaoModel and shown in the title and detail views. A
 * suggestion chosen in the search widget fills in name and detail and moves the camera;
 * isSearchEnter keeps the next reverse-geocode from overwriting them. send() posts curGaoModel, or
 * for some types a geocoded SearchInfoEntryModel, on an event chosen by the intent's "type" and
 * then finishes. The city label and cityCode come from the cache and from bus event 20, and search
 * queries use them.
 */
package com.briverel.order.ui.search

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.adapter.HistoryOrderAdapter
import kotlinx.android.synthetic.main.act_search_gao_x.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.cache.HistoryCache
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.SearchInfoEntryModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

class SearchGaoXAct : AbsActivity() {

    private var mAMap: AMap? = null

    //高德搜索
    private var isSearchEnter = false

    //选中地址按钮
    var curRegeocodeResult: RegeocodeResult? = null

    /**
     * Used as the search city until a cached or bus-delivered CityBean replaces it.
     */
    private var cityCode: String = "330100"

    /**
     * Read once from the intent with a default of 0; send() uses it to pick the bus event and
     * payload.
     */
    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    //选中的地址
    internal val curGaoModel: GaoAddressModel by lazy {
        GaoAddressModel()
    }

    /**
     * Built lazily from mRootView, so it exists only once this property is first read.
     */
    private val mAndroidBug5497Workaround: AndroidBug5497Workaround by lazy {
        AndroidBug5497Workaround(mRootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_search_gao_x
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reading the lazy property creates the workaround during setup, so onDestroy has a live
        // instance to tear down.
        mAndroidBug5497Workaround
        // A city stored under "citys" by an earlier bus event 20 overrides the default label and
        // cityCode.
        CacheHelper.getVar().getEntity("citys", CityBean::class.java)?.run {
            vTvCity.text = city
            cityCode = citycode
        }

        vTvCity.RxClick {
            SearchCityAct.startAct(this)
        }

        vTvCancel.RxClick {
            finish()
        }

        vTvUseAddress.RxClick {
            this@SearchGaoXAct.send()
        }

        vIvRelocation.RxClick {
            this@SearchGaoXAct.initMap()
        }

        vTvAddressTitle.RxClick {
            InputReasonDialog(this)
                    .setTitle("填写地点名称")
                    .setHint("请输入")
                    .setContent(curGaoModel.name)
                    .setMaxLength(0)
                    .setLeft("取消").setRight("确定")
                    .setRightListener { s ->
                        curGaoModel!!.name = s
                        vTvAddressTitle?.text = curGaoModel!!.name

                    }.show()
        }

        // Moving the camera here ends in onCameraChangeFinish; because isSearchEnter is set first,
        // that reverse-geocode updates only the coordinates and keeps the suggestion's name and
        // detail.
        vWidgetSearch.setCallback { type, tip ->
            if (type == 1) {
                this@SearchGaoXAct.isSearchEnter = true
                curGaoModel.name = tip?.name
                curGaoModel.addressDetail = tip?.district + tip?.address
                val latlngDetail = LatLng(tip!!.point.latitude, tip.point.longitude)
                mAMap?.moveCamera(CameraUpdateFactory.newLatLng(latlngDetail))
                vEtSearch.setText("")
                vEtSearch.clearFocus()
                BaseUtils.hideSoftInput(vEtSearch)
            } else {
                vEtSearch.setText("")
                vEtSearch.clearFocus()
                BaseUtils.hideSoftInput(vEtSearch)
            }
        }
        vEtSearch.clearFocus()
        // Gaining focus reloads the widget's history before any key is typed.
        vEtSearch.setOnFocusChangeListener { v: View, b: Boolean ->
            if (b) {
                vWidgetSearch.refreshHistory()
            }
        }

        vEtSearch.afterTextChanged {
            // Each edit sends the full text together with the cityCode current at that moment, so
            // a city change affects later queries only.
            vWidgetSearch?.setSearchKey(it.toString(), cityCode)
        }

        // MapView must receive onCreate before its map is read; the other lifecycle overrides
        // below forward onResume, onPause and onDestroy in the same way.
        vMapView.onCreate(savedInstanceState)
        mAMap = vMapView.map
        mAMap?.apply {
            showIndoorMap(true)
        }

        this@SearchGaoXAct.initMap()

        mAMap?.uiSettings?.apply {
            isZoomControlsEnabled = false
            // Zoom buttons are hidden and a negative bottom margin is applied to the logo.
            setLogoBottomMargin(-50)
        }

        // After initMap, the camera is moved to this fixed point, which starts the first
        // reverse-geocode even before any location fix arrives.
        val latitude = 29.477587
        val longitude = 121.868887
        val latlng = LatLng(latitude, longitude)
        mAMap?.moveCamera(CameraUpdateFactory.newLatLng(latlng))

        setRxBus()

        // Saved entries are read under "historyo_order"; tapping one posts it on event 54 and
        // closes the screen, without using the map selection at all.
        val list = HistoryCache.getHistorylist(InlineServiceModel::class.java, "historyo_order")
        if (list.isNullOrEmpty()) {
            vTvHistory.gone()
            vRvHistory.gone()
        } else {
            vTvHistory.visible()
            vRvHistory.visible()
            var adapter = HistoryOrderAdapter()
            adapter.setOnItemClickListener { view, position, model ->
                RxBus.instance().post(54, model)
                this@SearchGaoXAct.finish()
            }
            adapter.addAll(list)
            vRvHistory.setAdapter(adapter)
        }
    }


    override fun onBackPressed() {
        // A visible search widget takes the back press: it is hidden and the query is cleared
        // instead of leaving the screen.
        if (!vWidgetSearch.isVisible()) {
            super.onBackPressed()
            return
        }
        BaseUtils.setVisible(vWidgetSearch, -1)
        vEtSearch.setText("")
        vEtSearch.clearFocus()
        BaseUtils.hideSoftInput(vEtSearch)
    }

    /**
     * Runs once at startup and again from the relocate button; each call applies the style, sets
     * zoom 15 and installs a new camera listener in place of the old one.
     */
    private fun initMap() {
        val style = MyLocationStyle()
        //连续定位
        style.interval(2000)
        mAMap?.isMyLocationEnabled = true
        //定位一次，且将视角移动到地图中心点
        style.myLocationType(1)
        // The accuracy circle is made fully transparent with no border, so only the location
        // marker shows.
        style.strokeColor(Color.argb(0, 0, 0, 0))// 设置圆形的边框颜色
        style.radiusFillColor(Color.argb(0, 0, 0, 0))// 设置圆形的填充颜色
        style.strokeWidth(0f)// 设置圆形的边框粗细
        style.showMyLocation(true)
        //默认缩放级别
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        mAMap?.setMyLocationStyle(style)

        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                //中心点坐标
                SearchGaoUtil.searchLatLon(this@SearchGaoXAct, cameraPosition.target) { regeocodeResult ->
                    curRegeocodeResult = regeocodeResult
                    // Coordinates are taken from the query point, which is the camera target, not
                    // from the geocoded address.
                    curGaoModel.latitude = regeocodeResult.regeocodeQuery.point?.latitude
                    curGaoModel.longitude = regeocodeResult.regeocodeQuery.point?.longitude
                    if (!isSearchEnter) {
                        curGaoModel.name = SearchGaoUtil.getName(regeocodeResult.regeocodeAddress)
                        if (regeocodeResult.regeocodeAddress != null) {
                            curGaoModel.addressDetail = SearchGaoUtil.getAddressDetail(regeocodeResult.regeocodeAddress)
                        }
                    }
                    // The flag holds for a single finished camera move, so later pans go back to
                    // naming places from the reverse-geocode.
                    isSearchEnter = false
                    vTvAddressTitle?.text = curGaoModel!!.name
                    vTvAddressDetail?.text = curGaoModel!!.addressDetail
                }
            }

            override fun onCameraChange(cameraPosition: CameraPosition) {}
        })
    }

    private fun setRxBus() {
        // Event 20 carries the city the user picked; it updates the label and search city, clears
        // the query and stores the city for the next launch.
        RxBus.instance().registerRxBus(this, 20) { cityBean: CityBean ->
            vTvCity.text = cityBean.city
            cityCode = cityBean.citycode
            vEtSearch.setText("")
            CacheHelper.getVar().putEntity("citys",cityBean)
        }
    }


    private fun send() {
        //选择回传的地址
        if (type == 0 || type == 3) {
            // Types 0 and 3 both post curGaoModel on event 1, and type 1 posts it on event 26; any
            // other type takes the geocoding branch below.
            RxBus.instance().post(1, this@SearchGaoXAct.curGaoModel)
        } else if (type == 1) {
            RxBus.instance().post(26, curGaoModel)
        } else {
            // Needs a finished reverse geocode to have set both coordinates; until then the tap
            // does nothing.
            val lat = curGaoModel.latitude ?: return
            val lon = curGaoModel.longitude ?: return
            var latLonPoint = LatLonPoint(lat, lon)
            show()
            SearchGaoUtil.searchLatLon(this, latLonPoint) { regeocodeResult ->
                var model: SearchInfoEntryModel = SearchInfoEntryModel()
                var regeocodeAddress = regeocodeResult.regeocodeAddress
                model.serviceProvinceText = regeocodeAddress.province
                model.serviceCityText = regeocodeAddress.city
                // When the district string is empty, the area falls back to the city, so
                // serviceAreaText is never set to an empty district.
                if (regeocodeAddress.district.length > 0) {
                    model.serviceAreaText = regeocodeAddress.district
                } else {
                    model.serviceAreaText = regeocodeAddress.city
                }
                model.serviceHouse = SearchGaoUtil.getAddr(regeocodeAddress)
                RxBus.instance().post(38, model)
                dismiss()
            }
        }

        // Reached on every path that does not return early, including directly after the geocode
        // request starts, so the activity finishes without waiting for event 38 to be posted.
        finish()
    }

    override fun onResume() {
        super.onResume()
        vMapView.onResume()
    }

    override fun onPause() {
        // The map is paused before super and destroyed before super in onDestroy, mirroring the
        // order used in onResume.
        vMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAndroidBug5497Workaround.destory()
        vMapView.onDestroy()
        super.onDestroy()
    }

}
