/*
 * Shows two picture pages in a view pager, one from PipServicePictureFra and one from
 * BrandTgPictureFra. The activity keeps its own references to both fragments. The title-bar save
 * button and the add button each act on the page the pager currently shows: index 0 goes to the
 * first fragment, and any other index goes to the second.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.ActPipServicePictureBinding
import com.velmerex.waterproof.fragment.BrandTgPictureFra
import com.velmerex.waterproof.fragment.PipServicePictureFra
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.widget.viewpager.ViewPagerAdapter

class PipServicePictureAct : BaseActivity<ActPipServicePictureBinding, PipServicePictureVM>() {

    companion object {
        /**
         * Opens this screen without extras, so the activity takes no input from the caller.
         */
        fun start(act: Activity) {
            act.startActivity<PipServicePictureAct>()
        }
    }


    override fun initObserve() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务图片")

        binding?.apply {
            // Fragments and titles are parallel lists, so index 0 pairs the first fragment with
            // the first title. The click handlers below use the same index to pick between the two
            // fragment instances.
            val fragments = ArrayList<Fragment>()
            val titles = mutableListOf("管路图", "品牌推广照")
            val fra = PipServicePictureFra()
            val fra1 = BrandTgPictureFra()
            vAppBarWidget?.setTvRightBtn("保存") {
                if (vVpDetail.currentItem == 0) {
                    fra.submit()
                } else {
                    fra1.submit()
                }
            }

            fragments.add(fra)
            fragments.add(fra1)

            val adapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
            vVpDetail.adapter = adapter
            // Set to the page count of 2, so the page that is not shown is kept alive while the
            // other is visible.
            vVpDetail.offscreenPageLimit = fragments.size

            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)

            vIvAdd.click {
                if (vVpDetail.currentItem == 0) {
                    fra.addPicture()
                } else {
                    fra1.addPicture()
                }
            }
        }
    }
}
