/*
 * Shows five subsidy tabs in a ViewPager and sends the header's search and screen controls to
 * other activities. initView builds the pager first, giving each fragment its tab index and the
 * launch keyword. It then wires the click listeners. A page listener swaps the search hint and
 * toggles the screen entry for the selected tab. The opening tab comes from the launch intent, and
 * the presenter callbacks have empty bodies.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.fragment.SubsidyFragment
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.db.DBConfig
import briverel.common.model.FieldModel
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.indicator.FragmentAdapter

class SubsidyActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    companion object {
        const val TYPE = "type"
        const val ID = "id"
    }

    /**
     * Defaults to 0 when the extra is absent, so such a launch opens the first tab; it is the same
     * number the tabs use as their index.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * May be null when no keyword extra is given; it is passed unchanged to every fragment and to
     * the search screen.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") }

    /**
     * The adapter pairs these five fragments with the array_subsidy titles by position.
     */
    private val mFragmentData by lazy {
        listOf<SubsidyFragment>(SubsidyFragment(),
                SubsidyFragment(),
                SubsidyFragment(),
                SubsidyFragment(),
                SubsidyFragment())
    }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_subsidy

    override fun request() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("补贴管理")

        initViewPager()

        vSearch.setOnClickListener(this)
        vScreenContent.setOnClickListener(this)

        request()
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearch -> {
                // The current tab index is sent along with the keyword.
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_SUBSIDY
                        , mKeyword, null, vViewPager.currentItem)
            }
            vScreenContent -> startActivity<SubsidyScreenActivity>()
        }
    }

    private fun initViewPager() {
        val titles = resources.getStringArray(R.array.array_subsidy).asList()

        mFragmentData.forEachIndexed { index, subsidyFragment ->
            subsidyFragment.arguments = Bundle().apply {
                // The index becomes the fragment's type, so the second tab gets type 1.
                putInt(TYPE, index)
                putString("keyword", mKeyword)
            }
        }
        val adapter = FragmentAdapter(supportFragmentManager, mFragmentData, titles)

        vViewPager.adapter = adapter
        // A limit equal to the tab count keeps every fragment alive, so switching tabs does not
        // rebuild them.
        vViewPager.offscreenPageLimit = titles.size

        vIndicator.setViewPager(vViewPager)

        vViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tabs 0 and 4 search by the person who booked; the other tabs search by the
                // subsidy recipient.
                if (position == 0 || position == 4) {
                    vSearchTitle.text = "输入预约人姓名、电话查询"
                } else {
                    vSearchTitle.text = "输入补贴人姓名、电话查询"
                }

                // the screen entry is only shown on the fourth tab
                if (position == 3) {
                    vScreenContent.visibility = View.VISIBLE
                } else {
                    vScreenContent.visibility = View.GONE
                }
            }


        })

        // Runs after the listener is attached, without animation. When mType is 0 no page change
        // occurs, so the hint and screen entry keep the layout's own state.
        vViewPager.setCurrentItem(mType, false)
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    override fun onSubsidyInfoData(result: SubsidyEntity?) {
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
    }

    override fun onSubsidyApplyData(result: String?) {
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    override fun onSubsidyUpdateData(result: String?) {
    }

    override fun onSubsidyCancelData(result: String?) {
    }

    override fun onError() {
    }

    override fun onComplete() {
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
    }

    override fun getField(model: FieldModel?) {
        // Calls the default body declared in ISubsidyView.
        super<ISubsidyView>.getField(model)
    }
}
