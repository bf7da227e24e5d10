/*
 * Builds a two-tab score-detail screen. Each title produces one JfDetailItemFra page and one
 * indicator label, in the same order, so tab i shows page i. The pages are placed in the view
 * pager, and the pager is then bound to the indicator through a shared XNavigatorAdapter.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.velmerex.other.R
import com.velmerex.other.databinding.ActJfDetailBinding
import com.velmerex.other.fragment.JfDetailItemFra

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 积分明细
 */
class JfDetailAct: AbsActivity<ActJfDetailBinding>() {
    companion object{
        fun start(act: Activity?){
            if (act != null) {
                AnkoInternals.internalStartActivity(act, JfDetailAct::class.java, arrayOf())
            }
        }
    }

    /**
     * The adapter is created lazily, on first access inside initView's binding block, so binding
     * and vVpContent already exist when setViewPager runs.
     */
    private val mXNavigatorAdapter: XNavigatorAdapter by lazy {
        XNavigatorAdapter().setViewPager(binding?.vVpContent)
            .setLineWidth(30)
            .setMargin(55.0)
            .setSelectedColor(R.color.cl_005B4E)
            .setLineColor(R.color.cl_005B4E)
            .setNormalColor(R.color.cl_9BA0AA)
            .setTextSize(R.dimen.sp_16)
    }

    private val titles: MutableList<String> by lazy {
        mutableListOf("兑换", "核销")
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分明细")

        binding?.let{ binding ->
            val fragments: MutableList<JfDetailItemFra> = mutableListOf()
            titles.forEachIndexed { index, s ->
                val fra = JfDetailItemFra()
                // Indices are shifted by one, so the first tab's fragment receives 1 and the
                // second receives 2.
                fra.arguments = Bundle().apply { putInt("index", index+1) }
                fragments.add(fra)
                mXNavigatorAdapter.add(s)
            }

            // Fragments are set before the indicator is bound, so the indicator attaches to a
            // pager that already has its pages.
            binding.vVpContent.setFragment(this, fragments)
            binding.vVpContent.bindIndicator(binding.vIndicator, mXNavigatorAdapter)
        }
    }
}
