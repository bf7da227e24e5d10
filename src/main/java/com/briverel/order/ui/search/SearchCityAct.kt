/*
 * Lets the user pick a city from a full indexed list, a hot-city list or a text search, and
 * returns the pick by posting it on RxBus under code 20 before finishing. initView wires the
 * lists, the index bar and the search box, then calls initDatas. The initDatas callback fills
 * mDatas and passes it to the sticky-header decoration, the index bar and the full-list adapter.
 * Search results are filtered from the full-list adapter's data, so they stay empty until that
 * callback has run.
 */
package com.briverel.order.ui.search

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.adapter.HotAdapter
import kotlinx.android.synthetic.main.act_search_city.*

import briverel.common.widget.addrsel.QueryDataHelper
import briverel.common.widget.indexlib.IndexBar.bean.CityBean
import briverel.common.widget.indexlib.adapter.CityAdapter
import briverel.common.widget.indexlib.suspension.SuspensionDecoration

class SearchCityAct : AbsActivity() {

    private val mCityAdapter by lazy { CityAdapter() }       //所有城市列表
    private val mSearchCityAdapter by lazy { CityAdapter() } //搜索结果城市列表
    private val mHotAdapter by lazy { HotAdapter() }         //热门城市
    /**
     * Shared by the decoration and the index bar; initDatas refills it in place and sets it on
     * both again.
     */
    private val mDatas by lazy { mutableListOf<CityBean>() } //所有城市源数据

    private var mDecoration: SuspensionDecoration? = null

    override fun getLayoutId() = R.layout.act_search_city

    override fun initView(savedInstanceState: Bundle?) {
        //vp内容
        mVpHeader.setCurrentScrollableContainer { mRvSearch }
        //设置热门城市
        mRvCityHot.addAdapter(mHotAdapter)
        // Every list's click does the same thing: post the item under code 20, then close.
        mHotAdapter.setOnItemClickListener { _, _, t -> RxBus.instance().post(20, t);finish() }//点击item
        mRvCityHot.setAdapter()

        //所有城市列表
        val manager = LinearLayoutManager(this)
        mRvSearch.layoutManager = manager
        mRvSearch.adapter = mCityAdapter
        mCityAdapter.setOnItemClickListener { _, _, t -> RxBus.instance().post(20, t);finish() }//点击item

        // Created while mDatas is still empty; initDatas passes it the loaded list later.
        mDecoration = SuspensionDecoration(this, mDatas).setHeaderViewCount(0)
        mRvSearch.addItemDecoration(mDecoration!!)

        mIndexBar.setmPressedShowTextView(mTvHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(manager)

        // Must run after mDecoration and mIndexBar are set up, because the load callback updates
        // both.
        initDatas()


        //取消按钮
        mTvCancel.RxClick { finish() }

        //搜索列表
        mRvSearchR.layoutManager = LinearLayoutManager(this)
        mRvSearchR.adapter = mSearchCityAdapter
        mSearchCityAdapter.setOnItemClickListener { _, _, t -> RxBus.instance().post(20, t);finish() }//点击item

        //搜索框
        mEtSearch.RxAfterTextChange().subscribe {
            if (it.toString().isEmpty())
                BaseUtils.setVisible(mRvSearchR, -1)
            else {
                BaseUtils.setVisible(mRvSearchR, 1)
                val key = it.toString()
                // Case-sensitive substring match on either field; e.g. key "an" keeps every city
                // whose pinyin index or name contains "an".
                val d = mCityAdapter.datas.let {
                    it.filter { it.baseIndexPinyin.contains(key) || it.city.contains(key) }.toMutableList()
                }
                mSearchCityAdapter.clear();mSearchCityAdapter.notifyItems(d)
            }
        }

    }


    override fun isUseHeader() = false

    private fun initDatas() {
        QueryDataHelper().queryAllCity(this){
            // The whole list is replaced rather than appended to, so a repeated load doesn't
            // duplicate entries.
            mDatas.clear();mDatas.addAll(it)
            mDecoration?.setmDatas(mDatas)
            mIndexBar.setmSourceDatas(mDatas).setHeaderViewCount(0).invalidate()
            mCityAdapter.clear();mCityAdapter.notifyItems(mDatas)
        }
    }

    companion object {
        fun startAct(act: AbsActivity) = act.startActivity(Intent(act, SearchCityAct::class.java))
    }

}
