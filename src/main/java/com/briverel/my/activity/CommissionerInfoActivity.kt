/*
 * Shows one commissioner application for review and lets the reviewer approve it with a chosen
 * organization or reject it with a reason. initView loads the record by the intent id through the
 * presenter. onCommissionerInfoData fills the screen and requests the organization list for the
 * record's service area, which onOrgListData stores in two parallel lists. The bottom dialog shows
 * the names, and the picked index selects the organization id sent on approval. Approve and reject
 * both go through getCommissionerExamineData, whose success callback publishes the result, shows a
 * toast and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.CommissionerPresenter
import com.briverel.my.view.ICommissionerView

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.addrsel.AreaModel
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.item.CommonSelectedHLayout
import briverel.common.widget.item.CommonSelectedLayout

/**
 * 试压员审核
 */
class CommissionerInfoActivity : BaseActivity<CommissionerPresenter>(), ICommissionerView, View.OnClickListener {

    /**
     * Id of the organization picked in the bottom dialog; it stays null until a pick is made, and
     * that null is passed unchanged when approving.
     */
    private var mOrganization: String? = null

    /**
     * Created on first use and then reused, with its data and item listener replaced each time the
     * organization row is tapped.
     */
    private val mDialogBottom: BottomDialog by lazy { BottomDialog() }

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    /**
     * Falls back to an empty string when the launching intent carries no id, so presenter calls
     * always receive a non-null id.
     */
    private val mId by lazy { intent.getStringExtra(ID) ?: "" }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): CommissionerPresenter = CommissionerPresenter().attachView(this)
    override fun getLayoutId() = R.layout.activity_commissioner_info
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("试压员审核", "不通过")
        mHeaderLayout.setTvRightSelected(true)
        initData()
        request()
    }

    override fun request() {
        mPresenter.getCommissionerInfoData(mId)
    }

    private fun initData() {
        findViewById<TextView>(R.id.vSubmit).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vOrganization).setOnClickListener(this)
    }


    /**
     * Rejection path: status "2" is sent with no organization and the trimmed reason, but only
     * when the reason is non-empty; otherwise a toast asks for one and the dialog stays open.
     */
    override fun onTvRightClick() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_reason_examine)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val textView = holder.getView<EditText>(R.id.vReason)
                        holder.setOnClickListener(R.id.vConfirm) {
                            val content = textView.text.toString().trim()
                            if (StringUtils.isEmpty(content)) {
                                ToastUtils.showToast("请填写不通过原因!")
                                return@setOnClickListener
                            }
                            mPresenter.getCommissionerExamineData(mId, "2", null, content)
                            dialog.dismiss()
                        }
                        holder.setOnClickListener(R.id.vCancel) { dialog.dismiss() }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }
    /**
     * Kept in step with mOrgArrays, so index i of the names shown in the dialog maps to
     * mOrgData[i], whose id becomes mOrganization.
     */
    private val mOrgData: MutableList<OrganizationEntity> = mutableListOf()
    private val mOrgArrays: MutableList<String> = mutableListOf()

    override fun onClick(v: View?) {
        // when compares the clicked view with each looked-up view by equality, so any other view
        // falls through and does nothing.
        when (v) {
            findViewById<TextView>(R.id.vSubmit) -> {
                // Approval sends status "1" with whatever organization id is currently picked.
                mPresenter.getCommissionerExamineData(mId, "1", mOrganization)
            }
            findViewById<CommonSelectedHLayout>(R.id.vOrganization) -> {
                mDialogBottom.setDatas(mOrgArrays)
                // The dialog's index i is used directly on mOrgData, which relies on both lists
                // being filled together in onOrgListData.
                mDialogBottom.setonItemClickListener { view, i, s ->
                    findViewById<CommonSelectedHLayout>(R.id.vOrganization).setRightTextContent(s)
                    mOrganization = mOrgData[i].id
                }
                mDialogBottom.show(supportFragmentManager, "opinion")
            }
        }
    }


    /**
     * Runs after either approval or rejection succeeds, publishing the result through RxBusHelper
     * before the screen closes.
     */
    override fun onCommissionerExamineData(result: String?) {
        RxBusHelper.sendCommissionerExamine(result)
        ToastUtils.showToast("审核成功!")
        finish()
    }

    override
    fun onCommissionerInfoData(result: CommissionerEntity?) {
        result?.also {
            //获取机构列表
            mPresenter.getOrganizationListData(it.serviceArea.toString())

            findViewById<CommonSelectedLayout>(R.id.vName).setRightTextContent(it.realname)
            findViewById<CommonSelectedLayout>(R.id.vCardId).setRightTextContent(it.idNum)
            // All image urls are collected so the viewer can page through them. The first is shown
            // as the card face and the second, if present, as the card back, and each opens the
            // viewer at its own index. With an empty list neither image view is touched.
            it.idPicArr?.also { urlArr ->
                val mImageArray = mutableListOf<String?>()
                urlArr.forEach { image ->
                    mImageArray.add(image.url)
                }
                if (urlArr.isNotEmpty()) {
                    findViewById<ImageView>(R.id.vCardFace).visibility = View.VISIBLE
                    GlideHelper.instance().load(findViewById<ImageView>(R.id.vCardFace), urlArr[0].url)
                    findViewById<ImageView>(R.id.vCardFace).setOnClickListener { v ->
                        ImageActivity.startImageActivity(this, v, mImageArray, 0)
                    }
                    if (urlArr.size > 1) {
                        findViewById<ImageView>(R.id.vCardBack).visibility = View.VISIBLE
                        GlideHelper.instance().load(findViewById<ImageView>(R.id.vCardBack), urlArr[1].url)
                        findViewById<ImageView>(R.id.vCardBack).setOnClickListener { v ->
                            ImageActivity.startImageActivity(this, v, mImageArray, 1)
                        }
                    } else {
                        // With a single image, the back view is hidden.
                        findViewById<ImageView>(R.id.vCardBack).visibility = View.GONE
                    }
                }
            }
            findViewById<TextView>(R.id.vAddress).text = it.idAddrStr
            // Each service-area string accepted by StringUtils.isValue becomes its own line, so
            // two accepted values "A" and "B" give "A\nB\n", trailing newline included.
            val stringBuilder = StringBuilder()
            it.serviceAreaStrArr?.forEach {
                if (StringUtils.isValue(it)) {
                    stringBuilder.append("$it\n")
                }
            }
            findViewById<TextView>(R.id.vCustomerArea).text = stringBuilder
            findViewById<CommonSelectedLayout>(R.id.vApplyTime).setRightTextContent(it.applyTime)
            findViewById<CommonSelectedLayout>(R.id.vWorkStart).setRightTextContent(it.workingTime)
            findViewById<EditText>(R.id.vRemark).setText(it.remark)
        }
    }

    /**
     * Appends without clearing, so both lists grow together in the same order; a null result
     * leaves them unchanged.
     */
    override fun onOrgListData(result: List<OrganizationEntity>?) {
        result?.also {
            it.forEach {
                mOrgData.add(it)
                mOrgArrays.add(it.name.toString())
            }
        }
    }

    /**
     * From here down the callbacks have no work on this screen and are empty only to satisfy
     * ICommissionerView.
     */
    override fun onCommissionerApplyData(result: String?) {
    }

    override fun onCommissionerDetailData(result: CommissionerEntity?) {
    }

    override fun onCommissionerListData(result: List<CommissionerEntity>?) {
    }


    override fun onUserInfoData(result: UserEntity?) {
    }

    override fun onUserOtherInfoData(result: UserEntity?) {
    }

    override fun onCommissionerAddData(result: String?) {
    }

    override fun onAreaListData(result: List<AreaModel>?) {

    }
}
