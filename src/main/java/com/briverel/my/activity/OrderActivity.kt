package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.OrderFragment

import kotlinx.android.synthetic.main.activity_subsidy.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 我的预约 (bigType 0) / 我是水工 (bigType 1): one OrderFragment per order state, opened on "type"
 * (from the profile tab) or "index" (from the order search, with "keyword").
 */
class OrderActivity : AbsActivity() {

    private val mTitles = arrayListOf("全部", "配送", "服务", "评论", "终止")
    private val mKeyword by lazy { intent.getStringExtra("keyword") }
    private val mType by lazy { intent.getIntExtra("type", intent.getIntExtra("index", 0)) }

    override fun getLayoutId() = R.layout.activity_subsidy

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(if (intent.getIntExtra("bigType", 0) == 1) "我是水工" else "我的预约")
        vSearchTitle.text = mKeyword ?: "输入姓名、电话查询"
        // OrderFragment reads "bigType" from this activity's intent
        val fragments = mTitles.indices.map { index ->
            OrderFragment().apply { arguments = Bundle().apply { putInt("type", index); putString("keyword", mKeyword) } }
        }
        vViewPager.adapter = ViewPagerAdapter(supportFragmentManager, fragments, mTitles)
        vViewPager.offscreenPageLimit = mTitles.size
        vIndicator.setViewPager(vViewPager)
        vViewPager.setCurrentItem(mType, false)
        vSearch.setOnClickListener {
            // bigType goes with the search, so its result lists the same orders (我是水工 or 我的预约)
            startActivity<SearchActivity>("Search_type" to DBConfig.TYPE_SEARCH_ORDER, "keyword" to mKeyword, "index" to vViewPager.currentItem, "bigType" to intent.getIntExtra("bigType", 0))
        }
    }
}
