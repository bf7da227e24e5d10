/*
 * Shows a screen of four tabs, each holding a MyPostFra whose "state" argument is its tab index
 * 0–3. The tabs sit in a view pager bound to an indicator, and startAct opens this screen from any
 * AbsActivity.
 */
package com.briverel.fortunebar.ui.mypost

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortunebar.R
import kotlinx.android.synthetic.main.act_mypost.*
import briverel.common.widget.viewpager.ViewPagerAdapter

class MyPostAct:AbsActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("我的帖子")
        mHeaderLayout?.hideline()
        val fList = mutableListOf<Fragment>()
        val titles = mutableListOf("我发表的","我的回复","我的收藏","我的草稿")
        // Only the index is used, not the title text, so the order of titles fixes which list each
        // tab loads; for example, the third tab gets state 2.
        titles.forEachIndexed { index, _ ->
            val fra = MyPostFra()
            val bund = Bundle()
            bund.putInt("state",index)
            fra.arguments=bund
            fList.add(fra)
        }
        val adapter = ViewPagerAdapter(supportFragmentManager,fList,titles)
        mVpMypost.adapter=adapter
        // The limit equals the page count (4), so all four fragments stay alive once created and
        // keep their loaded pages.
        mVpMypost.setOffscreenPageLimit(fList.size)
        indicator.bind(mVpMypost)
    }

    override fun getLayoutId() = R.layout.act_mypost
    companion object{
        fun startAct(act:AbsActivity){
            act.startActivity(Intent(act,MyPostAct::class.java))
        }
    }
}
