/*
 * Shows two tabbed PointsDetailFra pages in a ViewPager with a line indicator styled like the
 * confirm screen. initView creates one fragment per title, passes each its 1-based position
 * through the "index" argument, adds the title to the indicator adapter, and then binds the pager
 * and the indicator.
 */
package com.briverel.points.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.briverel.points.R
import com.briverel.points.databinding.ActPointsDetailBinding
import com.briverel.points.fragment.PointsDetailFra
import com.briverel.points.viewmodel.PointsExchangeVM
import org.jetbrains.anko.internals.AnkoInternals

/**
 *  描述：积分明细
 *
 */
class PointsDetailAct : BaseActivity<ActPointsDetailBinding, PointsExchangeVM>() {


    /**
     * Lazy, and first touched inside initView's binding block, so the pager it receives is
     * non-null.
     */
    private val mXNavigatorAdapter by lazy {
        XNavigatorAdapter().setViewPager(binding?.vVpContent)
            .setLineWidth_2(30)
            .setMargin_2(55.0)
            .setSelectedColor(R.color.cl_005B4E)
            .setLineColor_2(R.color.cl_005B4E)
            .setNormalColor(R.color.cl_9BA0AA)
            .setTextSize(R.dimen.sp_16)
            .apply { setLineHeight(3) }
    }


    private val titles by lazy { mutableListOf("发放", "核销") }


    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分明细")
        binding?.apply {
            val fragmentList = mutableListOf<PointsDetailFra>()
            titles.forEachIndexed { index, title ->
                val fra = PointsDetailFra()
                fra.arguments = Bundle().apply {
                    // The first title is given 1 and the second 2.
                    putInt("index", index + 1)
                }
                fragmentList.add(fra)
                mXNavigatorAdapter.add(title)
            }
            // Fragments are attached before bindIndicator, so the indicator binds to a pager that
            // already holds both pages.
            vVpContent.setFragment(activity, fragmentList)
            vVpContent.bindIndicator(vIndicator, mXNavigatorAdapter)
        }

    }

    override fun initObserve() {

    }


    companion object {
        fun start(act: Activity) {
            // Launched with no extras, since the pages take only their index argument.
            AnkoInternals.internalStartActivity(act, PointsDetailAct::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

}
