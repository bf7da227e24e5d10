/*
 * Builds a frequently-asked-questions screen as a view pager of CommonQuestionFra tabs, picked by
 * the logged-in user's role type. Each tab gets a title and a 1-based index in its arguments.
 * Tapping the search bar swaps it for an input field. Every text change is then posted on RxBus
 * code 42, which the tabs listen for so they reload their lists with the keyword.
 */
package com.briverel.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView
import kotlinx.android.synthetic.main.act_common_question.*
import briverel.common.ui.application.CommonApp
import briverel.common.widget.viewpager.ViewPagerAdapter

class CommonQuestionAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, CommonQuestionAct::class.java))
        }
    }

    /**
     * A title's position plus one becomes the fragment's "index" argument, which is sent with its
     * question request, so the order of these entries matters.
     */
    private val titles by lazy { mutableListOf("业主", "水工", "试压员", "内勤") }

    override fun getLayoutId(): Int = R.layout.act_common_question

    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.hideline()
        mHeaderLayout?.setIvTitle("常见问题")
        val list = ArrayList<CommonQuestionFra>()
        // role type 5 sees a single tab, so the indicator is hidden
        if (CommonApp.getUser()?.roleType == 5) {
            BaseUtils.setVisible(vLyIndicator, -1)
        } else {
            BaseUtils.setVisible(vLyIndicator, 1)
        }
        // Role type 1 gets only the first two tabs (index 1 and 2), and role type 5 only the
        // first. Any other role, or no user, gets all four. For example, roleType 1 ends with a
        // list of size 2.
        titles.forEachIndexed { index, title ->
            if (CommonApp.getUser()?.roleType == 1) {
                if (index < 2) {
                    val fra = CommonQuestionFra()
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putInt("index", index + 1)
                    fra.arguments = bundle
                    list.add(fra)
                }
            } else if (CommonApp.getUser()?.roleType == 5) {
                if (index < 1) {
                    val fra = CommonQuestionFra()
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putInt("index", index + 1)
                    fra.arguments = bundle
                    list.add(fra)
                }
            } else {
                val fra = CommonQuestionFra()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putInt("index", index + 1)
                fra.arguments = bundle
                list.add(fra)
            }
        }
        val adapter = ViewPagerAdapter(supportFragmentManager, list, titles)
        vVpContent.adapter = adapter
        // Setting the limit to the tab count keeps every tab fragment alive while the user swipes,
        // instead of rebuilding them.
        vVpContent.offscreenPageLimit = list.size
        indicator.bind(vVpContent, 30, R.dimen.sp_16)


        // Hides the search placeholder, shows the input row and opens the soft keyboard on the
        // text field.
        vLySearch.setOnClickListener {
            BaseUtils.setVisible(vLySearch, -1)
            BaseUtils.setVisible(vLySearchInput, 1)
            BaseUtils.showSoftinput(vEtSearch)
        }

        // 42: search keyword event received by CommonQuestionFra
        vEtSearch.RxAfterTextChange()
                .subscribe {
                    RxBus.instance().post(42, it?.toString() ?: "")
                }

    }
}
