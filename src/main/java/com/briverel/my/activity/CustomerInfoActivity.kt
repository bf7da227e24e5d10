/*
 * Shows read-only details of one customer whose id comes from the launching intent. initView sets
 * up the header, subscribes to an RxBus event and asks the presenter for the record. The presenter
 * answers through onCustomerInfoData, which fills the labelled rows. The header's right button
 * opens CustomerAddActivity with the same id. Each delivery of the subscribed bus event sends the
 * request again, so the rows are refilled. The other ICustomerView callbacks do nothing on this
 * screen.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.CustomerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.presenter.CustomerPresenter
import com.briverel.my.view.ICustomerView

import kotlinx.android.synthetic.main.activity_customer_info.*

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.utils.StringUtils

class CustomerInfoActivity : BaseActivity<CustomerPresenter>(), ICustomerView {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    override fun getPresenter(): CustomerPresenter  = CustomerPresenter().attachView(this)
    override fun getLayoutId(): Int  = R.layout.activity_customer_info

    /**
     * Falls back to an empty string when the extra is absent, so the request still receives a
     * non-null id.
     */
    private val mId : String by lazy { intent.getStringExtra(ID) ?: "" }
    private val mType : Int by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * Label tables for numeric codes in the record; codes are 1-based, so code n shows the entry
     * at index n - 1.
     */
    private val mCustomerTypeData = listOf("水工", "工长", "项目经理", "泥瓦工", "业主", "装饰公司", "设计师", "其他")
    private val mAppointmentTypeData = listOf("只包工", "包工包料", "只包水电", "装修全包")
    private val mRemarkData = listOf("A类", "B类", "C类")

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("客户详情", "编辑")
        mHeaderLayout.setTvRightSelected(true)
        initRxBus()
        request()
    }

    private fun initRxBus() {
        // The subscription is registered against this activity, and the String payload is ignored:
        // any event with this code just fetches the record again.
        RxBus.instance().registerRxBus(this, 4104) { _: String -> request() }
    }

    override fun request() {
        mPresenter.getCustomerInfoData(mId)
    }

    override fun onTvRightClick() {
        AnkoInternals.internalStartActivity(this, CustomerAddActivity::class.java, arrayOf(ID to mId))
    }

    override fun onCustomerInfoData(result: CustomerEntity?) {
        // A null result leaves every row as it was.
        result ?: return

        // Codes arrive as strings and are parsed to Int; for example type "3" shows the third
        // customer label, while "0" or "9" fails the range check and leaves the row unchanged.
        if (StringUtils.isValue(result.type)) {
            val type = result.type?.toInt()
            if (type in 1..mCustomerTypeData.size) {
                vCustomerType.setRightTextContent(mCustomerTypeData[type!! - 1])
            }
        }
        if (StringUtils.isValue(result.workTag)) {
            val workTag = result.workTag?.toInt()
            if (workTag in 1..mRemarkData.size) {
                vRemark.setRightTextContent(mRemarkData[workTag!! - 1])
            }
        }
        if (StringUtils.isValue(result.workType)) {
            val workType = result.workType?.toInt()
            if (workType in 1..mAppointmentTypeData.size) {
                vWorkType.setRightTextContent(mAppointmentTypeData[workType!! - 1])
            }
        }
        vName.setRightTextContent(result.name)
        vPhone.setRightTextContent(result.mobile)
        vIDCard.setRightTextContent(result.idNum)
        vBirthday.setRightTextContent(result.birthday)
        vAddress.setRightTextContent(result.idAddrStr)
        vAddressDetail.text = result.idAddrDetail

        // Non-empty areas are joined one per line, each followed by a newline, so the text ends
        // with a trailing newline.
        val areaString = StringBuilder()
        for (area in result.workAreaStrArr ?: listOf()) {
            if (StringUtils.isValue(area)) {
                areaString.append("$area\n")
            }
        }
        vArea.text = areaString

        vOrganization.setRightTextContent(result.orgName)
        vCooperation.setRightTextContent(result.dealer)
        vCooperationCompany.setRightTextContent(result.decoration)
        vCooperationBrand.setRightTextContent(result.brand)
    }

    override fun onCustomerData(result: List<CustomerEntity>?) {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onOrganizationData(result: List<OrganizationEntity>?) {
    }

    override fun onCustomerAddData(result: String?) {
    }

    override fun onCustomerUpdateData(result: String?) {
    }
}
