/*
 * Lets the user set a new password for the mobile number handed over by startAct. Both password
 * fields rerun isCanLogin on every change, and only that method selects the save button. A click
 * on a selected button checks the format, calls show() and then request(). request posts the
 * mobile and the password digest, and on success it posts an RxBus event and finishes.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import kotlinx.android.synthetic.main.act_set_pwd.*
import briverel.common.utils.CommonUtils
import briverel.common.utils.Md5Utils
import briverel.common.widget.common.InputEditView

class SetPwdAct : AbsActivity() {

    /**
     * Read from the extra that startAct writes under "mobile". It is null if the activity was
     * started without it.
     */
    private val mobile: String? by lazy { intent.getStringExtra("mobile") }

    override fun getLayoutId(): Int {
        return R.layout.act_set_pwd
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("")
        mHeaderLayout?.hideline()

        mIEtPwd.setTextChange { isCanLogin() }
        mIEtPwdAgain.setTextChange { isCanLogin() }
        RxClick(mTvSave) {
            // An unselected button means isCanLogin rejected the input, so the click does nothing.
            if (mTvSave.isSelected) {
                if (!CommonUtils.isMatchesPwd(mIEtPwd.getText())) {
                    ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
                    return@RxClick
                }
                show()
                request()
            }
        }
        // The 200 ms delay opens the keyboard after initView has returned.
        mRootView.postDelayed({ mIEtPwd.showSoftinput() }, 200)
    }

    private fun isCanLogin() {
        val isCanLogin =
            !mIEtPwdAgain.isEmpty() && !mIEtPwd.isEmpty() && mIEtPwd.getText().length >= 8 && mIEtPwdAgain.getText() == mIEtPwd.getText()
        mTvSave.isSelected = isCanLogin
    }

    override fun request() {
        val params = Params()
        params.put("mobile", mobile)
        // Only the MD5 digest is sent, never the plain text. The second field is not sent because
        // it must equal the first.
        params.put("newPassword", Md5Utils.md5Digest(mIEtPwd.getText()))
        postP("app/user/setPwd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {
                RxBus.instance().post(24, 1)
                finish()
            }
        })
    }

    companion object {
        fun startAct(act: AbsActivity, mobile: String) {
            val intent = Intent(act, SetPwdAct::class.java)
            intent.putExtra("mobile", mobile)
            act.startActivity(intent)
        }
    }

}
