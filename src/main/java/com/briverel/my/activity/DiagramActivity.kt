/*
 * Lists diagrams matching a keyword passed in the intent, with pull-to-refresh and load-more
 * paging handled by vRecyclerView. request sends the keyword and the recycler's current page to
 * the presenter. ontDiagramData replaces the list for page 1 and appends for any later page.
 * onComplete ends the refresh, and onError marks the load as failed. Tapping the search bar
 * reopens SearchActivity with the keyword and closes this screen. Tapping an item opens WebViewAct
 * for that item.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.DiagramAdapter
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.presenter.DiagramPresenter
import com.briverel.my.view.IDiagramView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_diagram.*

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class DiagramActivity : BaseActivity<DiagramPresenter>(), IDiagramView, View.OnClickListener {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    override fun getPresenter(): DiagramPresenter = DiagramPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.activity_diagram
    override fun isUseHeader(): Boolean = false

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * A missing keyword becomes an empty string before it is shown and sent.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") ?: "" }
    private lateinit var mAdapter : DiagramAdapter

    override fun initView(savedInstanceState: Bundle?) {
        vSearch.text = mKeyword
        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)

        initRecyclerView()
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The page is reset to 1 before requesting, so the response handler replaces the
                // list instead of appending to it.
                vRecyclerView.setPage(1)
                request()
            }
        })
        request()
    }

    override fun request() {
        mPresenter.getDiagramData(mKeyword, vRecyclerView.getPage())
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearchContent -> {
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_DIAGRAM, mKeyword, null)
                // Finishing after the launch lets the new search screen take this screen's place
                // instead of stacking on top of it.
                finish()
            }
            vCancel -> {
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = DiagramAdapter(this) {
            WebViewAct.startAct(this, WebParam().apply {
                url = it.testReportUrl.toString()
                content = it.serviceAddr
                type = 12
            })
        }
        vRecyclerView.addAdapter(mAdapter)
        // Load-more reuses request, so the page sent is whatever vRecyclerView reports at that
        // moment.
        vRecyclerView.setOnLoadMoreListener { request() }
    }

    override fun ontDiagramData(result: List<DiagramEntity>?) {
        result ?: return
        // The page is read when the response arrives: page 1 calls setAdapter to replace the list,
        // and page 3, for example, calls setLoadMore to append the results.
        val page = vRecyclerView.getPage()
        if (page == 1) {
            vRecyclerView.setAdapter(mAdapter, result)
        } else {
            vRecyclerView.setLoadMore(mAdapter, result)
        }
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

    override fun onError() {
        vRecyclerView?.loadFailed()
    }
}
