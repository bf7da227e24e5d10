/*
 * Shows a paged list of recommendation-score entries for a search keyword passed in the intent.
 * IntegralPresenter loads one page at a time and reports back through onIntegralData, onError and
 * onComplete. Page 1 replaces the list and later pages are appended. Pull-to-refresh resets the
 * page to 1. Tapping an entry opens IntegralInfoActivity with that entity, and tapping the search
 * box reopens the search screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.IntegralAdapter
import com.briverel.my.entity.IntegralEntity
import com.briverel.my.entity.IntegralSubEntity
import com.briverel.my.presenter.IntegralPresenter
import com.briverel.my.view.IIntegralView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_integral.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity

/**
 * Description: 推荐分
 */
class IntegralActivity : BaseActivity<IntegralPresenter>(), IIntegralView, View.OnClickListener {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * A missing extra becomes an empty string, so the search box and the presenter request never
     * receive null.
     */
    private val mKeyword: String by lazy { intent.getStringExtra("keyword") ?: "" }

    //适配器
    private lateinit var mAdapter: IntegralAdapter
    /**
     * Attaching this activity as the view is what routes the presenter's results to
     * onIntegralData, onError and onComplete.
     */
    override fun getPresenter(): IntegralPresenter = IntegralPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_integral

    override fun initView(savedInstanceState: Bundle?) {
        vSearch.text = mKeyword
        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)

        initRecyclerView()
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Resetting to page 1 before requesting makes onIntegralData replace the list
                // instead of appending the refreshed rows to stale ones.
                vRecyclerView.page = 1
                request()
            }
        })
        request()
    }

    override fun request() {
        mPresenter.getIntegralData(mKeyword, vRecyclerView.page)
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearchContent -> {//搜索
                // The current keyword is handed to the search screen, and this screen is then
                // finished so it does not stay behind it in the back stack.
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_INTEGRAL, mKeyword, null)
                finish()
            }
            vCancel -> {//取消
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = IntegralAdapter(this) {
            // The key "integral" must equal IntegralInfoActivity.INTEGRAL, because that screen
            // reads the entity back under this key with getParcelableExtra.
            startActivity<IntegralInfoActivity>(Pair("integral", it))
        }
        vRecyclerView.run {
            addAdapter(mAdapter)
            setAdapter()
        }
    }

    override fun onIntegralData(result: List<IntegralEntity>?) {
        // A null result leaves the list untouched. Otherwise page 1 (first load or refresh) resets
        // the adapter data and any higher page appends it as load-more.
        result?.let {
            if (vRecyclerView.page == 1) {
                vRecyclerView.setAdapter(mAdapter, it)
            } else {
                vRecyclerView.setLoadMore(mAdapter, it)
            }
        }
    }

    override fun onIntegralInfoData(result: List<IntegralSubEntity>?) {
    }

    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        // This ends the pull-to-refresh indicator started in onRefreshBegin, whether the request
        // succeeded or failed.
        vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean = false
}
