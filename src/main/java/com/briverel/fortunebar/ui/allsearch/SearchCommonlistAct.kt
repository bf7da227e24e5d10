/*
 * Shows one paged search result list of users, posts or news, picked by the "type" extra and
 * filtered by the "keyword" extra that startAct sets. initView chooses the title and adapter,
 * hooks load-more to request() and sends the first request. request() asks
 * SearchCommonlistPresenter for mRvContent's current page. Results come back through getUserlist,
 * getPostlist or getNewslist, and onError marks the load as failed.
 */
package com.briverel.fortunebar.ui.allsearch

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.FortunebarAdapter
import com.briverel.fortunebar.adapter.UserlistAdapter
import com.briverel.fortunebar.adapter.WaterAdapter
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserRecordsModel
import com.briverel.fortunebar.ui.allsearch.presenter.ISearchCommonlist
import com.briverel.fortunebar.ui.allsearch.presenter.SearchCommonlistPresenter
import kotlinx.android.synthetic.main.act_about_userlist.*

class SearchCommonlistAct : BaseActivity<SearchCommonlistPresenter>(), ISearchCommonlist {

    // 0: users, 1: posts, 2: news
    private val type by lazy { intent.getIntExtra("type", 0) }
    // Falls back to an empty keyword when the extra is missing, so the presenter never receives
    // null.
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }
    private val mUserlistAdapter by lazy { UserlistAdapter(this) }
    private val mFortunebarAdapter by lazy { FortunebarAdapter(this) }
    private val mWaterAdapter by lazy { WaterAdapter(this) }

    companion object {
        /**
         * The only shown way to open this screen with both extras set; type must be 0, 1 or 2 to
         * match initView and request().
         */
        fun startAct(act: AbsActivity, type: Int, keyword: String) {
            val intent = Intent(act, SearchCommonlistAct::class.java)
            intent.putExtra("type", type)
            intent.putExtra("keyword", keyword)
            act.startActivity(intent)
        }
    }

    override fun getPresenter(): SearchCommonlistPresenter {
        return SearchCommonlistPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_about_userlist
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A type other than 0, 1 or 2 sets no title and no adapter, and request() then sends
        // nothing.
        when (type) {
            0 -> {
                mHeaderLayout?.setIvTitle("相关用户")
                mRvContent.addAdapter(mUserlistAdapter)
            }
            1 -> {
                mHeaderLayout?.setIvTitle("相关帖子")
                mRvContent.addAdapter(mFortunebarAdapter)
            }
            2 -> {
                mHeaderLayout?.setIvTitle("相关水电资讯")
                mRvContent.addAdapter(mWaterAdapter)
            }
        }
        // Each load-more calls request() again, which reads mRvContent.page at that moment as the
        // page to fetch.
        mRvContent.setOnLoadMoreListener { request() }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        when (type) {
            0 -> {
                mPresenter!!.getUserInfo(mRvContent.page, keyword);
            }
            1 -> {
                mPresenter!!.getPostlist(mRvContent.page, keyword);
            }
            2 -> {
                mPresenter!!.getNewslist(mRvContent.page, keyword);
            }
        }
    }

    override fun getPostlist(list: List<FortuneBarModel>?) {
        // Page 1 goes through setAdapter and later pages through setLoadMore, both on the same
        // adapter that initView added for this type.
        if (mRvContent.page == 1) {
            mRvContent.setAdapter(mFortunebarAdapter, list)
        } else {
            mRvContent.setLoadMore(mFortunebarAdapter, list)
        }
    }

    override fun getNewslist(list: List<FortuneBarModel>?) {
        if (mRvContent.page == 1) {
            mRvContent.setAdapter(mWaterAdapter, list)
        } else {
            mRvContent.setLoadMore(mWaterAdapter, list)
        }
    }

    override fun getUserlist(list: List<UserRecordsModel>?) {
        if (mRvContent.page == 1) {
            mRvContent.setAdapter(mUserlistAdapter, list)
        } else {
            mRvContent.setLoadMore(mUserlistAdapter, list)
        }
    }

    override fun onError() {
        super<ISearchCommonlist>.onError()
        // Presenter error callbacks end here, so the list's loadFailed runs after the interface's
        // default onError.
        mRvContent?.loadFailed()
    }

    override fun OnFailed(code: Int) {
        super<ISearchCommonlist>.OnFailed(code)
    }

    override fun onCompleted() {
        super<ISearchCommonlist>.onCompleted()
    }
}
