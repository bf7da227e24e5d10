/*
 * Hosts a two-page tab screen whose pager pages are switched through a bound tab indicator. Scroll
 * events from the first page fade the toolbar background and swap the icons and indicator colour
 * between a light and a dark look. The person icon's tag stores the current look: 1 for light, 0
 * for dark. The page-change listener reads that tag to restore the icons when the user returns to
 * the first page. Clicks route to the post, search or my-post screens, and new users are sent to
 * theme selection.
 */
package com.briverel.fortunebar.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.briverel.base.Config
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.theme.layout.StatusbarNoView
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.ui.mypost.MyPostAct
import com.briverel.fortunebar.ui.post.PostAct
import com.briverel.fortunebar.ui.themeselect.ThemeSelectAct

import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.SearchAct
import briverel.common.ui.application.CommonApp
import briverel.common.utils.DensityUtils
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.NoScrollViewPager
import briverel.common.widget.viewpager.ViewPagerAdapter

class BarFra : AbsFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fra_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<NoScrollViewPager>(R.id.mVpRoot).setNoScroll(true)

        var mFragments= arrayListOf<Fragment>()
        var list= mutableListOf<String>()
        // Tab titles are matched to mFragments by index, so index 0 must stay the FortuneBarFra
        // page.
        list.add("\u8d22\u5427")
        list.add("\u63a8\u8350")
        //财吧
        val fortuneBarFra = FortuneBarFra()
        fortuneBarFra.setOnScroll { scrollY, height ->
            //执行展示逻辑
            //设置标题栏颜色渐变
            var trueHeight = DensityUtils.dp2px(176f)
            // The fade spans 176dp converted to pixels. If that is 528px, scrollY 264 gives alpha
            // 0.5 and alphaFinal 127; any scroll of 528 or more gives 255.
            val alpha = if (scrollY < trueHeight) {
                scrollY.toFloat() / trueHeight
            } else {
                1.0f
            }
            val alphaFinal = (255 * alpha).toInt()
            // At the very top, the toolbar gets its shape drawable back instead of a fully
            // transparent colour.
            if(scrollY==0){
                view!!.findViewById<RelativeLayout>(R.id.mllyToolbar).setBackgroundResource(R.drawable.shape_toolbar)
            }else{
                view!!.findViewById<RelativeLayout>(R.id.mllyToolbar).setBackgroundColor(Color.argb(alphaFinal, alphaFinal, alphaFinal, alphaFinal))
            }


            //设置标题等颜色
            if (scrollY <= trueHeight) {
                //白色主题
                view!!.findViewById<ImageView>(R.id.mIvPerson).setImageResource(R.drawable.person)
                view!!.findViewById<ImageView>(R.id.mIvSearch).setImageResource(R.drawable.search)
                // The tag holds an Int, so it is compared as a string. The indicator is recoloured
                // only when the look changes, not on every scroll event. A null tag on the first
                // call also triggers a recolour.
                if (view!!.findViewById<ImageView>(R.id.mIvPerson).tag?.toString() != "1") {
                    view!!.findViewById<LineMagicIndicator>(R.id.indicator).setColor(R.color.white)
                }
                view!!.findViewById<ImageView>(R.id.mIvPerson).tag = 1
            } else {
                //黑色主题
                view!!.findViewById<ImageView>(R.id.mIvPerson).setImageResource(R.drawable.person_black)
                view!!.findViewById<ImageView>(R.id.mIvSearch).setImageResource(R.drawable.search_black)
                if (view!!.findViewById<ImageView>(R.id.mIvPerson).tag?.toString() != "0") {
                    view!!.findViewById<LineMagicIndicator>(R.id.indicator).setColor(R.color.cl_1F2736)
                }
                view!!.findViewById<ImageView>(R.id.mIvPerson).tag = 0
            }
        }
        mFragments.add(fortuneBarFra)
        //推荐
        val recommendPostFra = RecommendPostFra()
        mFragments.add(recommendPostFra)

        var adapter=ViewPagerAdapter(childFragmentManager,mFragments,list)
        view!!.findViewById<NoScrollViewPager>(R.id.mVpRoot).adapter=adapter

        view!!.findViewById<LineMagicIndicator>(R.id.indicator).bindBar(view!!.findViewById<NoScrollViewPager>(R.id.mVpRoot))

        // Scroll callbacks come only from the first page, so returning to it restores the icons
        // from the tag. The other page always uses the dark icons.
        view!!.findViewById<LineMagicIndicator>(R.id.indicator).setOnPageChangeListener(LineMagicIndicator.OnPageChangeListener { position ->
            if (position == 0) {
                // viewbg and statusWhite are toggled with -1 here and with 1 on the other page.
                BaseUtils.setVisible(view!!.findViewById<View>(R.id.viewbg), -1)
                BaseUtils.setVisible(view!!.findViewById<StatusbarNoView>(R.id.statusWhite), -1)
                if (view!!.findViewById<ImageView>(R.id.mIvPerson).tag?.toString() == "1") {
                    view!!.findViewById<ImageView>(R.id.mIvPerson).setImageResource(R.drawable.person)
                    view!!.findViewById<ImageView>(R.id.mIvSearch).setImageResource(R.drawable.search)
                } else {
                    view!!.findViewById<ImageView>(R.id.mIvPerson).setImageResource(R.drawable.person_black)
                    view!!.findViewById<ImageView>(R.id.mIvSearch).setImageResource(R.drawable.search_black)
                }
            } else {
                BaseUtils.setVisible(view!!.findViewById<View>(R.id.viewbg), 1)
                BaseUtils.setVisible(view!!.findViewById<StatusbarNoView>(R.id.statusWhite), 1)
                view!!.findViewById<ImageView>(R.id.mIvPerson).setImageResource(R.drawable.person_black)
                view!!.findViewById<ImageView>(R.id.mIvSearch).setImageResource(R.drawable.search_black)
            }
        })


        // RxClick passes an Int that onclick compares with these view ids.
        view!!.findViewById<TextView>(R.id.mTvPost).RxClick { onclick(it) }
        view!!.findViewById<ImageView>(R.id.mIvSearch).RxClick { onclick(it) }
        view!!.findViewById<ImageView>(R.id.mIvPerson).RxClick { onclick(it) }

        //首次进入时选择主题
        var isNew=Config.isLogin&&CommonApp.getUser()?.followSettingStatus==0
        isNew=isNew&&CacheHelper.isEmpty("theme_select")
        if(isNew){
            // Theme selection opens 200 ms later through a task posted on the root view.
            mRootView.postDelayed({ ThemeSelectAct.startAct(mContext) }, 200)
        }
    }

    //点击事件
    private fun onclick(v:Int){
        // Post and person go through the login gate and open their screens only when the callback
        // gets true; search opens directly.
        if(v==R.id.mTvPost){
            RouterHelper.buildLogin { if(it) PostAct.startAct(mContext, 0) }
        }else if(v==R.id.mIvSearch){
            SearchAct.startAct(mContext,DBConfig.TYPE_SEARCH_ALL,"",1)
        }else if(v==R.id.mIvPerson){
            RouterHelper.buildLogin { if(it) MyPostAct.startAct(mContext) }
        }
    }

    /**
     * Both hooks return false, so the toolbar and status views in fra_bar are the ones this screen
     * manages.
     */
    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }
}
