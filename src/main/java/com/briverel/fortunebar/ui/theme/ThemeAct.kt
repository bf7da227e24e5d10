/*
 * Shows a paged list for one topic type and picks one of three adapters by typeId: "0" uses the
 * water adapter, "-1" the headline adapter, and anything else the fortune-bar adapter. initView
 * reads the intent extras, shows either the header or the search bar, attaches the adapter and
 * makes the first request. Each load-more calls request again with the list's current page. The
 * presenter answers through getTheme or getHeaderline, which replace the data on page 1 and append
 * it on later pages, while onError marks the load as failed. request and both callbacks read the
 * shared typeId, so initView must settle it before the first request.
 */
package com.briverel.fortunebar.ui.theme

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.FortunebarAdapter
import com.briverel.fortunebar.adapter.HeaderlineAdapter
import com.briverel.fortunebar.adapter.WaterAdapter
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.HeaderlinelistModel
import com.briverel.fortunebar.ui.theme.presenter.ITheme
import com.briverel.fortunebar.ui.theme.presenter.ThemePresenter
import kotlinx.android.synthetic.main.act_theme.*
import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct

class ThemeAct : BaseActivity<ThemePresenter>(), ITheme {


    private val mFortunebarAdapter by lazy {

        FortunebarAdapter(this)
    }

    private val mWaterAdapter by lazy {
        WaterAdapter(this)
    }

    private val mHeaderlineAdapter by lazy {
        HeaderlineAdapter(this)
    }

    /**
     * Both lazy values fall back to an empty string when the extra is absent. startAct never sets
     * keyword, so on that path it stays empty.
     */
    private val typeName: String by lazy {
        intent.getStringExtra("typeName") ?: ""

    }

    private val keyword: String by lazy {
        intent.getStringExtra("keyword") ?: ""

    }

    /**
     * Mutable because initView may replace the intent value with the id from a ParamModel extra.
     */
    private var typeId = ""

    companion object {
        /**
         * s becomes the title, and null arguments are stored as empty strings. An empty typeId
         * falls through to the fortune-bar branch.
         */
        fun startAct(act: AbsActivity, s: String?, typeId: String?) {
            val intent = Intent(act, ThemeAct::class.java)
            intent.putExtra("typeName", s ?: "")
            intent.putExtra("typeId", typeId ?: "")
            act.startActivity(intent)


        }


    }

    override fun getLayoutId(): Int {
        return R.layout.act_theme
    }

    override fun initView(savedInstanceState: Bundle?) {
        typeId = intent.getStringExtra("typeId") ?: ""


        val model = intent.getParcelableExtra<ParamModel>("model")

        // A ParamModel extra switches to search mode: the header is hidden, the search bar is
        // shown with keyword, and the model's id replaces typeId.
        if (model != null) {
            BaseUtils.setVisible(mHeaderLayout, -1)
            BaseUtils.setVisible(mSearch, 1)
            typeId = model.id ?: ""
            mSearch.setSearchKey(keyword)

        } else {
            BaseUtils.setVisible(mHeaderLayout, 1)
            BaseUtils.setVisible(mSearch, -1)
        }
        mHeaderLayout?.setIvTitle(typeName)
        if (typeId == "0") {
            BaseUtils.setVisible(mIvSearch, -1)
            mRvContent.addAdapter(mWaterAdapter)
        } else if (typeId == "-1") {
            BaseUtils.setVisible(mIvSearch, -1)
            mRvContent.addAdapter(mHeaderlineAdapter)
        } else {
            // Only the fortune-bar list gets top padding and a visible search icon.
            mRvContent.setPadding(0, BaseUtils.getDimen(R.dimen.dp_10), 0, 0)
            BaseUtils.setVisible(mIvSearch, 1)
            mRvContent.addAdapter(mFortunebarAdapter)
        }

        mRvContent.setOnLoadMoreListener { request() }

        // The search is scoped to this topic by wrapping the current typeId in a ParamModel.
        RxClick(mIvSearch) {

            var model = ParamModel(typeId)
            SearchAct.startAct(this, DBConfig.TYPE_SEARCH_THEME, "", model, "")
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {

        // Headlines need only the page, while every other type also sends typeId and keyword.
        if (typeId == "-1") {
            //头条
            mPresenter.getHeaderline(mRvContent.page)

        } else {

            mPresenter.getInfo(mRvContent.page, typeId, keyword)
        }
    }

    override fun getTheme(list: List<FortuneBarModel>) {

        // A typeId of "-1" is answered through getHeaderline, so here only "0" and the fortune-bar
        // types matter.
        if (typeId == "0") {
            // Page 1 replaces the adapter's data, and later pages append to it; for example, page
            // 2's items are added after page 1's.
            if (mRvContent.page == 1) {
                mRvContent.setAdapter(mWaterAdapter, list)
            } else {
                mRvContent.setLoadMore(mWaterAdapter, list)
            }

        } else {
            if (mRvContent.page == 1) {
                mRvContent.setAdapter(mFortunebarAdapter, list)
            } else {
                mRvContent.setLoadMore(mFortunebarAdapter, list)
            }
        }

    }

    override fun getHeaderline(list: List<HeaderlinelistModel>) {


        if (mRvContent.page == 1) {
            mRvContent.setAdapter(mHeaderlineAdapter, list)
        } else {
            mRvContent.setLoadMore(mHeaderlineAdapter, list)
        }
    }

    override fun onError() {
        // Runs the interface's default onError first, then tells the list that its load failed.
        super<ITheme>.onError()

        mRvContent?.loadFailed()

    }

    override fun isUseHeader(): Boolean {


        return false
    }

    override fun getPresenter(): ThemePresenter {
        // Each call creates a new presenter bound to this activity.
        return ThemePresenter().attachView(this)
    }


}
