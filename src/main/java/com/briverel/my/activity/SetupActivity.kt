/*
 * Settings screen that shows the logged-in user's profile and sends each row to an editing or info
 * screen. initView wires the rows, reads the two locally stored switches and asks UserPresenter
 * for the user. The presenter answers through the IUserView callbacks, and onUserInfoData stores
 * the profile in mUser and fills the row texts. onClick tells rows apart by view identity, and its
 * verification and bank branches read mUser, so they do nothing until the first user-info reply
 * has arrived.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

import kotlinx.android.synthetic.main.activity_setup.*

import org.jetbrains.anko.startActivity

import briverel.common.getui.GTPushHelper
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.upload.UploadHelper
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.LoginHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class SetupActivity : BaseActivity<UserPresenter>(), IUserView, View.OnClickListener {

    private val mDialogBottom by lazy { BottomDialog() }

    /**
     * Stays null until onUserInfoData receives a non-null result; while it is null the auth and
     * bank branches of onClick are skipped.
     */
    private var mUser: UserEntity? = null


    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_setup


    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("设置")
        initData()
        request()
        // Re-fetches the user whenever any sender posts RxBus code 4097, refreshing every row
        // filled by onUserInfoData.
        RxBus.instance().registerRxBus(this, 4097) {
            request()
        }
    }


    private fun initData() {
        vHeaderContent.setOnClickListener(this)
        vUsername.setOnClickListener(this)
        vSign.setOnClickListener(this)
        vAuth.setOnClickListener(this)
        vBankBind.setOnClickListener(this)
        vPwdUpdate.setOnClickListener(this)
        vFeedback.setOnClickListener(this)
        vLogout.setOnClickListener(this)
        vAbout.setOnClickListener(this)
        vPhone.setOnClickListener(this)
        vYsAgree.setOnClickListener(this)
        vYsManager.setOnClickListener(this)
        vPush.setOnClickListener(this)
        vGxh.setOnClickListener(this)

        // The push row shows the push helper's current state, not a stored preference.
        val any = GTPushHelper.get().isPushTurnedOn()
        vPush.setRightTextContent(if (any) "打开" else "关闭")

        // Stored value 0 maps to the first option, matching the index the dialog in onClick
        // writes; a missing key also defaults to 0.
        val any2 = CacheHelper.getVar().getInt("gxh", 0)
        vGxh.setRightTextContent(if (any2 == 0) "打开" else "关闭")
    }

    /**
     * Does nothing when LoginHelper has no user; otherwise the presenter's reply lands in
     * onUserInfoData.
     */
    override fun request() {
        val user = LoginHelper.get().getUser()
        user?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onClick(v: View?) {
        if (v == vGxh) {
            val dialog = BottomDialog()
            dialog.setDatas(arrayOf("打开", "关闭"))
            // The clicked index is cached as is: choosing the first option stores 0 and the second
            // stores 1, the mapping initData reads back.
            dialog.setonItemClickListener { any, i, changedText ->
                vGxh.setRightTextContent(changedText?.toString())
                CacheHelper.getVar().putInt("gxh", i)
            }
            dialog.show(supportFragmentManager, "isGxh")
        } else if (v == vPush) {
            val dialog = BottomDialog()
            dialog.setDatas(arrayOf("打开", "关闭"))
            dialog.setonItemClickListener { any, i, changedText ->
                vPush.setRightTextContent(changedText?.toString())
                // Index 0 turns push on and any other index turns it off, while the row text is
                // set from the chosen label.
                if (i == 0) {
                    GTPushHelper.get().turnOnPush()
                } else {
                    GTPushHelper.get().turnOffPush()
                }
            }
            dialog.show(supportFragmentManager, "vPush")
        } else if (v == vYsManager) {
            AccountManagerAct.start(this)
        } else if (v == vYsAgree) {
            val param = WebParam()
            param.title = "隐私政策"
            param.url = "https://cf.vendor.example/app/app.html#/privacy"
            WebViewAct.startAct(this, param)
        } else if (v == vHeaderContent) {
            // Picking, uploading and the profile update run as nested callbacks; the selected
            // files are uploaded as avatar pictures.
            UploadHelper().showPhotoSelectedDialog(this, false, true) {
                OssUploadUtils.uploadList(this@SetupActivity, PicType.avatar, it) {
                    // An empty upload result leaves the avatar and the profile untouched;
                    // otherwise only the first item is used, shown at once and its id sent to the
                    // presenter, which replies in onUserInfoUpdateData.
                    if (it.isNotEmpty()) {
                        GlideHelper.instance().loadCircle(vHeader, it[0].url)
                        mPresenter.getUserInfoUpdateData(it[0].id)
                    }
                }
            }
        } else if (v == vUsername) {
            startActivity<UsernameActivity>("name" to mUser?.nickname.toString())
        } else if (v == vPhone) {
            startActivity<PhoneActivity>()
        } else if (v == vSign) {
            startActivity<SignActivity>("sign" to mUser?.signature.toString())
        } else if (v == vAuth) {
            // isRealnameVerify is compared as a string: "0" opens the verification form, "2" only
            // shows a toast, and any other value, "1" included, opens the verification details.
            mUser?.let {
                when {
                    it.isRealnameVerify == "0" -> startActivity<AuthActivity>()
                    it.isRealnameVerify == "2" -> ToastUtils.showToast("试压员申请审核中，暂无法实名认证!")
                    else -> startActivity<AuthInfoActivity>()
                }
            }
        } else if (v == vBankBind) {
            // Checks run in order, so missing ("0") or pending ("2") verification wins over a
            // missing withdrawal password; e.g. isRealnameVerify "1" with isMoneyPassWord "0"
            // shows dialog type 1, and BankActivity opens only when no check matches.
            mUser?.let {
                when {
                    it.isRealnameVerify == "0" -> showAuthDialog(0)
                    it.isRealnameVerify == "2" -> ToastUtils.showToast("试压员申请审核中，暂无法实名认证!")
                    it.isMoneyPassWord == "0" -> showAuthDialog(1)
                    else -> startActivity<BankActivity>()
                }
            }
        } else if (v == vPwdUpdate) {
            startActivity<PwdUpdateActivity>()
        } else if (v == vFeedback) {
            startActivity<FeedbackActivity>()
        } else if (v == vAbout) {
            startActivity<AboutActivity>()
        } else if (v == vLogout) {
            // Logout is requested only after the right button is pressed; the reply comes back in
            // onUserLogoutData.
            PromptDialog(this).setTitle("提示").setContent("是否退出登录?").setLeft("取消").setRight("退出").setRightListener {
                mPresenter.getUserLogoutData()
            }.show()
        }
    }


    /**
     * type 0: real-name verification is missing; type 1: withdrawal password is missing.
     */
    private fun showAuthDialog(type: Int) {
        // Type 0 keeps the layout's own texts; type 1 replaces the content and button texts with
        // the withdrawal password wording.
        NiceDialog.init().setLayoutId(R.layout.dialog_auth_prot)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vContent = holder.getView<TextView>(R.id.vContent)
                    val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                    if (type == 1) {
                        vContent.text = "为了您的资金安全，请先设置提现密码!"
                        vConfirm.text = "立即设置"
                    }


                    holder.setOnClickListener(R.id.vCancel) {
                        dialog.dismiss()
                    }
                    // Dismisses first, then opens the screen for the missing step: AuthActivity
                    // for type 0, PayPwdSetupActivity for any other type.
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()

                        if (type == 0) {
                            this@SetupActivity.startActivity<AuthActivity>()
                        } else {
                            this@SetupActivity.startActivity<PayPwdSetupActivity>()
                        }
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    /**
     * Ends the loading state and closes this screen, then posts code 21 with value 0 for any
     * receivers registered on that code.
     */
    override fun onUserLogoutData(result: String?) {
        dismiss()
        finish()
        RxBus.instance().post(21, 0)
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
    }

    /**
     * A null result changes nothing, keeping the earlier mUser and row texts.
     */
    override fun onUserInfoData(result: UserEntity?) {
        result?.let {
            mUser = result
            vUsername.setRightTextContent(it.nickname)
            vPhone.setRightTextContent(it.mobile)
            // When StringUtils.isValue rejects the signature, a fixed placeholder is shown.
            if (StringUtils.isValue(it.signature)) {
                vSign.setRightTextContent(it.signature)
            } else {
                vSign.setRightTextContent("你需要一个伟大的签名")
            }

            // Only "1" counts as verified; "0", "2" or any other value shows the unverified text
            // in red.
            if (it.isRealnameVerify == "1") {
                vEmptyCard.text = "已认证"
                vEmptyCard.setTextColor(CommonUtils.getColor(R.color.cl_7B8290))
            } else {
                vEmptyCard.text = "未认证"
                vEmptyCard.setTextColor(CommonUtils.getColor(R.color.cl_FF1C1C))
            }

            // The bound label depends only on whether bankCard is null, not on its contents.
            if (it.bankCard == null) {
                vBankBind.setVisibility(View.VISIBLE)
                vEmptyBank.text = "未绑定"
                vEmptyBank.setTextColor(CommonUtils.getColor(R.color.cl_FF1C1C))
            } else {
                vBankBind.setVisibility(View.VISIBLE)
                vEmptyBank.text = "已绑定"
                vEmptyBank.setTextColor(CommonUtils.getColor(R.color.cl_7B8290))
            }

            GlideHelper.instance().loadCircle(vHeader, it.avatarUrl)


            // Only roleType "2" or "3" shows the area block; each area gets its own line, and a
            // null list leaves the text empty.
            if (it.roleType == "2" || it.roleType == "3") {
                val str = StringBuilder()
                vAreaContent.setVisibility(View.VISIBLE)
                it.serviceAreaStrArr?.let {
                    for (area in it) {
                        str.append("${area}\n")
                    }
                }
                vArea.text = str
            }
        }
    }


    override fun onCheckCodeData(result: String?) {

    }

    override fun onCodeData(result: String?) {

    }
}
