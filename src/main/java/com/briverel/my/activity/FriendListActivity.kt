/*
 * Lists the user's invited friends page by page, with a top summary adapter above the friend rows.
 * request sends the current page from vRecyclerView and the optional intent keyword to
 * FriendPresenter. onFriendData resets the header and replaces the list on page 1, and appends on
 * later pages. Load-more and RxBus event 45 both call request; the bus handler resets to page 1
 * first. Tapping search opens SearchActivity with the keyword and closes this screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.FriendAdapter
import com.briverel.my.adapter.FriendListTopAdapter
import com.briverel.my.entity.SupFriendEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.FriendPresenter
import com.briverel.my.view.IFriendView

import kotlinx.android.synthetic.main.activity_friend_list.*

import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.SearchActivity

class FriendListActivity : BaseActivity<FriendPresenter>(), IFriendView, View.OnClickListener {

    /**
     * Can be null when the intent carries no keyword. It is passed as-is to both the presenter and
     * SearchActivity.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") }
    private val mFriendListTopAdapter by lazy { FriendListTopAdapter() }
    private lateinit var mAdapter: FriendAdapter

    override fun getPresenter(): FriendPresenter = FriendPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_friend_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("已邀好友")
        initRecyclerView()
        vSearch.setOnClickListener(this)
        setUiLoadLayout()
        request()
        setRxBus()
    }

    private fun setRxBus() {
        // reload the list whenever bus event 45 is posted
        RxBus.instance().registerRxBus(this, 45) {
            // Resetting the page before requesting makes onFriendData take the page-1 branch, so
            // the list is replaced rather than appended.
            vRecyclerView.page = 1
            request()
        }
    }

    override fun request() {
        mPresenter.getFriendData(vRecyclerView.page, mKeyword)
    }

    override fun onClick(v: View?) {
        if (v == vSearch) {
            SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_FRIEND,
                    mKeyword, null)
            finish()
        }
    }

    private fun initRecyclerView() {
        // Tapping a friend row opens that user's info screen by id.
        mAdapter = FriendAdapter {
            RouterHelper.buildUserInfo(this, it.id, 0)
        }
        // The order of the addAdapter calls puts the summary adapter above the friend rows.
        vRecyclerView.addAdapter(mFriendListTopAdapter)
        vRecyclerView.addAdapter(mAdapter)
        // Reuses request, which reads vRecyclerView.page at call time.
        vRecyclerView.setOnLoadMoreListener {
            request()
        }
    }

    override fun onFriendData(result: SupFriendEntity) {
        val page = vRecyclerView.page
        // Page 1 covers the first load and every bus-triggered reload, so the header shows only
        // the latest summary.
        if (page == 1) {
            mFriendListTopAdapter.clear()
            mFriendListTopAdapter.notifyItem(result)
            vRecyclerView.setAdapter(mAdapter, result.records)
        } else {
            vRecyclerView.setLoadMore(mAdapter, result.records)
        }
    }

    /**
     * Left empty because this screen only requests friend data.
     */
    override fun onUserInfoData(result: UserEntity?) {}

    override fun isUseHeader(): Boolean = false
}
