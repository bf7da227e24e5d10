/*
 * Collects a phone number, code and remark and submits them as a message reservation. startAct
 * puts the area and optional coordinates into the intent; the area is read here and the
 * coordinates by MsgOrderPresenter. Field edits re-run isCanSubmit to toggle the header's submit
 * button, tapping it calls reserveMessage, and reserveMessageSuc then shows a dialog that finishes
 * the screen.
 */
package com.briverel.order.ui.msgorder

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.order.R
import com.briverel.order.ui.msgorder.presenter.IMsgOrder
import com.briverel.order.ui.msgorder.presenter.MsgOrderPresenter

import briverel.common.widget.common.CodeEditText
import briverel.common.widget.common.InputEditView
import briverel.common.widget.common.TitleInputLayout
import briverel.common.widget.dialog.PromptSucDialog

class MsgOrderAct : BaseActivity<MsgOrderPresenter>(), IMsgOrder {

    /**
     * Lazy so the intent is read on first use, after the activity exists; null when the extra was
     * never put.
     */
    private val area: String? by lazy { intent.getStringExtra("area") }

    companion object {
        fun startAct(act: AbsActivity, area: String, longitude: String?, latitude: String?) {
            val intent = Intent(act, MsgOrderAct::class.java)
            intent.putExtra("area", area)
            // Null coordinates are left out, so getStringExtra later returns null for them.
            if (longitude != null) {
                intent.putExtra("longitude", longitude)
            }
            if (latitude != null) {
                intent.putExtra("latitude", latitude)
            }
            act.startActivity(intent)
        }
    }

    override fun getPresenter(): MsgOrderPresenter =
        MsgOrderPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.act_msg_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv( "留言预约", "提交")
        // Submit starts unselected until both fields hold text.
        mHeaderLayout?.setTvRightSelected(false)
        findViewById<CodeEditText>(R.id.mCEtPhone).setOnCode {
            findViewById<CodeEditText>(R.id.mCEtPhone).requestCode(this, 5)
        }

        findViewById<CodeEditText>(R.id.mCEtPhone).setTextChange {
            isCanSubmit()
        }

        findViewById<InputEditView>(R.id.mIEdCode).setTextChange {
            isCanSubmit()
        }

        findViewById<InputEditView>(R.id.mIEdCode).hide()
    }

    /**
     * Selects the submit button only when phone and code are both non-empty; for example, a filled
     * phone with an empty code leaves it unselected.
     */
    private fun isCanSubmit() {
        val canSubmit = !findViewById<CodeEditText>(R.id.mCEtPhone).isEmpty() &&
                !findViewById<InputEditView>(R.id.mIEdCode).isEmpty()
        mHeaderLayout?.setTvRightSelected(canSubmit)
    }

    override fun reserveMessageSuc() {
        PromptSucDialog(this).setContent("提交成功，请保持电话畅通！")
                .setRight("我知道了").setPCancelable(false).hideClose().setOkListener { finish() }.show()
    }

    override fun onTvRightClick() {
        if (mHeaderLayout.isSelect()) {
            show()

            mPresenter.reserveMessage(findViewById<CodeEditText>(R.id.mCEtPhone).getText(),
                    findViewById<TitleInputLayout>(R.id.mRemark).getText(),
                    findViewById<InputEditView>(R.id.mIEdCode).getText(), area)
        }
    }
}
