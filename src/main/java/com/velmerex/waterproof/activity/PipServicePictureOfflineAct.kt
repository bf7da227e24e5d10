/*
 * This is the offline version of the service-picture screen. It reads an offlineId extra and loads
 * the matching stored record through PipServicePictureOfflineUtils, using an empty model when none
 * is found. That one model instance is handed to both page fragments before they go into the
 * pager. Save and add actions go to the page at the pager's current index, and changing tabs calls
 * submit(false) on the page that is not selected. Leaving through back or the left title button
 * first calls save() on the current page.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.ActPipServicePictureBinding
import com.velmerex.waterproof.fragment.BrandTgPictureOfflineFra
import com.velmerex.waterproof.fragment.PipServicePictureOfflineFra
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.sqlite.model.PipServicePictureOfflineModel
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.widget.viewpager.ViewPagerAdapter
import briverel.common.widget.smarttab.LineMagicIndicator

class PipServicePictureOfflineAct : BaseActivity<ActPipServicePictureBinding, PipServicePictureVM>() {
    /**
     * Lazily read, so the intent is only queried when the model lookup first needs it during
     * initView.
     */
    private val offlineId: Long by lazy {
        getLongExtra("offlineId")
    }

    /**
     * Falls back to a new, empty model when no record matches, so the fragments never receive
     * null. Both fragments share this single instance.
     */
    private val pipServicePictureOfflineModel: PipServicePictureOfflineModel by lazy {
        PipServicePictureOfflineUtils.getDetailByOfflineId(offlineId) ?: PipServicePictureOfflineModel()
    }

    companion object {
        fun start(act: Activity) {
            act.startActivity<PipServicePictureOfflineAct>()
        }
    }


    override fun initObserve() {

    }

    /**
     * Each fragment is created once and reused, so the pager, the save and add buttons and the tab
     * listener all act on the same instance.
     */
    private val mPipServicePictureFra by lazy { PipServicePictureOfflineFra() }
    private val mBrandTgPictureFra by lazy { BrandTgPictureOfflineFra() }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务图片")

        binding?.apply {
            val fragments = ArrayList<Fragment>()
            val titles = mutableListOf("管路图", "品牌推广照")
            vAppBarWidget?.setTvRightBtn("保存") {
                if (vVpDetail.currentItem == 0) {
                    mPipServicePictureFra.submit()
                } else {
                    mBrandTgPictureFra.submit()
                }
            }

            // Data is set before the fragments are handed to the adapter.
            mPipServicePictureFra.setData(pipServicePictureOfflineModel)
            mBrandTgPictureFra.setData(pipServicePictureOfflineModel)
            fragments.add(mPipServicePictureFra)
            fragments.add(mBrandTgPictureFra)

            val adapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
            vVpDetail.adapter = adapter
            vVpDetail.offscreenPageLimit = fragments.size

            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)

            // Submit the page that was just left when switching tabs
            vIndicator.setOnPageChangeListener(LineMagicIndicator.OnPageChangeListener {
                // The value is the index of the newly selected page. Selecting 0 submits the brand
                // page, and any other index submits the first page, with false passed in both
                // cases.
                if (it==0){
                    mBrandTgPictureFra.submit(false)
                }else{
                    mPipServicePictureFra.submit(false)
                }
            })

            vIvAdd.click {
                if (vVpDetail.currentItem == 0) {
                    mPipServicePictureFra.addPicture()
                } else {
                    mBrandTgPictureFra.addPicture()
                }
            }
        }
    }

    /**
     * Only the page at the current pager index is saved here. The other page is not touched.
     */
    private fun save(isToast: Boolean = false) {
        binding?.apply {
            if (vVpDetail.currentItem == 0) {
                mPipServicePictureFra.save()
            } else {
                mBrandTgPictureFra.save()
            }
        }
    }

    /**
     * Routes the left title button through onBackPressed, so it also saves before closing.
     */
    override fun onIvLeftClick() {
        onBackPressed()
    }

    /**
     * save() runs before super, so the current page is saved while the activity and its fragments
     * are still active.
     */
    override fun onBackPressed() {
        save()
        super.onBackPressed()
    }

}
