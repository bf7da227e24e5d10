/*
 * Statistics screen with two tabs. It first posts today's date to fetch a default time model and
 * stores that model in the cache under "static_time". Only then does it build a pager holding
 * PressureTestSummaryFra and SubsidiesOverViewFra, and it binds the tab indicator to that pager.
 * If the request does not succeed, no tabs are created.
 */
package com.briverel.my.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import com.briverel.my.fragment.PressureTestSummaryFra
import com.briverel.my.fragment.SubsidiesOverViewFra

import kotlinx.android.synthetic.main.act_add_service_code.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.DefaultTimeModel
import briverel.common.utils.DateUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

class DataStatisticsAct : AbsActivity() {


    override fun getLayoutId(): Int {
        return R.layout.act_add_service_code
    }


    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("数据统计")
        mHeaderLayout?.hideline()

        setUiLoadLayout()

        request()
    }

    override fun request() {
        val params = Params()
        params.put("date", DateUtils.getCurDate())
        postP("app/recordStatistics/getDefaultTime", params, object : ReqCallBack<DefaultTimeModel>() {
            override fun OnSuccess(model: DefaultTimeModel) {
                // Caching happens before the fragments are constructed, so the entry already
                // exists when they are created.
                CacheHelper.getVar().putEntity("static_time", model)

                val itemFs = ArrayList<Fragment>()
                // Titles pair with fragments by position, so this order must match the order of
                // itemFs.
                val itemTs = mutableListOf<String>("试压总览", "补贴概况")
                itemFs.add(PressureTestSummaryFra())
                itemFs.add(SubsidiesOverViewFra())
                val mAdapter = ViewPagerAdapter(supportFragmentManager, itemFs, itemTs)
                mVpMyServiceCode.adapter = mAdapter
                mVpMyServiceCode.setNoScroll(true)
                // Bound after the adapter is set, so the indicator is built from the two titles
                // already in the pager.
                indicator.bind(
                        mVpMyServiceCode, 46, R.dimen.sp_16,
                        R.color.cl_9BA0AA, R.color.cl_005B4E, true
                )
            }
        })
    }
}
