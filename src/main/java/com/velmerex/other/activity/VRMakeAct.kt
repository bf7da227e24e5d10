/*
 * Edits the VR content for one order using two fragments that share the content container: tab 1
 * shows ZCVRMakeXFra and tab 2 shows OtherVRMakeFra. Tapping the title opens a bottom list of
 * vrType names to switch tabs. When the order detail arrives, its vrtype picks the starting tab
 * and decides whether the right-side more button appears. isChange and curIndex control whether
 * back asks for confirmation, is passed to the tab-1 fragment or leaves the screen.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.utils.BaseUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.ActVrMakeBinding
import com.velmerex.other.fragment.OtherVRMakeFra
import com.velmerex.other.fragment.ZCVRMakeXFra
import com.velmerex.other.viewmodel.VRMakeVM
import org.jetbrains.anko.startActivity
import briverel.common.ext.setIvRightSec
import briverel.common.ext.setTitleClick
import briverel.common.ext.showIvRightSec
import briverel.common.model.VRMakeModel
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

/**
 * VR制作
 */

class VRMakeAct : BaseActivity<ActVrMakeBinding, VRMakeVM>() {
    /**
     * Only read in onBackPressed; while true, back shows an exit confirmation instead of leaving.
     */
    var isChange = false
    /**
     * True only when the loaded detail has vrtype 1 and a non-empty url.
     */
    var isShowZc = false

    private var mFraOtherVRMake: OtherVRMakeFra? = null
    private var mFraZCVRMake: ZCVRMakeXFra? = null
    private var vRMakeModel: VRMakeModel? = null

    private val orderId by lazy { intent.getStringExtra("orderId") }
    private val vrType by lazy { BaseUtils.getStringArray(R.array.vrType) }
    private val mDialogBottom by lazy { BottomDialog() }
    /**
     * One-based tab number: a list position from the bottom dialog is stored plus one.
     */
    private var curIndex = 1

    override fun initView(savedInstanceState: Bundle?) {
        // The more icon forwards to the tab-1 fragment's popup and does nothing if that fragment
        // has not been created.
        vAppBarWidget.setIvRightSec(R.drawable.ic_more) {
            mFraZCVRMake?.showPop(it)
        }
        vAppBarWidget?.let {
            it.setTitleClick {
                mDialogBottom.setDatas(vrType)
                mDialogBottom.setonItemClickListener { view, position, data ->
                    curIndex = position + 1
                    setTab(curIndex)
                    vAppBarWidget?.ivTitle = vrType[position]
                    showRightBtn()
                }
                mDialogBottom.show(supportFragmentManager, "dialog")
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.detail(orderId)
    }

    private fun setTab(index: Int) {
        curIndex = index
        // The title is changed only when vrType has an entry for the tab; index 2 uses vrType[1].
        if (index - 1 < vrType.size) {
            vAppBarWidget?.ivTitle = vrType[index - 1]
        }

        val ft = supportFragmentManager.beginTransaction()
        // Both fragments are hidden first, so at most one is visible after the commit.
        hideFragment(ft)
        when (index) {
            1 -> {
                // Each fragment is created and added on its first visit and only shown again
                // afterwards, which keeps its state across tab switches.
                mFraZCVRMake?.let { ft.show(it) }
                    ?: mFraZCVRMake.let {
                        mFraZCVRMake = ZCVRMakeXFra()
                        ft.add(R.id.vWidgetContent, mFraZCVRMake!!)
                    }
            }
            2 -> {
                mFraOtherVRMake?.let { ft.show(it) }
                    ?: mFraOtherVRMake.let {
                        mFraOtherVRMake = OtherVRMakeFra()
                        ft.add(R.id.vWidgetContent, mFraOtherVRMake!!)
                    }
            }
        }
        // Commits synchronously and does not throw if the activity's state has already been saved.
        ft.commitNowAllowingStateLoss()
    }


    private fun hideFragment(ft: FragmentTransaction) {
        mFraZCVRMake?.let { ft.hide(it) }
        mFraOtherVRMake?.let { ft.hide(it) }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.detailLiveData) {
            vRMakeModel = it
            // A missing detail or vrtype opens tab 1; any value other than 1 or 2 hides both
            // fragments and adds none.
            val type = it?.vrtype ?: 1
            setTab(type)
            isShowZc = it?.vrtype == 1 && !it?.url.isNullOrEmpty()
            showRightBtn()
        }
    }


    /**
     * Tab 2 never shows the more button; other tabs show it only when isShowZc is true.
     */
    fun showRightBtn() {
        if (curIndex == 2) {
            vAppBarWidget?.showIvRightSec(false)
        } else {
            if (isShowZc) {
                vAppBarWidget?.showIvRightSec(true)
            } else {
                vAppBarWidget?.showIvRightSec(false)
            }
        }
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (isChange) {
            // Only the confirm button finishes; cancel just closes the dialog and leaves the
            // screen open.
            PromptDialog(this)
                .setContent("数据还没提交,确定要退出？")
                .setRight("确定").setRightListener { finish() }
                .setLeft("取消")
                .show()
        } else {
            if (curIndex == 1) {
                // With no pending change on tab 1, the fragment may consume back first; if it
                // returns true, the activity stays.
                if (mFraZCVRMake?.onBackPressed() == true) {
                    return
                }
            }
            super.onBackPressed()
        }
    }

    companion object {
        fun start(act: Activity) {
            act.startActivity<VRMakeAct>()
        }
    }
}
