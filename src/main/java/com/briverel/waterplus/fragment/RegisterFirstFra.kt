/*
 * Runs the first of two registration pages, where the user enters a phone number and a
 * verification code and sends them to the server's code check. The next button turns selected only
 * when both fields have text. A selected click posts the values to "app/user/checkCode". On
 * success, a response with isHtt equal to 1 opens HTTLoginAct with the same phone and code. Any
 * other response fills a RegParamModel, moves the host RegisterAct to page 1 and hands the model
 * to RegisterSecFra through RxBus event 4.
 */
package com.briverel.waterplus.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.waterplus.R
import com.briverel.waterplus.activity.HTTLoginAct
import com.briverel.waterplus.activity.RegisterAct
import com.briverel.waterplus.model.RegParamModel

import kotlinx.android.synthetic.main.fra_register_first.*

import org.json.JSONObject

class RegisterFirstFra : AbsFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fra_register_first
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("新用户注册")
        mHeaderLayout?.hideline()
        // Both fields re-run isCanLogin on every change, so the button's selected state follows
        // whether both are filled.
        mCEtPhone.setTextChange { isCanLogin() }
        mIEdCode.setTextChange { isCanLogin() }
        mCEtPhone.setOnCode {
            // Once the code request finishes, focus moves to the code field so the user can type
            // the code straight away.
            mCEtPhone.requestCode(mContext, 2) {
                mIEdCode.showSoftinput()
            }
        }
        mTvNext.RxClick {
            // The selected flag acts as the enabled state, so clicks while it is unselected do
            // nothing.
            if (mTvNext.isSelected) {
                show()
                vefify()
            }
        }
        setRxBus()
        mRootView.postDelayed({
            mCEtPhone.showSoftinput()
        }, 200)
    }

    private fun setRxBus() {
        // While this fragment is registered, any post of event 28 finishes the host activity.
        RxBus.instance().registerRxBus(this, 28) {
            mContext.finish()
        }
    }

    private fun isCanLogin() {
        mTvNext.isSelected = !mCEtPhone.isEmpty() && !mIEdCode.isEmpty()
    }


    private fun vefify() {
        val params = Params()
        params.put("mobile", mCEtPhone.getText())
        params.put("vcode", mIEdCode.getText())
        params.put("type", 2)
        mContext.postP("app/user/checkCode", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(t: JSONObject?) {
                // A null response body does nothing, so the user stays on this page.
                t?.let {
                    // optInt returns 0 when the key is missing, so a response without isHtt takes
                    // the registration branch.
                    if (it.optInt("isHtt") == 1) {
                        HTTLoginAct.startAct(mContext, mCEtPhone.getText(), mIEdCode.getText())
                    } else {
                        val model = RegParamModel()
                        model.mobile = mCEtPhone.getText()
                        model.vcode = mIEdCode.getText()
                        (mContext as RegisterAct).setCurrentItem(1)
                        // Posted after the page switch, and RegisterSecFra stores this model as
                        // its pending registration data.
                        RxBus.instance().post(4, model)
                    }
                }
            }

        })
    }
}
