/*
 * Lets the user edit a username that a caller passes in through the NAME extra. The field is
 * prefilled, the keyboard opens, and the header's right text acts as the save button. Saving trims
 * the input, rejects blanks and sends the name through UserPresenter. On success the result is
 * broadcast through RxBusHelper and the screen closes.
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
import briverel.common.utils.StringUtils

class UsernameActivity : BaseActivity<UserPresenter>(), IUserView {

    companion object {
        /**
         * Intent extra keys; callers must use these names when passing the current name, id and
         * type.
         */
        const val NAME = "name"
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    private val mName: String? by lazy { intent.getStringExtra(NAME) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_username

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("用户名", "保存")
        mHeaderLayout.setTvRightSelected(true)

        // Only runs when a name was passed: the field is filled and the cursor is put at the end,
        // so "Tom" gets selection 3.
        mName?.let {
            findViewById<EditText>(R.id.vUsername).setText(it)
            findViewById<EditText>(R.id.vUsername).setSelection(it.length)
        }

        SoftKeyboardUtils.showSoftKeyboard(this, findViewById<EditText>(R.id.vUsername))
    }

    override fun onTvRightClick() {
        // Trimmed first, so input of only spaces counts as empty and is rejected before any
        // request is made.
        val username = findViewById<EditText>(R.id.vUsername).text.toString().trim()
        if (StringUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入用户名!")
            return
        }
        show()
        // The first argument is passed as null and only the username is supplied.
        mPresenter.getUserInfoUpdateData(null, username)
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        // The server's result string is forwarded unchanged so that other screens can refresh
        // before this one closes.
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }

    /**
     * Returns false to the base activity's keyboard-hiding hook, which fits with initView opening
     * the keyboard.
     */
    override fun isHideSoft(): Boolean = false

    /**
     * This and the following callbacks are required by IUserView but are not used on this screen.
     */
    override fun onCheckCodeData(result: String?) {
    }

    override fun onCodeData(result: String?) {
    }

    override fun onUserInfoData(result: UserEntity?) {
    }

    override fun onUserLogoutData(result: String?) {
    }

}
