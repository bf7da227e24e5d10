/*
 * Shows the details of one worker passed in as a parcelable MateEntity and lets the user add that
 * worker by mobile number. initView sets an empty title and fills the views from the entity.
 * Numeric code fields become labels by their position in three fixed lists. Tapping submit asks
 * MatePresenter to add the worker. Its callback onMateAddData posts the result on RxBus and opens
 * a result dialog whose confirm button closes both the dialog and the activity.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity
import com.briverel.my.presenter.MatePresenter
import com.briverel.my.view.IMateView

import kotlinx.android.synthetic.main.activity_mate_info.*

import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class MateInfoActivity : BaseActivity<MatePresenter>(), IMateView, View.OnClickListener {
    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val MATE = "mate"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Null when the extra is absent, in which case initData only wires the submit button and every
     * field keeps its layout default.
     */
    private val mMate: MateEntity? by lazy { intent.getParcelableExtra<MateEntity>(MATE) }

    /**
     * Indexed directly by the numeric type code, and position 0 is never shown, so only codes 1 to
     * 8 produce a label.
     */
    private val mTypeData = listOf("无", "水工", "工长", "项目经理", "泥瓦工", "业主", "装饰公司", "设计师", "其他")
    /**
     * Indexed by workType minus one, so code 1 selects the first entry and code 4 the last.
     */
    private val mAppointmentTypeData = listOf("只包工", "包工包料", "只包水电", "装修全包")
    /**
     * Indexed by workTag minus one, so code 3 selects the third entry, and codes outside 1 to 3
     * leave the remark row unchanged.
     */
    private val mRemarkData = listOf("A类", "B类", "C类")

    override fun getPresenter(): MatePresenter {
        return MatePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_mate_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("")
        initData()
    }

    private fun initData() {
        vSubmit.setOnClickListener(this)
        mMate?.let { mate ->
            GlideHelper.instance().load(vHeader, mate.avatarUrl)
            vName.text = mate.name
            vPhone.text = mate.mobile
            // The tag is set only when the code passes StringUtils.isValue and lies between 1 and
            // size minus one. For example, type "2" selects mTypeData[2], while "0" or "9" leave
            // vTag as it was.
            if (StringUtils.isValue(mate.type)) {
                mate.type?.toInt()?.let {
                    if (it > 0 && it < mTypeData.size) {
                        vTag.text = mTypeData[it]
                    }
                }
            }
            vCardId.setRightTextContent(mate.idNum)
            vBirthday.setRightTextContent(mate.birthday)
            vAddress.setRightTextContent(mate.idAddrStr)
            vCustomerArea.setRightTextContent(mate.workAreaStr)
            if (StringUtils.isValue(mate.workTag)) {
                mate.workTag?.toInt()?.let {
                    if (it > 0 && it <= mRemarkData.size) {
                        vRemark.setRightTextContent(mRemarkData[it - 1])
                    }
                }
            }
            if (StringUtils.isValue(mate.workType)) {
                mate.workType?.toInt()?.let {
                    if (it > 0 && it <= mAppointmentTypeData.size) {
                        vWorkType.setRightTextContent(mAppointmentTypeData[it - 1])
                    }
                }
            }
            // These last three rows copy entity strings as they are, with no lookup.
            vCooperation.setRightTextContent(mate.dealer)
            vCooperationCompany.setRightTextContent(mate.decoration)
            vCooperationBrand.setRightTextContent(mate.brand)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            vSubmit -> {
                // The add request sends only the mobile number, and the presenter's reply arrives
                // through onMateAddData.
                mPresenter.getMateAddData(mMate?.mobile.toString())
            }
        }
    }

    override fun onMateAddData(result: String?) {
        // notify subscribers about the added mate
        RxBus.instance().post(12289, result)
        // Type 0 selects the success image and text in showRemarkDialog.
        showRemarkDialog(0)
    }

    /**
     * Builds the result dialog from dialog_mate_result. Type 0 shows the success image and
     * message, and any other value shows the failure ones. The confirm button dismisses the dialog
     * and finishes this activity, so the info screen closes with it.
     */
    private fun showRemarkDialog(type: Int) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_mate_result)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vSate = holder.getView<ImageView>(R.id.vSate)
                    val vContent = holder.getView<TextView>(R.id.vContent)
                    if (type == 0) {
                        vSate.setImageResource(R.drawable.ic_mate_add_success)
                        vContent.text = "添加工友成功!"
                    } else {
                        vSate.setImageResource(R.drawable.ic_mate_add_fail)
                        vContent.text = "无法添加该水工，该水工已有归属!"
                    }
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                        finish()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    override fun onMateDeleteData(result: String?) {
    }

    override fun onMateData(result: SupMateEntity?) {
    }

    override fun onMateRemarkData(result: String?) {
    }

    override fun onMateSearchData(result: MateEntity?) {
    }

    override fun onMateSearchFailData(code: Int, msg: String?) {
    }
}
