/*
 * Shows a paged, pull-to-refresh list of subsidy records filtered by a type and keyword read from
 * the launching intent. initView fills the search field, wires the clicks, the list and the
 * refresh handler, subscribes to a bus event, and then makes the first request. request asks the
 * presenter for the list's current page, and the presenter answers through onSubsidyData, onError
 * and onComplete. Page 1 replaces the list and later pages are appended to it.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.SubsidyExamineAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_subsidy_examine_search.*
import org.jetbrains.anko.startActivity
import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

class SubsidyExamineSearchActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId() = R.layout.activity_subsidy_examine_search

    private lateinit var mAdapter: SubsidyExamineAdapter
    /**
     * Defaults to 0 when the intent or the extra is missing; requests send mType + 1, so index 0
     * goes out as "1".
     */
    private val mType: Int by lazy { intent?.getIntExtra(INDEX, 0) ?: 0 } //类型
    private val mKeyword: String by lazy { intent?.getStringExtra(KEYWORD) ?: "" } //关键字
    override fun isUseHeader() = false

    override fun initView(savedInstanceState: Bundle?) {
        // A real keyword is shown in the darker text color; with no keyword the field keeps the
        // lighter color.
        if (StringUtils.isValue(mKeyword)) {
            vSearch.setTextColor(CommonUtils.getColor(R.color.cl_3F414A))
            vSearch.text = mKeyword
        } else vSearch.setTextColor(CommonUtils.getColor(R.color.cl_BFC3CA))
        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)
        initRecyclerView()
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Resetting to page 1 makes onSubsidyData replace the list instead of appending to
                // it.
                vRecyclerView.setPage(1)
                request()
            }
        })
        initRxBus()
        request()
    }

    private fun initRxBus() {
        //刷新
        RxBus.instance().registerRxBus(this, 8196) {
            request()
        }
    }

    override fun request() {
        // Nothing is requested when there is no logged-in user.
        if (CommonApp.user != null) {
            vRecyclerView?.run {
                // page is the list's current page; for example, type 2 with page 3 asks for "3", 3
                // and the keyword.
                mPresenter.getSubsidyExamineListData((mType + 1).toString(), page, mKeyword)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearchContent -> {
                // Hands the current keyword and type back to the search screen and closes this
                // one, so a new search opens its own result screen.
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_SUBSIDY_EXAMINE, mKeyword, null, mType)
                finish()
            }
            vCancel -> {
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        vRecyclerView.run {
            // Each row click opens the detail screen with that record's id and the same type.
            mAdapter = SubsidyExamineAdapter(mType) { _, result ->
                startActivity<SubsidyExamineInfoActivity>("id" to result.id, "type" to mType)
            }
            addAdapter(mAdapter)
            setOnLoadMoreListener {
                request()
            }
        }
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
        // A null result leaves the list as it is.
        if (result != null) {
            if (vRecyclerView.page == 1) {
                vRecyclerView.setAdapter(mAdapter, result)
            } else {
                vRecyclerView.setLoadMore(mAdapter, result)
            }
        }
    }

    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    /**
     * The remaining view callbacks are left empty because this screen only shows list data.
     */
    override fun onSubsidyExamineData(result: String?) {}
    override fun onSubsidyUpdateData(result: String?) {}
    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {}
    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {}
    override fun onSubsidyApplyData(result: String?) {}
    override fun onSubsidyCancelData(result: String?) {}
    override fun onSubsidyInfoData(result: SubsidyEntity?) {}
    override fun onComplete() {
        // Called by the presenter to stop the pull-to-refresh indicator.
        vRefresh?.refreshComplete()
    }

    companion object {
        /**
         * Intent extra names that mType and mKeyword read.
         */
        const val INDEX = "index"
        const val KEYWORD = "keyword"
    }

}
