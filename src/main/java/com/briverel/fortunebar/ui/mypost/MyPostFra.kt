/*
 * Shows one paged list of FortuneBarModel items whose kind comes from the "state" argument; it
 * fetches through MyPostPresenter and receives results through the IMypost callbacks. On first
 * lazy load it subscribes to RxBus events (only for states 2 and 3) and requests the current page.
 * Load-more requests go through the same request(). A delete raised by the adapter goes to the
 * presenter, and on success the fragment either removes the row or reloads page 1.
 */
package com.briverel.fortunebar.ui.mypost

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.MyPostAdapter
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.ui.mypost.presenter.IMypost
import com.briverel.fortunebar.ui.mypost.presenter.MyPostPresenter
import kotlinx.android.synthetic.main.fra_mypost.*

class MyPostFra: LazyFragment<MyPostPresenter>(), IMypost {
    private val status:Int by lazy {
        // Falls back to 0 when no arguments were set, which selects the first list type.
        arguments?.getInt("state")?:0
    }
    private val mAdapter: MyPostAdapter by lazy {
        MyPostAdapter(mContext,status)
    }

    override fun lazyLoad() {
        setRxBus()
        request()
    }

    override fun getPresenter() = MyPostPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mRvContent.addAdapter(mAdapter)
        // The same model instance is sent to the presenter and handed back in delSuc, so
        // notifyRemove can find it.
        mAdapter.setOnDel { _, model ->
            show()
            mPresenter.delete(model)
        }
        mRvContent.setOnLoadMoreListener { request() }
        setUiLoadLayout()
    }

    override fun getLayoutId() = R.layout.fra_mypost
    private fun setRxBus() {
        // Each event resets to page 1 and reloads, and the event payload is ignored; codes 10 and
        // 19 carry Int and String payloads respectively.
        when(status){
            2->{//收藏
                RxBus.instance().registerRxBus(this,10){ _: Int ->
                    mRvContent.setPage(1)
                    request()
                }
            }
            3->{//草稿
                RxBus.instance().registerRxBus(this,19){ _: String ->
                    mRvContent.setPage(1)
                    request()
                }
            }
        }
    }
    override fun request() {
        mPresenter.getInfo(status,mRvContent.page)
    }

    override fun isUseHeader() = false
    override fun isUseStatus() = false
    override fun delSuc(model: FortuneBarModel) {
        // Removing the only remaining row reloads from page 1 instead of leaving an empty list:
        // itemCount 1 leads to setPage(1) and then request().
        if(mAdapter.itemCount==1){//只有一条数据进入加载方法
            mRvContent.setPage(1)
            request()
        }else{
            mAdapter.notifyRemove(model)
        }
    }

    override fun getInfo(list: MutableList<FortuneBarModel>?) {
        // Page 1 replaces the adapter's contents, and any later page is appended.
        if(mRvContent.page==1)
            mRvContent.setAdapter(mAdapter,list)
        else
            mRvContent.setLoadMore(mAdapter,list)
    }

    override fun onError() {
        super<IMypost>.onError()
        mRvContent?.loadFailed()
    }
}
