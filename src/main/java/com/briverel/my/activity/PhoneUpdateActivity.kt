/*
 * Changes the user's phone number in two server steps: send a code to the new number, then submit
 * the number with that code. vCodeSend calls getSendCodeData, and its reply in onCodeData sets
 * mSendCode and starts the shared 60-second CountDownUtil on that button. The header's right
 * button submits through getUserInfoUpdateData, and that reply updates the cached user and closes
 * the screen. onDestroy detaches and cancels the countdown.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.utils.CountDownUtil
import com.briverel.my.view.IUserView
import kotlinx.android.synthetic.main.activity_phone_update.*
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.utils.SoftKeyboardUtils
import briverel.common.utils.StringUtils

class PhoneUpdateActivity :
    BaseActivity<UserPresenter>(),
    IUserView {
    companion object{
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * Becomes true only in onCodeData and is never reset, so after one successful send a submit is
     * allowed even if the number was edited afterwards.
     */
    private var mSendCode = false

    override fun getPresenter(): UserPresenter {
        return UserPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_update
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("手机号码", "确定")
        mHeaderLayout.setTvRightSelected(true)

        initData()
    }

    private fun initData() {
        vCodeSend.setOnClickListener {
            val phone = vPhone.text.toString().trim()

            // An invalid number stops here, before any code request is sent.
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast("请输入正确的手机号!")
                return@setOnClickListener
            }

            mPresenter.getSendCodeData(phone)
        }


        // Opens the keyboard on vPhone as soon as the screen is built.
        SoftKeyboardUtils.showSoftKeyboard(this, vPhone)
    }

    override fun isHideSoft() = false

    override fun onTvRightClick() {
        val phone = vPhone.text.toString().trim()
        val code = vCode.text.toString().trim()

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号码!")
            return
        }

        if (!mSendCode) {
            ToastUtils.showToast("请先发送验证码!")
            return
        }

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码!")
            return
        }

        show()
        // Only the third and fifth arguments are filled, with the new number and the code, and the
        // other three are passed as null.
        mPresenter.getUserInfoUpdateData(null, null, phone, null, code)
    }

    //验证码信息
    override fun onCheckCodeData(result: String?) {

    }

    //发送验证码
    override fun onCodeData(result: String?) {
        ToastUtils.showToast("验证码已发送!")
        mSendCode = true
        // Each successful send binds the shared counter to vCodeSend, sets its idle and counting
        // labels and colours, and starts a 60-second run.
        CountDownUtil.getInstance().setCodeView(vCodeSend)
            .setInitText("重新获取").setCountDownText("s")
            .setInitColor(R.color.cl_0B23CE).setCountDownColor(R.color.cl_0B23CE)
            .setTotalTimer(60).start()
    }

    //修改手机号
    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        // The number is read from vPhone when the reply arrives, not at submit time, and nothing
        // is stored if no user is cached.
        CommonApp.getUser()?.put("mobile", vPhone.text.toString().trim())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared countdown so it does not keep updating this screen's view after it is
        // gone, and lets go of that view so the shared instance doesn't keep the screen alive.
        CountDownUtil.getInstance().setCodeView(null).cancel()
    }

    override fun onUserInfoData(result: UserEntity?) {

    }

    override fun onUserLogoutData(result: String?) {
    }

}
