/*
 * Edits the user's signature. The current text arrives in the "sign" extra and is placed in the
 * field with the cursor at its end, and the soft keyboard is opened. The header's right action
 * sends the trimmed text to the presenter's user-update call. On success, onUserInfoUpdateData
 * shows a toast, broadcasts the result through RxBusHelper and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.utils.SoftKeyboardUtils

class SignActivity : BaseActivity<UserPresenter>(), IUserView {

    companion object {

        const val ID = "id"
        const val TYPE = "type"
        const val SIGN = "sign"
    }

    private val mId by lazy {
        intent.getStringExtra(ID)
    }

    private val mType by lazy {
        intent.getIntExtra(TYPE, 0)
    }

    private val mSign by lazy {
        intent.getStringExtra(SIGN)
    }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_sign

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("个性签名", "保存")
        mHeaderLayout.setTvRightSelected(true)
        mSign?.let {
            findViewById<EditText>(R.id.vSign).setText(it)
            // Setting the selection at it.length puts the cursor after the last character, for
            // example at index 5 for a five-character signature.
            findViewById<EditText>(R.id.vSign).setSelection(it.length)
        }
        SoftKeyboardUtils.showSoftKeyboard(this, findViewById<EditText>(R.id.vSign))
    }

    override fun onTvRightClick() {
        val signText = findViewById<EditText>(R.id.vSign).text.toString().trim()
        show()
        // Only the fourth argument carries a value, and the first three are passed as null. A
        // blank field still sends an empty string after trim.
        mPresenter.getUserInfoUpdateData(null, null, null, signText)
    }

    override fun isHideSoft(): Boolean = false

    override fun onCodeData(result: String?) {

    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }

    override fun onUserInfoData(result: UserEntity?) {

    }

    override fun onCheckCodeData(result: String?) {

    }

    override fun onUserLogoutData(result: String?) {

    }
}
