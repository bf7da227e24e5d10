/*
 * Popup with a call row that reports 0 to the listener from setOrderListener and closes, unless
 * setGray(true) was applied. A message row wired to report 1 also exists, but initView passes -1
 * to setVisible for it and its divider line.
 */
package com.briverel.order.widget

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.rxbinding.RxClick
import com.briverel.base.ui.widget.popwindow.BasePopupWindow
import com.briverel.base.utils.BaseUtils.setTvColor
import com.briverel.base.utils.BaseUtils.setVisible
import com.briverel.order.R

class PhonePopWindow constructor(mActivity: Activity) : BasePopupWindow(mActivity) {

    /**
     * Only blocks the call click. setGray also recolors the call text to show the state.
     */
    private var isGray=false
    var mTvCallPhpne:TextView?=null

    public override fun getLayoutId(): Int = R.layout.pop_phone

    override fun initView() {
        setAnimationStyle(R.style.PopTheme_scale)
        mTvCallPhpne = findId(R.id.mTvCallPhpne) as TextView
        var mllyCallphone = findId(R.id.mllyCallphone) as LinearLayout
        var mllyMsgOrder = findId(R.id.mllyMsgOrder) as LinearLayout
        var viewline = findId(R.id.viewline) as View

        mllyMsgOrder.setVisible(-1)
        viewline.setVisible(-1)

        mllyCallphone.RxClick {
            if(isGray){
                return@RxClick
            }
            // 0 means call, while the message row sends 1.
            order?.invoke(0)
            dismiss()
        }
        mllyMsgOrder.RxClick {
            order?.invoke(1)
            dismiss()
        }
    }
    override fun getAlpha(): Float = 1.0f
    override fun getPopWidth(): Int = -1
    override fun getPopHeight(): Int = -2
    private var order:((type:Int) -> Unit)?=null
    fun setOrderListener(order:(type:Int) -> Unit){
        this.order=order
    }
    /**
     * Relies on mTvCallPhpne, which is only assigned in initView.
     */
    public fun setGray(isGray:Boolean){
        this.isGray=isGray
        if(isGray){
            mTvCallPhpne.setTvColor(R.color.cl_B9BEC3)
        }else{
            mTvCallPhpne.setTvColor(R.color.cl_1F2736)
        }
    }

}
