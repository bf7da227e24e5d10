/*
 * Shows a paged list of posts from followed users, but only when the user is logged in and the
 * user's followSettingStatus is 1. Otherwise it shows the RecomentNoAdapter prompt and waits for
 * RxBus event 29 before loading. Pull-to-refresh, that bus event and load-more all go through
 * request(), which asks RecommendPostPresenter for the page held in mRvRec.page. The presenter
 * answers through getPostlist, onError and onCompleted, which fill or append the list, mark a
 * failed load and end the refresh animation. Setting page to 1 before request() is what makes
 * getPostlist replace the list rather than append to it.
 */
package com.briverel.fortunebar.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.FortunebarAdapter
import com.briverel.fortunebar.adapter.RecomentNoAdapter
import com.briverel.fortunebar.main.presenter.IRecommendPost
import com.briverel.fortunebar.main.presenter.RecommendPostPresenter
import com.briverel.fortunebar.model.FortuneBarModel

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fra_recommend_post.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.ui.application.CommonApp

/**
 * 描    述：推荐帖子
 */
class RecommendPostFra : LazyFragment<RecommendPostPresenter>(), IRecommendPost {

    private val mFortunebarAdapter: FortunebarAdapter by lazy {
        FortunebarAdapter(
            mContext
        )
    }

    private val mRecomentNoAdapter: RecomentNoAdapter by lazy {
        RecomentNoAdapter(
            mContext,
            mRvRec as RecyclerView
        )
    }

    override fun OnFailed(requestCode: Int) {
        super.OnFailed(requestCode)
    }

    override fun lazyLoad() {
        // The same login and followSettingStatus check also appears in initView and
        // checkCanDoRefresh, so changing it here alone leaves pull-to-refresh and the loading
        // layout on the old rule.
        if (Config.isLogin && CommonApp.getUser()?.followSettingStatus==1) {
            mRecomentNoAdapter.hide()
            request()
        }else{
            setRxBus()
            mRecomentNoAdapter.show()
        }
    }

    override fun getPresenter(): RecommendPostPresenter {
        return RecommendPostPresenter().attachView(this)
    }

    override fun getLayoutId(): Int =
        R.layout.fra_recommend_post

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.hideline()
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                val checkCanDoRefresh = super.checkCanDoRefresh(frame, content, header)
                // A pull only starts when the default check passes and the same gate holds, so a
                // user without the setting cannot start a request by pulling.
                return checkCanDoRefresh&&Config.isLogin&&CommonApp.getUser()?.followSettingStatus==1
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mRvRec.page = 1
                request()
            }
        })

        mRvRec.noDataAdapter.setPromptText("个性化推荐已关闭")
        mRvRec.addAdapter(mRecomentNoAdapter)
        mRvRec.addAdapter(mFortunebarAdapter)
        mRvRec.setOnLoadMoreListener { request() }
        if (Config.isLogin &&CommonApp.getUser()?.followSettingStatus==1){
            setUiLoadLayout()
        }
    }

    override fun request() {
        mPresenter.getUserFollowList(mRvRec.page)
    }

    override fun getPostlist(mList: List<FortuneBarModel>?) {
        // A non-zero cached "gxh" value overrides the server result, and the list is set with
        // null. Otherwise page 1 replaces the contents and later pages append, so after a refresh
        // sets page to 1 the old posts are dropped.
        if (CacheHelper.getVar().getInt("gxh", 0) == 0) {
            if (mRvRec.page == 1)
                mRvRec.setAdapter(
                    mFortunebarAdapter,
                    mList
                )
            else mRvRec.setLoadMore(mFortunebarAdapter, mList)
        } else {
            mRvRec.setAdapter(
                mFortunebarAdapter,
                null
            )
        }
    }

    override fun onError() {
        super.onError()
        mRvRec?.loadFailed()
    }

    override fun onCompleted() {
        super.onCompleted()
        ply_refrsh?.refreshComplete()
    }

    /**
     * 接收通知后隐藏个性化推荐关闭提示并刷新列表
     */
    private fun setRxBus() {
        // Event 29 hides the off prompt and reloads from page 1. Registration happens only on the
        // branch that shows the prompt.
        RxBus.instance().registerRxBus(this, 29) {
            mRecomentNoAdapter.hide()
            mRvRec.page=1
            request()
        }
    }
}
