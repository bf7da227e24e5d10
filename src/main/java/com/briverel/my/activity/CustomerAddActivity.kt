/*
 * Creates a new customer or edits an existing one, depending on whether the intent carries an id
 * extra. In edit mode it asks the presenter for the customer's details and fills the form in
 * onCustomerInfoData; in add mode the form starts blank. Selector rows open shared bottom, address
 * or date dialogs, whose callbacks store numeric codes or ids in the nullable m* fields and show
 * the chosen label, while free-text rows are read straight from their views at submit time.
 * Choosing a work area clears the organization and fetches a new organization list. The header's
 * right button is highlighted only while type, phone and name are valid, and pressing it checks
 * them again before sending an add or an update request.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.AreaEntity
import com.briverel.my.entity.CustomerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.presenter.CustomerPresenter
import com.briverel.my.view.ICustomerView

import briverel.common.model.AddressModel
import briverel.common.utils.StringUtils
import briverel.common.widget.addrsel.AddrMultiSelDialog
import briverel.common.widget.addrsel.AddrSelDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.item.CommonSelectedHLayout
import briverel.common.widget.timerselect.DateSelectDialog

class CustomerAddActivity : BaseActivity<CustomerPresenter>(), ICustomerView, View.OnClickListener, CommonEditHLayout.OnEditListener {

    /**
     * Empty when the intent carries no id extra. initView and onTvRightClick treat the empty value
     * as add mode and any other value as the customer id to load and update.
     */
    private val mId: String by lazy { intent.getStringExtra(ID) ?: "" }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }

    private val mDialogDate: DateSelectDialog by lazy { DateSelectDialog(this) }
    /**
     * One BottomDialog serves the customer type, organization, remark and appointment type rows.
     * Each onClick branch therefore sets the dialog's data and item listener again before showing
     * it, otherwise a pick would run the previous row's listener.
     */
    private val mDialogBottom: BottomDialog by lazy { BottomDialog() }
    private val mAddressBottom: AddrSelDialog by lazy { AddrSelDialog() }
    private val mAddressMultiBottom: AddrMultiSelDialog by lazy { AddrMultiSelDialog() }

    /**
     * These hold what is submitted for the selector rows: the picked position plus one for the
     * fixed lists, and ids for address, area and organization. Each stays null until it is chosen
     * or loaded.
     */
    private var mCustomerType: String? = null
    private var mAddress: String? = null
    private var mArea: String? = null
    private var mOrgId: String? = null
    private var mRemark: String? = null
    private var mAppointmentType: String? = null

    /**
     * Submitted codes are 1-based positions in this list, and onCustomerInfoData maps codes back
     * through the same list, so reordering or inserting entries changes which type a stored code
     * names.
     */
    private val mCustomerTypeData: List<String> = listOf("水工",
            "工长",
            "项目经理",
            "泥瓦工",
            "业主",
            "装饰公司",
            "设计师",
            "其他")
    private val mAppointmentTypeData: List<String> = listOf("只包工",
            "包工包料",
            "只包水电",
            "装修全包")
    private val mRemarkData: List<String> = listOf("A类",
            "B类",
            "C类")
    /**
     * Kept index-aligned with mOrgArrays: the organization dialog shows mOrgArrays, and the picked
     * position is used to read the id from mOrgData.
     */
    private val mOrgData: MutableList<OrganizationEntity> = mutableListOf()
    private val mOrgArrays: MutableList<String> = mutableListOf()

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    override fun getPresenter(): CustomerPresenter {
        return CustomerPresenter()
                .attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_add
    }

    /**
     * The title depends on the mode, and in edit mode the detail request is sent from here.
     * changeSubmitStyle runs once so a blank form starts with the button unhighlighted, because
     * mCustomerType is still null.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (StringUtils.isEmpty(mId)) {
            mHeaderLayout.setIvTitleTv("新增客户", "提交")
        } else {
            mHeaderLayout.setIvTitleTv("修改客户", "提交")
            request()
        }
        changeSubmitStyle()
        initData()
    }

    override fun request() {
        //获取客户详情
        mPresenter.getCustomerInfoData(mId)
    }

    private fun initData() {
        findViewById<CommonSelectedHLayout>(R.id.vCustomerType).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vAddress).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vArea).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vOrganization).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vRemark).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vAppointmentType).setOnClickListener(this)
        findViewById<CommonSelectedHLayout>(R.id.vBirthday).setOnClickListener(this)

        // Only name and phone report edits, since together with the customer type they are the
        // fields canSubmit checks.
        findViewById<CommonEditHLayout>(R.id.vName).setOnEditListener(this)
        findViewById<CommonEditHLayout>(R.id.vPhone).setOnEditListener(this)

        findViewById<CommonEditHLayout>(R.id.vPhone).setEditInputType(InputType.TYPE_CLASS_PHONE)
        findViewById<CommonEditHLayout>(R.id.vIDCard).setNumberAndTextInputType()
    }

    override fun onEditClick(content: String?) {
        changeSubmitStyle()
    }

    private fun changeSubmitStyle() {
        if (canSubmit()) {
            mHeaderLayout.setTvRightSelected(true)
        } else {
            mHeaderLayout.setTvRightSelected(false)
        }
    }

    /**
     * Makes the same three checks, in the same order, as onTvRightClick. A change here should be
     * mirrored there so the highlight matches what submission accepts.
     */
    private fun canSubmit(): Boolean {
        val name: String? = findViewById<CommonEditHLayout>(R.id.vName).getEditTextContent()
        val phone: String? = findViewById<CommonEditHLayout>(R.id.vPhone).getEditTextContent()
        if (StringUtils.isEmpty(mCustomerType)) {
            return false
        }
        if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            return false
        }
        if (StringUtils.isEmpty(name)) {
            return false
        }
        return true
    }

    /**
     * The highlight does not block the press, so the fields are checked again here. The first
     * failing one, in the order type, phone, name, is reported by toast and stops the request.
     */
    override fun onTvRightClick() {
        val name: String? = findViewById<CommonEditHLayout>(R.id.vName).getEditTextContent()
        val phone: String? = findViewById<CommonEditHLayout>(R.id.vPhone).getEditTextContent()
        if (StringUtils.isEmpty(mCustomerType)) {
            ToastUtils.showToast("请选择客户类型!")
            return
        }
        if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            ToastUtils.showToast("请填写正确的电话!")
            return
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写姓名!")
            return
        }

        // Fields never selected are null and go out empty.
        if (StringUtils.isEmpty(mId)) {
            // Birthday is read back from the row's label, because the date dialog callback stores
            // no separate field.
            show()
            mPresenter.getCustomerAddData(mCustomerType.toString(),
                    name.toString(),
                    phone.toString(),
                    findViewById<CommonEditHLayout>(R.id.vIDCard).getEditTextContent(),
                    findViewById<CommonSelectedHLayout>(R.id.vBirthday).getRightTextContent(),
                    mAddress.orEmpty(),
                    findViewById<CommonEditHLayout>(R.id.vAddressDetail).getEditTextContent(),
                    mArea.orEmpty(),
                    mOrgId.orEmpty(),
                    mRemark.orEmpty(),
                    mAppointmentType.orEmpty(),
                    findViewById<CommonEditHLayout>(R.id.vCooperation).getEditTextContent(),
                    findViewById<CommonEditHLayout>(R.id.vCooperationCompany).getEditTextContent(),
                    findViewById<CommonEditHLayout>(R.id.vCooperationBrand).getEditTextContent())
        } else {
            // The update request sends the same fields as the add request, with mId in front.
            show()
            //客户修改
            mPresenter.getCustomerUpdateData(mId,
                    mCustomerType.toString(),
                    name.toString(),
                    phone.toString(),
                    findViewById<CommonEditHLayout>(R.id.vIDCard).getEditTextContent(),
                    findViewById<CommonSelectedHLayout>(R.id.vBirthday).getRightTextContent(),
                    mAddress.orEmpty(),
                    findViewById<CommonEditHLayout>(R.id.vAddressDetail).getEditTextContent(),
                    mArea.orEmpty(),
                    mOrgId.orEmpty(),
                    mRemark.orEmpty(),
                    mAppointmentType.orEmpty(),
                    findViewById<CommonEditHLayout>(R.id.vCooperation).getEditTextContent(),
                    findViewById<CommonEditHLayout>(R.id.vCooperationCompany).getEditTextContent(),
                    findViewById<CommonEditHLayout>(R.id.vCooperationBrand).getEditTextContent())
        }
    }

    /**
     * Rows are told apart by comparing the clicked view with each row, looked up again by id.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<CommonSelectedHLayout>(R.id.vCustomerType)) {
            //客户类型
            mDialogBottom.setDatas(mCustomerTypeData)
            // A pick at position 2, the third entry, stores "3". The submit highlight is then
            // refreshed, since the type is a required field.
            mDialogBottom.setonItemClickListener { view, position, item ->
                mCustomerType = (position + 1).toString()
                findViewById<CommonSelectedHLayout>(R.id.vCustomerType).setRightTextContent(item)
                changeSubmitStyle()
            }
            mDialogBottom.show(supportFragmentManager, "")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vAddress)) {
            //地址
            mAddressBottom.setOnAddr { entity: AddressModel ->
                this.mAddress = entity.addressIds
                findViewById<CommonSelectedHLayout>(R.id.vAddress).setRightTextContent(entity.addr)
            }
            mAddressBottom.show(supportFragmentManager, "address")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vArea)) {
            //区域
            mAddressMultiBottom.setOnAddr { entity: AddressModel ->
                findViewById<CommonSelectedHLayout>(R.id.vArea).setRightTextContent(entity.addrs)

                // Stored as the province id, the city id and entity.areaIds joined by commas, the
                // same shape that getAddressIds rebuilds in edit mode.
                mArea = entity.provinceId + "," + entity.cityId + "," + entity.areaIds
                // A new area invalidates the old organization, so the id and label are cleared and
                // the list is fetched again for the new areaIds. Until the result arrives, the
                // picker shows whatever onOrganizationData last stored.
                mOrgId = null
                findViewById<CommonSelectedHLayout>(R.id.vOrganization).setRightTextContent("")

                mPresenter.getOrganizationListData(entity.areaIds, entity.addrs)
            }
            mAddressMultiBottom.show(supportFragmentManager, "address")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vOrganization)) {
            //机构
            if (mArea.isNullOrEmpty()) {
                ToastUtils.showToast("请先选择工作区域!")
                return
            }
            mDialogBottom.setDatas(mOrgArrays)
            mDialogBottom.setonItemClickListener { view, position, item ->
                mOrgId = mOrgData[position].id
                findViewById<CommonSelectedHLayout>(R.id.vOrganization).setRightTextContent(item)
            }
            mDialogBottom.show(supportFragmentManager, "")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vRemark)) {
            //备注
            mDialogBottom.setDatas(mRemarkData)
            mDialogBottom.setonItemClickListener { view, position, item ->
                mRemark = (position + 1).toString()
                findViewById<CommonSelectedHLayout>(R.id.vRemark).setRightTextContent(item)
            }
            mDialogBottom.show(supportFragmentManager, "")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vAppointmentType)) {
            //预约类型
            mDialogBottom.setDatas(mAppointmentTypeData)
            mDialogBottom.setonItemClickListener { view, position, item ->
                mAppointmentType = (position + 1).toString()
                findViewById<CommonSelectedHLayout>(R.id.vAppointmentType).setRightTextContent(item)
            }
            mDialogBottom.show(supportFragmentManager, "")
        } else if (v == findViewById<CommonSelectedHLayout>(R.id.vBirthday)) {
            //生日
            mDialogDate.setOnDate { year: String, month: String, day: String ->
                findViewById<CommonSelectedHLayout>(R.id.vBirthday).setRightTextContent("${year}-${month}-${day}")
            }
            mDialogDate.show()
        }
    }

    /**
     * Walks the tree depth first, writing each id, then a comma, then its children. Province P
     * with city C holding areas A1 and A2 gives "P,C,A1,A2,", and null or empty input gives "".
     */
    private fun getAddressIds(areaData: List<AreaEntity>?): String {
        val builder = StringBuilder()
        if (areaData != null) {
            for (item in areaData) {
                builder.append(item.id).append(",").append(getAddressIds(item.sub))
            }
        }
        return builder.toString()
    }

    /**
     * Keeps only nodes that have no children, so the same tree gives ["A1", "A2"]. Leaf nodes
     * without an id are dropped by listOfNotNull.
     */
    private fun getLeafIds(areaData: List<AreaEntity>?): List<String> =
        areaData.orEmpty().flatMap { if (it.sub.isNullOrEmpty()) listOfNotNull(it.id) else getLeafIds(it.sub) }

    override fun onCustomerInfoData(result: CustomerEntity?) {
        if (result != null) {
            findViewById<CommonEditHLayout>(R.id.vName).setEditTextContent(result.name)
            findViewById<CommonEditHLayout>(R.id.vPhone).setEditTextContent(result.mobile)
            findViewById<CommonEditHLayout>(R.id.vIDCard).setEditTextContent(result.idNum)
            findViewById<CommonSelectedHLayout>(R.id.vBirthday).setRightTextContent(result.birthday)

            findViewById<CommonEditHLayout>(R.id.vAddressDetail).setEditTextContent(result.idAddrDetail)
            findViewById<CommonSelectedHLayout>(R.id.vAddress).setRightTextContent(result.idAddrStr)
            // The id strings are rebuilt from the loaded trees, so resubmitting without
            // reselecting sends the stored address and area.
            mAddress = getAddressIds(result.idAddrArr)
            // Without a work area, mArea is left unset and no organization list is fetched, so the
            // organization picker refuses to open until an area is chosen.
            if (result.workAreaArr != null) {
                findViewById<CommonSelectedHLayout>(R.id.vArea).setRightTextContent(result.workAreaStr)
                mArea = getAddressIds(result.workAreaArr)
                // the area ids are the leaves under each province and city, as the add path sends
                mPresenter.getOrganizationListData(getLeafIds(result.workAreaArr).joinToString(","), result.workAreaStr.toString())
            }
            findViewById<CommonSelectedHLayout>(R.id.vOrganization).setRightTextContent(result.orgName)
            mOrgId = result.orgId

            // Stored codes are 1-based positions in mCustomerTypeData, so "3" shows the third
            // entry. A code outside 1..size is still kept for submission but sets no label.
            if (StringUtils.isValue(result.type)) {
                mCustomerType = result.type
                val type = result.type
                if (type != null) {
                    val index = type.toInt()
                    if (index > 0 && index <= mCustomerTypeData.size) {
                        findViewById<CommonSelectedHLayout>(R.id.vCustomerType).setRightTextContent(mCustomerTypeData[index - 1])
                    }
                }
            }

            // Remark codes map against mRemarkData the same way as the customer type codes.
            if (StringUtils.isValue(result.workTag)) {
                mRemark = result.workTag
                val workTag = result.workTag
                if (workTag != null) {
                    val index = workTag.toInt()
                    if (index > 0 && index <= mRemarkData.size) {
                        findViewById<CommonSelectedHLayout>(R.id.vRemark).setRightTextContent(mRemarkData[index - 1])
                    }
                }
            }

            // Appointment type codes map against mAppointmentTypeData the same way.
            if (StringUtils.isValue(result.workType)) {
                mAppointmentType = result.workType
                val workType = result.workType
                if (workType != null) {
                    val index = workType.toInt()
                    if (index > 0 && index <= mAppointmentTypeData.size) {
                        findViewById<CommonSelectedHLayout>(R.id.vAppointmentType).setRightTextContent(mAppointmentTypeData[index - 1])
                    }
                }
            }

            findViewById<CommonEditHLayout>(R.id.vCooperation).setEditTextContent(result.dealer)
            findViewById<CommonEditHLayout>(R.id.vCooperationCompany).setEditTextContent(result.decoration)
            findViewById<CommonEditHLayout>(R.id.vCooperationBrand).setEditTextContent(result.brand)

            // Type, phone and name may now be valid after loading, so the highlight is recomputed
            // here.
            changeSubmitStyle()
        }
    }

    /**
     * Both lists are cleared before refilling so they stay index-aligned. A null result leaves the
     * organization picker with no entries.
     */
    override fun onOrganizationData(result: List<OrganizationEntity>?) {
        mOrgData.clear()
        mOrgArrays.clear()
        if (result != null) {
            for (item in result) {
                mOrgArrays.add(item.name.toString())
                mOrgData.add(item)
            }
        }
    }

    override fun onCustomerAddData(result: String?) {
        ToastUtils.showToast("新增客户成功!")
        finish()
    }

    override fun onCustomerUpdateData(result: String?) {
        // Posts the update result on the RxBus under event code 4104, so its subscribers receive
        // it as this screen finishes.
        RxBus.instance().post(4104, result)
        ToastUtils.showToast("修改客户成功!")
        finish()
    }

    /**
     * Required by ICustomerView; this screen does nothing for this callback or for onError and
     * onComplete.
     */
    override fun onCustomerData(result: List<CustomerEntity>?) {
    }

    override fun onError() {
    }

    override fun onComplete() {
    }
}
