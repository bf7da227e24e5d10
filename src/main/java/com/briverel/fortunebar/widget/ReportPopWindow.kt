/*
 * Popup with one row that toggles whether a user is blocked. setBlock stores the current state and
 * sets the row's icon and label. A click flips the stored value, passes it to the listener given
 * to setReportListener, and then dismisses the popup. setBlock should be called before showing, so
 * the label matches the state that a click will flip.
 */
package com.briverel.fortunebar.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.ui.widget.popwindow.BasePopupWindow
import com.briverel.fortunebar.R

/**
 * @des 屏蔽用户的弹出菜单
 */
class ReportPopWindow(mActivity: Activity) : BasePopupWindow(mActivity) {
    /**
     * Stays null until setReportListener is called. In that case a click only flips the state and
     * dismisses.
     */
    private var order: ((isBlock: Int?) -> Unit)? = null
    private var isBlock: Int? = 0
    override fun getLayoutId(): Int {
        return R.layout.pop_report
    }

    override fun initView() {
        animationStyle = R.style.PopTheme_scale
        RxClick(findId<LinearLayout>(R.id.mllyReport)) {
            // A stored 0 means the user is not blocked, so a click yields 1 (block). Null or any
            // nonzero value yields 0 (unblock), e.g. setBlock(2) followed by a click sends 0.
            isBlock = if (isBlock == null || isBlock != 0) {//解除屏蔽
                0
            } else {//屏蔽他人
                1
            }
            order?.invoke(isBlock ?: 0)
            dismiss()
        }
    }

    /**
     * 是否已屏蔽
     */
    fun setBlock(isBlock: Int?) {
        this.isBlock = isBlock
        findId<ImageView>(R.id.mIvIcon)?.setImageResource(R.drawable.block)
        val blockView = findId<TextView>(R.id.mTvName)
        if (isBlock == null || isBlock != 0) {//解除屏蔽
            blockView.text = "解除屏蔽"
        } else {//屏蔽他人
            blockView.text = "屏蔽TA"
        }
    }

    override fun getPopWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 开始时将背景变暗 1.0f为透明，0.0f黑色
     */
    override fun getAlpha(): Float {
        // 1.0f keeps the background undimmed, on the scale given in the doc comment above.
        return 1.0f
    }

    fun setReportListener(order: (isBlock: Int?) -> Unit) {
        this.order = order
    }
}
