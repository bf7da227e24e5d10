/*
 * Lets the user search for a place within a chosen city and hands the picked result to other
 * screens over RxBus. Typed text drives a POI search whose results fill one list, while a second
 * list shows earlier picks from HistoryCache. Clicking either list goes through send(), which
 * picks an event by the launch type: either a coordinate payload is posted at once, or the point
 * is reverse geocoded first. City changes arrive on RxBus event 20, which resets the query and
 * caches the city for the next launch.
 */
package com.briverel.order.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.google.gson.Gson
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.adapter.SearchGaoAdapter

import kotlinx.android.synthetic.main.act_search_gao.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.cache.HistoryCache
import briverel.common.kotlin.afterTextChanged
import briverel.common.model.SearchInfoEntryModel
import briverel.common.model.GaoAddressModel
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.indexlib.IndexBar.bean.CityBean
import briverel.common.widget.textview.TextViewDrawable

class SearchGaoAct : AbsActivity() {
    companion object {
        fun startAct(act: AbsActivity, type: Int = 0) {
            val intent = Intent(act, SearchGaoXAct::class.java)
            // The type extra is read lazily by the type field and decides both the event send()
            // posts and whether a click closes the screen.
            intent.putExtra("type", type)
            act.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_search_gao
    }

    internal val mSearchGaoAdapter by lazy { SearchGaoAdapter() }
    private val mHistoryAdapter by lazy { SearchGaoAdapter(1) }
    private val type by lazy { intent.getIntExtra("type", 0) }


    /**
     * This default is used until a city cached under "citys" or a city event replaces it; a null
     * value is sent to the search as an empty string.
     */
    private var cityCode:String? = "330100"
    override fun initView(savedInstanceState: Bundle?) {
        val entity = CacheHelper.getVar().getEntity("citys", CityBean::class.java)
        if (entity != null) {
            mTvdCity.setText(entity.city)
            cityCode = entity.citycode
        }

        mTvdCity.RxClick {
            onClick(it)
        }
        mTvCancel.RxClick {
            onClick(it)
        }
        mIvDel.RxClick {
            onClick(it)
        }

        mRvSearch.layoutManager = LinearLayoutManager(this)
        mRvSearch.adapter = mSearchGaoAdapter
        mSearchGaoAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Tip> {
            override fun onItemClick(itemView: View, position: Int, model: Tip) {
                val s = Gson().toJson(model)
                // Each pick is stored as Gson JSON, which initView later reads back as Tip objects
                // to fill the history list.
                HistoryCache.save(s)
                send(model.point, model)
                // For type 2 the screen stays open here, because send() closes it itself after
                // reverse geocoding ends.
                if (type != 2)finish()

            }
        })
        mEtSearch.afterTextChanged {
            // A search runs on every text change, including an empty one. Results without a point
            // are dropped, because send() needs coordinates.
            SearchGaoUtil.searchPois(this, it.toString(), cityCode ?: "") { data ->
                val list = data.filter { it.point != null }
                mSearchGaoAdapter.clear()
                mSearchGaoAdapter.notifyItems(list)
            }
            if (it.isEmpty()) {
                BaseUtils.setVisible(mRvSearch, -1)
            } else BaseUtils.setVisible(mRvSearch, 1)

        }
        mEtSearch.postDelayed({
            BaseUtils.showSoftinput(mEtSearch)
        }, 300)



        mRvHistory.layoutManager = LinearLayoutManager(this)
        mRvHistory.adapter = mHistoryAdapter
        mHistoryAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Tip> {
            override fun onItemClick(itemView: View, position: Int, model: Tip) {
                // History entries have no point filter, so an entry without coordinates sends
                // nothing but still closes the screen unless type is 2.
                model.point?.let { send(it, model) }
                if (type != 2)finish()
            }
        })
        val list = HistoryCache.getHistorylist(Tip::class.java)
        if (list == null) {
            BaseUtils.setVisible(mllyDel, -1)
        } else {
            BaseUtils.setVisible(mllyDel, 1)
            mHistoryAdapter.notifyItems(list)
        }

        setRxBus()
    }

    private fun send(model:LatLonPoint, mTips: Tip){
        // For example, with type 1 a pick becomes event 26 and with type 0 or 3 it becomes event
        // 1. Any other type, including 2, shows a progress indicator and posts event 38 only after
        // reverse geocoding.
        when(type){
            1->RxBus.instance().post(26, GaoAddressModel(model.latitude, model.longitude, mTips.name, mTips.address))
            0,3 ->RxBus.instance().post(1, GaoAddressModel(model.latitude, model.longitude, mTips.name, mTips.address))
            else -> {
                show()
                SearchGaoUtil.searchLatLon(this, model) {
                    var addr = SearchInfoEntryModel()
                    addr.serviceProvinceText = it.regeocodeAddress.province
                    addr.serviceCityText = it.regeocodeAddress.city
                    // fall back to the city when the district is empty
                    addr.serviceAreaText = if (it.regeocodeAddress.district.length > 0) it.regeocodeAddress.district else it.regeocodeAddress.city
                    addr.serviceHouse = SearchGaoUtil.getAddr(it.regeocodeAddress)
                    RxBus.instance().post(38, addr)
                    dismiss()
                    finish()
                }
            }
        }

    }


    /**
     * The id passed in is the id of the clicked view, as delivered by the RxClick handlers set up
     * in initView.
     */
    private fun onClick(i: Int) {
        when (i) {
            R.id.mIvDel -> {
                // Clearing hides the history panel and empties both the stored cache and the
                // adapter, so the list stays empty on the next launch too.
                BaseUtils.setVisible(mllyDel, -1)
                HistoryCache.clear()
                mHistoryAdapter.clear()
                mHistoryAdapter.notifyDataSetChanged()
            }
            R.id.mTvCancel -> {
                finish()
            }
            R.id.mTvdCity -> {
                SearchCityAct.startAct(this)
            }

        }
    }

    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 20) { bean: CityBean ->
            mTvdCity.setText(bean.city)
            cityCode = bean.citycode
            // Clearing the text sets off afterTextChanged, which hides the result list. Caching
            // the city makes initView restore it the next time the screen opens.
            mEtSearch.setText("")
            CacheHelper.getVar().putEntity("citys", bean)
        }

    }

    override fun isUseHeader(): Boolean {
        return false
    }


}
