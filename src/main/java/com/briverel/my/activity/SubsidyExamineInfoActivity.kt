/*
 * Shows the details of one subsidy application, chosen by the id extra, and lets the user change
 * its amount or approve or reject it. initView wires the click listeners and asks the presenter
 * for the details, which come back through onSubsidyInfoData; that callback fills the rows and
 * caches the entity for the examine dialog. The examine dialog keeps the pass or fail choice in
 * typePass and its views in fields that the RxBus handler also writes, so reason text from
 * SubsidyReasonActivity lands in the open dialog. Confirming either dialog calls the presenter,
 * and the matching success callback updates the screen or closes it.
 */
package com.briverel.my.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy_examine_info.*

import org.jetbrains.anko.startActivity

import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class SubsidyExamineInfoActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {
    /**
     * Falls back to an empty string when the extra is missing, and that value is passed unchanged
     * to every presenter call in this activity.
     */
    private val mId by lazy { intent.getStringExtra(ID) ?: "" }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    private var mSubsidyEntity: SubsidyEntity? = null

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    /**
     * The presenter gets this activity as its view, so its results arrive in the ISubsidyView
     * overrides further down.
     */
    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.activity_subsidy_examine_info

    /**
     * Listeners are wired before the request and the RxBus registration, so the buttons respond as
     * soon as the screen is built.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("申请详情")

        initData()
        request()
        initRxBus()
    }

    private fun initData() {
        vUpdate.setOnClickListener(this)
        vExamine.setOnClickListener(this)
        vProcess.setOnClickListener(this)
    }

    // 8197: reason text coming back from SubsidyReasonActivity
    private fun initRxBus() {
        // An empty reason coming back undoes the fail choice: typePass goes back to "1", the icons
        // swap back and the reason row is hidden. A non-empty reason only replaces the dialog's
        // reason text, and the ?. calls do nothing if no dialog has been built yet.
        RxBus.instance().registerRxBus(this, 8197) { it: String? ->
            if (StringUtils.isEmpty(it)) {
                typePass = "1"
                vPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                vUnPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                vReason?.visibility = View.GONE
            } else {
                vReason?.text = it
            }

        }
    }

    override fun request() {
        mPresenter.getSubsidyExamineInfoData(mId)
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the synthetic layout views, so a click from any other
        // view is ignored.
        when (v) {
            vUpdate -> {
                showUpdateDialog()
            }
            vExamine -> {
                showExamineDialog()
            }
            vProcess -> {
                startActivity<SubsidyProcessActivity>(ID to mId)
            }
        }
    }

    /**
     * "1" means pass and "2" means fail. The value is reset to pass each time the dialog is built,
     * matching the icons set by the layout.
     */
    var typePass = "1"

    /**
     * Kept at activity level rather than inside the dialog so the RxBus handler can reach the
     * views of the most recently built examine dialog; they stay null until that dialog is first
     * shown.
     */
    var vPassIcon: ImageView? = null
    var vUnPassIcon: ImageView? = null
    var vReason: TextView? = null
    private fun showExamineDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_examine)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        // Resets the choice each time the dialog is built, so a fail choice left
                        // from an earlier dialog is not sent by mistake.
                        typePass = "1"
                        val vPass = holder.getView<LinearLayout>(R.id.vPass)
                        vPassIcon = holder.getView<ImageView>(R.id.vPassIcon)
                        val vUnPass = holder.getView<LinearLayout>(R.id.vUnPass)
                        vUnPassIcon = holder.getView<ImageView>(R.id.vUnPassIcon)
                        vReason = holder.getView<TextView>(R.id.vReason)
                        // Prefills the reason with the rejection text already stored on the
                        // application; this text is also what gets passed on to
                        // SubsidyReasonActivity.
                        vReason?.text = mSubsidyEntity?.reviewInfo

                        //选择审核类型
                        vPass.setOnClickListener {
                            typePass = "1"
                            vPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                            vUnPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                            vReason?.visibility = View.GONE
                        }
                        // Choosing fail shows the reason row and at once opens
                        // SubsidyReasonActivity with the current text under the "reason" key; the
                        // edited text comes back through the 8197 handler.
                        vUnPass.setOnClickListener {
                            typePass = "2"
                            vPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                            vUnPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                            vReason?.visibility = View.VISIBLE
                            startActivity<SubsidyReasonActivity>("reason" to vReason?.text.toString())
                        }

                        vReason?.setOnClickListener {
                            startActivity<SubsidyReasonActivity>("reason" to vReason?.text.toString())
                        }

                        //确认
                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        // The dialog is dismissed before the check, so a fail with an empty reason
                        // shows the toast and sends nothing.
                        vConfirm.setOnClickListener {
                            dialog.dismiss()
                            val reason = vReason?.text.toString().trim()
                            if (typePass == "2" && StringUtils.isEmpty(reason)) {
                                ToastUtils.showToast("请输入不通过原因!")
                                return@setOnClickListener
                            }
                            // The id, "1" or "2" and the trimmed reason go to the presenter; a
                            // pass still sends whatever reason text is in the row, and success is
                            // reported in onSubsidyExamineData.
                            mPresenter.getSubsidyExamineData(mId, typePass, reason)
                        }

                        //取消
                        val vCancel = holder.getView<TextView>(R.id.vCancel)
                        vCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }

    /**
     * Holds the amount entered in the update dialog so that onSubsidyUpdateData can show it once
     * the server accepts it.
     */
    var updateMoney: String? = null
    private fun showUpdateDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_update)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vReason = holder.getView<EditText>(R.id.vReason)
                        // Numeric keyboard that also allows a decimal point.
                        vReason.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                        vReason.addTextChangedListener(object : TextWatcher {
                            // Limits the amount to two decimals and caps its length. For example,
                            // "12.345" splits into "12" and "345"; the fraction is too long, so
                            // the text becomes "12.34". Input without a decimal part that runs
                            // past 12 characters, such as 13 digits, is cut to its first 12.
                            override fun afterTextChanged(s: Editable?) {
                                s?.let {
                                    val split = s.split(".")
                                    if (split.size > 1 && split[1].length > 2) {
                                        ToastUtils.showToast("最多输入两位小数！")
                                        // setText triggers this watcher again on the shortened
                                        // text, which then passes the checks, so the loop stops
                                        // after one more call.
                                        vReason.setText("${split[0]}.${split[1].substring(0, 2)}")
                                        if (s.length > 13) {
                                            vReason.setText(s.subSequence(0, 13).toString())
                                        }
                                    } else if (s.length > 12) {
                                        vReason.setText(s.subSequence(0, 12).toString())
                                    }
                                    // Runs on every change and moves the cursor to the end,
                                    // because setText would otherwise leave it at the start.
                                    vReason.setSelection(vReason.text.length)
                                }


                            }

                            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                            }

                            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                            }
                        })
                        //确认
                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        // The trimmed text is sent as entered, even when it is empty;
                        // setOutCancel(false) below means only these buttons close the dialog.
                        vConfirm.setOnClickListener {
                            dialog.dismiss()
                            updateMoney = vReason.text.toString().trim()
                            mPresenter.getSubsidyUpdateData(mId, updateMoney.toString())
                        }

                        //取消
                        val vCancel = holder.getView<TextView>(R.id.vCancel)
                        vCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    /********************接口********************/
    override fun onSubsidyApplyData(result: String?) {
    }

    /**
     * 补贴管理列表内容
     */
    override fun onSubsidyData(result: List<SubsidyEntity>?) {
    }

    /**
     * 补贴审核的信息
     */
    override fun onSubsidyInfoData(result: SubsidyEntity?) {
        if (result != null) {
            mSubsidyEntity = result
            // The rejection row is shown only when reviewInfo has a value; otherwise it keeps the
            // visibility set by the layout.
            if (StringUtils.isValue(result.reviewInfo)) {
                vItemContent.visibility = View.VISIBLE
                vReasonReject.text = result.reviewInfo
            }

            //图片视频
            result.pressureAttachs?.let {
                // Attachments are shown only when the list is not null.
                vAttachmentView.setAttachmentData(it)
            }

            vName.setRightTextContent(result.subsidyName)
            vPhone.setRightTextContent(result.subsidyPhone)
            vMoney.setRightTextContent("${result.subsidyMoney}元")
            vTimeApply.setRightTextContent(result.applyTime)
            vMarketing.setRightTextContent(result.plumberName)
            vNumberCard.setRightTextContent(result.plumberPhone)
            vNameJxs.setRightTextContent(result.cbaName)
            vNameFxs.setRightTextContent(result.distributorName)
            vNameNumber.setRightTextContent(result.serviceCard)
            vCommName.setRightTextContent(result.servicePerson)
            vCommPhone.text = result.serviceAddr //服务地址
            vNameOwner.setRightTextContent(result.examineTime)
            // Only serviceType "1" gives the first label; any other value, null included, gives
            // the second.
            vPhoneOwner.setRightTextContent(if (result.serviceType == "1") "厂家" else "水工")
            vStateFinish.setRightTextContent(result.customerPhone)
            vOrderAddress.setRightTextContent(result.customerName)
            val productStr = result.productStr
            // The product text is built from productStr together with pipingConsumption.
            vServiceAddress.text = CustomerUtils.getProductStr(productStr, result.pipingConsumption)

            vConsumption.setRightTextContent(result.consumption ?: "未填写")
            mSubsidyEntity?.let {
                // A null productsUse returns from the whole callback; this is the last step, so no
                // other row is skipped.
                val productsUse = it.productsUse ?: return
                // Each product becomes name(num unit), and unit defaults to "个" when it is null;
                // for example name "A", num 2 and a null unit give "A(2个)".
                val content = productsUse.map {
                    "${it.name}(${it.num}${it.unit ?: "个"})"
                }
                mProductsUse.setContent(CommonUtils.listToString(content))
            }
        }
    }

    /**
     * 补贴详情维修商确定修改金额
     */
    @SuppressLint("SetTextI18n")
    override fun onSubsidyUpdateData(result: String?) {
        ToastUtils.showToast("修改成功")
        // Shows the amount saved when confirm was pressed, followed by the currency suffix, not
        // anything taken from result.
        vMoney.setRightTextContent("$updateMoney" + "元")
    }

    /**
     * 补贴审核
     */
    override fun onSubsidyExamineData(result: String?) {
        ToastUtils.showToast("审核成功")
        // Posts the result under code 8196 for any subscriber registered on that code, then closes
        // the screen.
        RxBus.instance().post(8196, result)
        finish()
    }

    /**
     * 取消补贴申请
     */
    override fun onSubsidyCancelData(result: String?) {
    }

    /**
     * 补贴审核进度
     */
    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
    }

    override fun onComplete() {
    }

    /**
     * Left empty, so failed requests and completed requests cause no change on this screen.
     */
    override fun onError() {
    }

}
