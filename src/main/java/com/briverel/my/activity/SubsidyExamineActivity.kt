/*
 * Two-tab screen for subsidy review: each tab is a SubsidyExamineFragment given its tab index as
 * "type" and the keyword from the intent, and the search box launches the search screen for the
 * tab in view.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.SubsidyExamineFragment

import kotlinx.android.synthetic.main.activity_subsidy.*

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 补贴审核: one SubsidyExamineFragment per review state ("type" = tab, sent as tag type + 1); the
 * search opens SubsidyExamineSearchActivity on the current tab.
 */
class SubsidyExamineActivity : AbsActivity() {

    private val mTitles = arrayListOf("待审核", "已审核")
    private val mKeyword by lazy { intent.getStringExtra("keyword") }

    override fun getLayoutId() = R.layout.activity_subsidy

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("补贴审核")
        // The hint stays fixed; the keyword goes to the fragments and the search, not into this
        // text.
        vSearchTitle.text = "输入水工姓名、电话查询"
        val fragments = mTitles.indices.map { index ->
            SubsidyExamineFragment().apply { arguments = Bundle().apply { putInt("type", index); putString("keyword", mKeyword) } }
        }
        vViewPager.adapter = ViewPagerAdapter(supportFragmentManager, fragments, mTitles)
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        vViewPager.offscreenPageLimit = mTitles.size
        vIndicator.setViewPager(vViewPager)
        vSearch.setOnClickListener {
            SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_SUBSIDY_EXAMINE, mKeyword, null, vViewPager.currentItem)
        }
    }
}
