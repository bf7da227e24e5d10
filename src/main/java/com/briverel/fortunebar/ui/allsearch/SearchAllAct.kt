/*
 * Builds a combined search screen for one keyword read from the launching intent. It stacks title
 * and list adapters for users, posts and water news, plus a no-data adapter, into one recycler
 * view, then asks the presenter for results. The presenter answers through getInfo, which fills
 * and reveals only the sections that have records. The keyword is fixed for the activity's life,
 * so a new search needs a new launch.
 */
package com.briverel.fortunebar.ui.allsearch

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.FortunebarAdapter
import com.briverel.fortunebar.adapter.SearchPersonAdapter
import com.briverel.fortunebar.adapter.SearchTitleAdapter
import com.briverel.fortunebar.adapter.WaterAdapter
import com.briverel.fortunebar.model.SearchAllModel
import com.briverel.fortunebar.ui.allsearch.presenter.ISearchAll
import com.briverel.fortunebar.ui.allsearch.presenter.SearchAllPresenter

import kotlinx.android.synthetic.main.act_search_all.*

import briverel.common.widget.recyclerview.adapter.NoDataAdapter

/**
 * Description:全局搜索
 */

class SearchAllAct : BaseActivity<SearchAllPresenter>(), ISearchAll {
    companion object {
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, SearchAllAct::class.java))
        }
    }

    override fun getPresenter(): SearchAllPresenter {
        return SearchAllPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_search_all
    }

    private val mPersonTitleAdapter: SearchTitleAdapter by lazy {
        SearchTitleAdapter(this@SearchAllAct, "相关用户", 0, keyword)
    }
    private val mSearchPersonAdapter: SearchPersonAdapter by lazy {
        SearchPersonAdapter(this@SearchAllAct)
    }
    private val mPostTitleAdapter: SearchTitleAdapter by lazy {
        SearchTitleAdapter(this@SearchAllAct, "相关帖子", 1, keyword)
    }
    private val mFortunebarAdapter: FortunebarAdapter by lazy {
        FortunebarAdapter(this@SearchAllAct)
    }
    private val mWaterTitleAdapter: SearchTitleAdapter by lazy {
        SearchTitleAdapter(this@SearchAllAct, "相关水电资讯", 2, keyword)
    }
    private val mWaterAdapter: WaterAdapter by lazy {
        WaterAdapter(this@SearchAllAct)
    }
    private val mNoDataAdapter: NoDataAdapter by lazy {
        NoDataAdapter(mRvContent)
    }

    /**
     * Lazy, so it is first read in initView once the intent is available; a missing "keyword"
     * extra yields an empty string, which is still sent to the presenter and the title adapters.
     */
    private val keyword by lazy {
        intent.getStringExtra("keyword")?:""
    }

    /**
     * The addAdapter order is the on-screen order: each title sits directly above its list, and
     * the no-data prompt comes last. setAdapter runs only after all seven are added, and the first
     * request follows the load layout setup.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mSearch.setSearchKey(keyword)
        mRvContent.addAdapter(mPersonTitleAdapter)
        mRvContent.addAdapter(mSearchPersonAdapter)
        mRvContent.addAdapter(mPostTitleAdapter)
        mRvContent.addAdapter(mFortunebarAdapter)
        mRvContent.addAdapter(mWaterTitleAdapter)
        mRvContent.addAdapter(mWaterAdapter)
        mNoDataAdapter.setPromptText("没有搜索到相关内容")
        mRvContent.addAdapter(mNoDataAdapter)
        mRvContent.setAdapter()

        setUiLoadLayout()

        request()
    }
    /**
     * Repeats the search with the same keyword; results return asynchronously through getInfo.
     */
    override fun request() {
        mPresenter.getInfo(keyword)
    }

    /**
     * A null model changes nothing. For example, 2 users, no threads and 1 news item hides the
     * prompt and shows the user and water sections, while this call leaves the post title
     * untouched.
     */
    override fun getInfo(model: SearchAllModel?) {
        model?.let {
            // Only when all three lists are null or empty is the prompt shown, and the sections
            // are then left as they were.
            if ((it.userRecords.isNullOrEmpty()) && it.threadRecords.isNullOrEmpty() && it.newsRecords.isNullOrEmpty()) {
                mNoDataAdapter.show()
                return
            }
            mNoDataAdapter.hide()
            if (!it.userRecords.isNullOrEmpty()) {
                mPersonTitleAdapter.show()
                mSearchPersonAdapter.notifyItems(it.userRecords)
            }
            if (!it.threadRecords.isNullOrEmpty()) {
                mPostTitleAdapter.show()
                mFortunebarAdapter.notifyItems(it.threadRecords)
            }
            if (!it.newsRecords.isNullOrEmpty()) {
                mWaterTitleAdapter.show()
                mWaterAdapter.notifyItems(it.newsRecords)
            }
        }
    }

    override fun isUseHeader(): Boolean {
        return false;
    }

}
