/*
 * Shows one paged list of gift detail records, where the state argument picks which list the
 * presenter asks for and how the adapter renders it. Requests go out on lazy load and on each
 * load-more, using the recycler's current page. getGiftlist then either replaces or appends the
 * rows.
 */
package com.briverel.fortune.ui.giftdet

import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.fortune.R
import com.briverel.fortune.adapter.GiftDetAdapter
import com.briverel.fortune.model.GiftDetModel
import com.briverel.fortune.ui.giftdet.presenter.GiftDetPresenter
import com.briverel.fortune.ui.giftdet.presenter.IGiftDet

import briverel.common.widget.recyclerview.SuperRecyclerView

class GiftDetFra : LazyFragment<GiftDetPresenter>(), IGiftDet {

    /**
     * GiftDetAct sets this to the tab index (0 or 1); without arguments it falls back to 0.
     */
    private val state by lazy { arguments?.getInt("state")?:0 }

    override fun getPresenter(): GiftDetPresenter {
        return GiftDetPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_gift_det
    }

    private val mAdapter by lazy { GiftDetAdapter(mContext,state) }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<SuperRecyclerView>(R.id.mRvGift).addAdapter(mAdapter)
        requireView().findViewById<SuperRecyclerView>(R.id.mRvGift).setOnLoadMoreListener{request()}
        setUiLoadLayout()
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        mPresenter.getGiftlist(requireView().findViewById<SuperRecyclerView>(R.id.mRvGift).page,state)
    }

    override fun getGiftlist(list: List<GiftDetModel>?) {
        val mRvGift = requireView().findViewById<SuperRecyclerView>(R.id.mRvGift)
        // Page 1 resets the adapter with the new list, and any later page is appended; for
        // example, page 2 adds its rows after page 1's.
        if(mRvGift.page==1) mRvGift.setAdapter(mAdapter,list) else mRvGift.setLoadMore(mAdapter,list)
    }

    override fun onError() {
        requireView().findViewById<SuperRecyclerView>(R.id.mRvGift)?.loadFailed()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

}
