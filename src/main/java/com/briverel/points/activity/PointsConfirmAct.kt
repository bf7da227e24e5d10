/*
 * Shows two tabbed PointsConfirmFra pages in a ViewPager with a line indicator, in one of two
 * modes set by the "keyword" extra. With no keyword, the screen uses the header, adds a search
 * icon that opens SearchAct, and opens the page given by the launch type. With a keyword, it puts
 * the keyword into vSearch and calls setVisible with -1 on the indicator.
 */
package com.briverel.points.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.briverel.base.utils.BaseUtils
import com.briverel.points.R
import com.briverel.points.databinding.ActPointsConfirmBinding
import com.briverel.points.fragment.PointsConfirmFra
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setIvRightThird
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getParcelableExtra
import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct

/**
 *  描述：积分发放确认
 *
 */
class PointsConfirmAct : AbsActivity<ActPointsConfirmBinding>() {

    /**
     * Built lazily on first use inside initView's binding block, where binding is non-null, so
     * setViewPager receives the real pager.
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

    private val titles by lazy { mutableListOf("待积分发放", "已发放") }
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }
    /**
     * A ParamModel under "model" wins over the plain "type" int. With neither, the value is 0, the
     * first page. The value is used as a 0-based page position.
     */
    private val type by lazy {
        val model = getParcelableExtra<ParamModel>("model")
        model?.type ?: getIntExtra("type", 0)
    }

    override fun isUseHeader(): Boolean {
        return keyword.isEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分发放确认")
        binding?.apply {
            if (keyword.isEmpty()) {
                this@PointsConfirmAct.vAppBarWidget?.let {
                    it.setIvRightThird(R.drawable.ic_search) {
                        val param = ParamModel()
                        // The 0-based index of the page now shown is passed to the search screen
                        // as the param type.
                        param.type = vVpContent.currentItem
                        SearchAct.startAct(
                            activity,
                            DBConfig.TYPE_SEARCH_POINTS_CONFIRM,
                            "",
                            param,
                            "水工姓名/电话号码/试压地址"
                        )
                    }
                }
                BaseUtils.setVisible(vSearch, -1)
            } else {
                BaseUtils.setVisible(vSearch, 1)
                vSearch.setSearchKey(keyword)
            }

            val fragmentList = mutableListOf<PointsConfirmFra>()
            titles.forEachIndexed { index, title ->
                val fra = PointsConfirmFra()
                fra.arguments = Bundle().apply {
                    // Pages receive 1-based numbers: the first title gets 1 and the second gets 2.
                    putInt("index", index + 1)
                }
                fragmentList.add(fra)
                mXNavigatorAdapter.add(title)
            }
            vVpContent.setFragment(activity, fragmentList)
            vVpContent.bindIndicator(vIndicator, mXNavigatorAdapter)
            if (keyword.isNotEmpty()) {
                BaseUtils.setVisible(vIndicator, -1)
            }
            // Set only after the fragments are attached, so the requested page already exists in
            // the pager.
            vVpContent.currentItem = type
        }

    }

    companion object {
        fun start(act: Activity?) {
            act?.let {
                // Starts with no extras, so keyword is empty, the header and search icon are used,
                // and type falls back to 0.
                AnkoInternals.internalStartActivity(it, PointsConfirmAct::class.java, arrayOf<Pair<String, Any?>>())
            }
        }
    }

}
