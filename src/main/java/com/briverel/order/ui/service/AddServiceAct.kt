/*
 * Drives a service-order entry form whose mode comes from the integer "type" extra. Type 3 loads
 * an existing order by id through the presenter. Every other type asks the presenter for the field
 * option lists instead. The presenter answers through the IAddService callbacks getField,
 * getOrderInfoData, getNeedOrgs and getMobile, which fill the widgets and the shared
 * InlineServiceModel. Each edit re-runs isCanSubmit, which sets the header's submit button state.
 * Submitting checks the phone formats, asks the presenter for the login mobile, and then getMobile
 * copies the form into the model and opens PreviewServiceAct. RxBus events either close the screen
 * or carry a picked map location that is reverse geocoded.
 */
package com.briverel.order.ui.service

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.services.core.LatLonPoint
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import com.briverel.order.model.NeedOrgsModel
import com.briverel.order.ui.service.presenter.AddServicePresenter
import com.briverel.order.ui.service.presenter.IAddService
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.act_add_service.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AddressModel
import briverel.common.model.FieldModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.CommonUtils
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.common.TitleInputLayout
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectFormCurDayDialog

class AddServiceAct : BaseActivity<AddServicePresenter>(), IAddService {

    /**
     * The person picked in the pressure-tester dialog. resetByServiceCode clears it, and copyValue
     * writes its id and name into the model.
     */
    var curServiceUserModel: ServiceUserModel? = null

    /**
     * Assigned in initView and replaced wholesale by getOrderInfoData. Dialog picks write into it
     * at once, but text fields only reach it in copyValue.
     */
    lateinit var model: InlineServiceModel

    private fun getBackFillType() = BaseUtils.getStringArray(R.array.array_back_fill)

    companion object {
        // The model extra is only added when non-null; initView then falls back to an empty
        // InlineServiceModel. The type defaults to 0.
        fun startAct(act: AbsActivity, model: InlineServiceModel?, type: Int = 0) {
            act.startActivity(Intent(act, AddServiceAct::class.java).apply {
                if (model != null) putExtra("model", model)
                putExtra("type", type)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_add_service
    }

    /**
     * Lazy, so the intent is read once on first use; a missing extra gives 0.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    override fun initView(savedInstanceState: Bundle?) {
        // Reading the lazy property forces the workaround object to be built on mRootView during
        // setup, not first in onDestroy.
        mAndroidBug5497Workaround
        // Falls back to a fresh model so later writes to the lateinit property never meet an unset
        // value.
        model = intent.getParcelableExtra("model") ?: InlineServiceModel()
        // Types 0 and 3 only change the title; every other type also gets the network picker and
        // may have the phone field locked.
        if (type == 0 || type == 3) {
            mHeaderLayout?.setIvTitleTv("预约服务", "提交")
        } else {
            mHeaderLayout?.setIvTitleTv("电话订单录入", "提交")
            // The network list needs an address first, because the query is keyed by
            // model.customerArea, which an empty string stands in for when it is null.
            mOrg.setOnClick {
                if (vWidgetSSQ.isEmpty()) {
                    ToastUtils.showToast("请选择小区地址")
                    return@setOnClick
                }
                show()
                mPresenter.getNeedOrgs("", model.customerArea ?: "")
            }

            // A phone number that arrives with the passed model is locked through setNoInput.
            if (!model.orderPersonPhone.isNullOrEmpty()) {
                mOrderPersonPhone.setNoInput()
            }
        }
        mIvQuestion.RxClick {
            PromptDialog(this)
                .setContent("请联系当地经销商或卖家索取服务码")
                .setRight("知道了").isSingle().show()
        }

        // Prefills the address widget from the cache under key "address", if one was stored.
        val addr = CacheHelper.getVal().getEntity<AddressModel>("address", AddressModel::class.java)
        if (addr != null) {
            vWidgetSSQ.addr = addr
            // The network list is then queried by the cached address's area.
            model.customerArea = addr.area
        }
        vWidgetSSQ.setOnClick {
            RouterHelper.buildSearchGao(this, 1)
        }

        // Every listed field re-runs isCanSubmit on change, so the submit button tracks the
        // required fields.
        mOrderServiceCode.setaddTextChanged { isCanSubmit() }
        mServiceCardNo.setaddTextChanged { isCanSubmit() }
        // Limits the service code to 8 characters drawn only from ASCII letters and digits.
        mOrderServiceCode.setMaxLength(8)
        mOrderServiceCode.setDigits("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        mOrderPerson.setaddTextChanged { isCanSubmit() }
        mOrderPersonPhone.setaddTextChanged { isCanSubmit() }
        mOrderServiceTime.setOnClick {
            // The listener is set again on each click. Month and day go into the text exactly as
            // the dialog passes them, with no padding added here.
            mDialogData.setOnDate { year, month, day ->
                mOrderServiceTime.setContent("$year-$month-$day")
                isCanSubmit()
            }
            mDialogData.show()
        }
        mCustomerName.setaddTextChanged { isCanSubmit() }
        mCustomerPhone.setaddTextChanged { isCanSubmit() }
        // The scan starts from the camera permission request; ServiceCardScanCallback receives the
        // result.
        mServiceCardNo.rightClick {
            XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .request(ServiceCardScanCallback(this))
        }
        // Changing the card number drops every person chosen for the previous card, since those
        // lists were fetched by card number.
        mServiceCardNo.setaddTextChanged { resetByServiceCode() }
        // Needs a card number, because the candidate list is fetched by it. mDialogServiceUser is
        // shared with the waterproof pickers, so its data and listener are replaced on every open.
        mPressureTester.setOnClick {
            val serviceCode = mServiceCardNo.getText()
            if (serviceCode.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            mPresenter?.getServiceUserList(serviceCode) { list ->
                mDialogServiceUser.setDatas(list)
                mDialogServiceUser.setonItemClickListener { view, position, s ->
                    curServiceUserModel = s
                    mPressureTester.setContent(s.name)
                    isCanSubmit()
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }
        // At this point no service type tag exists yet. showByServiceType therefore starts with
        // the pressure-tester row shown and the waterproof rows hidden.
        setRxBus()
        setUiLoadLayout()
        request()
        showByServiceType()

        initWaterproof()
        // Default room layout of balcony 0, kitchen 0 and washroom 1, with its display name.
        // HouseTypeNewDialog later overwrites all four together.
        model.balconyType1 = 0
        model.kitchenType1 = 0
        model.washingroomType1 = 1
        model.sgAreaName = "无阳台无厨一卫"
        sgArea.setContent(model.sgAreaName)
    }

    /**
     * Set by getField and read by the room-layout and water-type pickers; it stays null until the
     * presenter answers.
     */
    private var fieldModel: FieldModel? = null

    //重新考虑都需要置空
    fun resetByServiceCode() {
        curServiceUserModel = null
        mPressureTester.setContentEmpty()

        constructPerson.setContentEmpty()
        model.constructPerson = null
        model.constructPersonName = null
        model.constructPersonPhone = null

        servicePerson.setContentEmpty()
        model.servicePerson = null
        model.servicePersonName = null
        model.servicePersonPhone = null
    }

    /**
     * Presenter callback for the network list. Choosing an entry stores its id as model.orgId.
     */
    override fun getNeedOrgs(list: List<NeedOrgsModel>?) {
        mDialogOrg.setDatas(list)
        mDialogOrg.setonItemClickListener(object : BaseAdapter.OnItemClickListener<NeedOrgsModel> {
            override fun onItemClick(itemView: View?, position: Int, s: NeedOrgsModel) {
                mOrg.setContent(s.name)
                model.orgId = s.id
                isCanSubmit()
            }
        })
        mDialogOrg.show(supportFragmentManager, "mDialogOrg")
    }

    /**
     * The dialogs are lazy, so each is built on first use and then reused; each open replaces the
     * data and listener.
     */
    private val mDialogOrg by lazy {
        BottomItemDialog<NeedOrgsModel>().apply {
            setDialogTitle("所属网点")
        }
    }

    /**
     * Also reused by the water-type picker, so whichever opens it last owns its item listener.
     */
    private val mDialogServiceType by lazy {
        BottomItemDialog<SortModel>().apply {
            setDialogTitle("服务类型")
        }
    }
    private val mDialogOrderPersonType by lazy {
        BottomItemDialog<SortModel>().apply {
            setDialogTitle("预约人类型")
        }
    }

    val mDialogServiceUser by lazy {
        BottomItemDialog<ServiceUserModel>()
    }
    private val mDialogData by lazy {
        DateSelectFormCurDayDialog(this)
    }

    override fun getPresenter(): AddServicePresenter = AddServicePresenter().attachView(this)

    /**
     * Type 3 fetches the saved order by model.id, or an empty string when that is absent. Other
     * types only fetch field options.
     */
    override fun request() {
        if (type == 3) {
            mPresenter.request(model.id ?: "")
        } else {
            mPresenter.getFieldsList()
        }
    }

    override fun getField(fieldModel: FieldModel?) {
        this.fieldModel = fieldModel
        fieldModel?.let { field ->
            if (field.orderServiceType?.isEmpty() != true) {
                field.orderServiceType?.let {
                    // Type 3 selects the saved service type, which is only found if
                    // getOrderInfoData already filled model. Other types take the first entry;
                    // it[0] cannot throw because the list is known non-empty.
                    val firstOrNull = if (type == 3) it.firstOrNull { it.id == model.orderServiceType } else it[0]
                    if (firstOrNull != null) {
                        mOrderServiceType.setContent(firstOrNull.name)
                        mOrderServiceType.setTag("${firstOrNull.id}")
                        showByServiceType()
                    }
                }

                if (type == 3) {
                    // Service type tag "1" uses orderPersonType and any other tag uses
                    // orderPersonTypeHeating. The same rule picks the list in the person-type
                    // dialog below.
                    val orderPersonType = if (mOrderServiceType.getTag().toString() == "1") field.orderPersonType else field.orderPersonTypeHeating

                    val firstOrNull = orderPersonType?.firstOrNull { it.id == model.orderPersonType }

                    if (firstOrNull != null) {
                        mOrderPersonType.setContent(firstOrNull.name)
                        mOrderPersonType.setTag("${firstOrNull.id}")
                    }
                }

                mOrderServiceType.setOnClick {
                    mDialogServiceType.setDatas(field.orderServiceType)
                    mDialogServiceType.setonItemClickListener { view, position, s ->
                        mOrderServiceType.setContent(s.name)
                        mOrderServiceType.setTag("${s.id}")
                        // The person-type lists differ by service type, so a new service type
                        // clears the earlier person-type choice and its tag.
                        mOrderPersonType.setContentEmpty()
                        mOrderPersonType.setTag("")
                        isCanSubmit()
                        showByServiceType()
                    }
                    mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
                }

                mOrderPersonType.setOnClick {
                    if (mOrderServiceType.getTag().toString() == "1") {
                        mDialogOrderPersonType.setDatas(field.orderPersonType)
                    } else {
                        mDialogOrderPersonType.setDatas(field.orderPersonTypeHeating)
                    }
                    mDialogOrderPersonType.setonItemClickListener { view, position, s ->
                        mOrderPersonType.setContent(s.name)
                        mOrderPersonType.setTag("${s.id}")
                        // Re-evaluates whether the customer name and phone rows apply to the new
                        // person type.
                        hide()
                        isCanSubmit()
                    }
                    mDialogOrderPersonType.show(supportFragmentManager, "mDialogOrderPersonType")
                }
            }

        }

        // For type 3, setData runs from getOrderInfoData once the saved order arrives, not here.
        if (type != 3) {
            setData()
        }
    }

    override fun getOrderInfoData(data: InlineServiceModel?) {
        if (data != null) {
            model = data

            // Overwrites province, city and area with the *Text values. The area later sent to
            // getNeedOrgs is therefore this text value.
            model.customerProvince = data.customerProvinceText
            model.customerCity = data.customerCityText
            model.customerArea = data.customerAreaText

            setData()
        }
    }

    /**
     * Pushes the model's non-null values into the widgets; the address widget is set even when
     * customerHouse is null.
     */
    fun setData() {
        model.let {

            vWidgetSSQ.setContent(it.customerHouse)
            val customerQuarter = it.customerQuarter
            if (customerQuarter != null) {
                mAddrDetail.setContent(customerQuarter)
            }

            val orderServiceTime = it.orderServiceTime
            if (orderServiceTime != null) {
                mOrderServiceTime.setContent(orderServiceTime)
            }

            val orderServiceCode = it.orderServiceCode
            if (orderServiceCode != null) {
                mOrderServiceCode.setContent(orderServiceCode)
            }

            val orderPerson = it.orderPerson
            if (orderPerson != null) {
                mOrderPerson.setContent(orderPerson)
            }

            val orderPersonPhone = it.orderPersonPhone
            if (orderPersonPhone != null) {
                mOrderPersonPhone.setContent(orderPersonPhone)
            }

            // Customer name and phone only apply once a person type is chosen and its tag is not
            // "1"; hide uses the same rule.
            if (!mOrderPersonType.isEmpty()) {
                if (mOrderPersonType.getTag().toString() != "1") {
                    val customerName = it.customerName
                    if (customerName != null) {
                        mCustomerName.setContent(customerName)
                    }
                    val customerPhone = it.customerPhone
                    if (customerPhone != null) {
                        mCustomerPhone.setContent(customerPhone)
                    }
                }
            }

            val remark = it.remark
            if (remark != null) {
                mRemark.setContent(remark)
            }

        }
        hide()
        isCanSubmit()
    }

    /**
     * Passes 1 to BaseUtils.setVisible only when a person type is chosen and its tag is not "1",
     * and -1 in every other case. copyValue relies on the resulting visibility.
     */
    private fun hide() {
        if (!mOrderPersonType.isEmpty()) {
            if (mOrderPersonType.getTag().toString() != "1") {
                BaseUtils.setVisible(mCustomerName, 1)
                BaseUtils.setVisible(mCustomerPhone, 1)
            } else {
                BaseUtils.setVisible(mCustomerName, -1)
                BaseUtils.setVisible(mCustomerPhone, -1)
            }
        } else {
            BaseUtils.setVisible(mCustomerName, -1)
            BaseUtils.setVisible(mCustomerPhone, -1)
        }
    }

    /**
     * The required fields are the address, card number, service type, time, person, phone and
     * person type. Service code, network and customer fields are not checked here. The selected
     * state is what onTvRightClick tests.
     */
    fun isCanSubmit() {

        var isSelect = true
        if (vWidgetSSQ.isEmpty()) {
            isSelect = false
        }
        if (mServiceCardNo.isEmpty() || mOrderServiceType.isEmpty() || mOrderServiceTime.isEmpty()
            || mOrderPerson.isEmpty() || mOrderPersonPhone.isEmpty() || mOrderPersonType.isEmpty()) {
            isSelect = false
        }

        mHeaderLayout?.setTvRightSelected(isSelect)

    }

    /**
     * Back simply finishes; nothing is saved.
     */
    override fun onBackPressed() {
        onIvLeftClick()
    }

    override fun onIvLeftClick() {
        this.finish()
    }

    private fun copyValue() {
        model.let {
            it.customerHouse = vWidgetSSQ.getText()
            it.customerQuarter = mAddrDetail.getText()
            // An empty tag such as "" becomes null through toIntOrNull instead of throwing.
            it.orderServiceType = mOrderServiceType.getTag().toString().toIntOrNull()
            it.orderServiceTime = mOrderServiceTime.getText()
            it.serviceCardNo = mServiceCardNo.getText()
            it.orderPerson = mOrderPerson.getText()
            it.orderPersonPhone = mOrderPersonPhone.getText()
            it.orderPersonType = mOrderPersonType.getTag().toString().toIntOrNull()
            it.serviceUserId = curServiceUserModel?.id
            it.serviceUserName = curServiceUserModel?.name
            // Hidden customer fields are written as null, so values typed under another person
            // type are not sent.
            if (mCustomerName.visibility == View.VISIBLE) {
                it.customerName = mCustomerName.getText()
                it.customerPhone = mCustomerPhone.getText()
            } else {
                it.customerName = null
                it.customerPhone = null
            }


            it.remark = mRemark.getText()
        }
    }

    /**
     * Phones are only format-checked when filled in; the customer phone is also checked only while
     * visible. The presenter then answers through getMobile.
     */
    override fun onTvRightClick() {
        if (mHeaderLayout.isSelect()) {
            if (!mOrderPersonPhone.isEmpty() && !CommonUtils.checkMobileNumber(mOrderPersonPhone.getText())) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            if (!mCustomerPhone.isEmpty() && mCustomerPhone.visibility == View.VISIBLE && !CommonUtils.checkMobileNumber(mCustomerPhone.getText())) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            show()
            mPresenter.getUserInfoData()
        }
    }

    /**
     * Only type 0 compares the login mobile with the order person's phone. On a mismatch, copy and
     * preview happen only after confirming, and cancelling keeps the form open.
     */
    override fun getMobile(mobile: String) {
        if (type == 0) {
            if (mobile != mOrderPersonPhone.getText()) {
                PromptDialog(this)
                    .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                    .setRight("确定").setLeft("取消").setRightListener {
                        copyValue()
                        PreviewServiceAct.startAct(this, model, type)
                    }
                    .show()
            } else {
                copyValue()
                PreviewServiceAct.startAct(this, model, type)
            }
        } else {
            copyValue()
            PreviewServiceAct.startAct(this, model, type)
        }
    }

    /**
     * Event 8 closes this screen. Events 1 and 26 both deliver a GaoAddressModel that is reverse
     * geocoded.
     */
    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 8, Consumer<Int> {
            this.finish()
        })

        RxBus.instance().registerRxBus(this, 1, Consumer<GaoAddressModel> {
            search(it)
        })
        RxBus.instance().registerRxBus(this, 26, Consumer<GaoAddressModel> {
            search(it)
        })
    }

    private fun search(mTip: GaoAddressModel) {
        // A missing latitude or longitude becomes 0.0 before the search.
        val point = LatLonPoint(mTip.latitude ?: 0.0, mTip.longitude ?: 0.0)
        SearchGaoUtil.searchLatLon(this, point, RegeocodeSearchCallback(mTip, this))
    }

    /**
     * Built on mRootView. initView reads it early, and onDestroy releases it before the superclass
     * runs.
     */
    private val mAndroidBug5497Workaround by lazy { AndroidBug5497Workaround(mRootView) }

    override fun onDestroy() {
        mAndroidBug5497Workaround.destory()
        super.onDestroy()
    }

    override fun isHideSoft(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /** 防水 */
    private fun initWaterproof() {
        // Fetches contacts by card number. A pick stores the id, name and mobile in the
        // construct-person fields of the model.
        constructPerson.setOnClick {
            val serviceCode = mServiceCardNo.getText()
            if (serviceCode.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            mPresenter?.getContactUserList(serviceCode) { list ->
                mDialogServiceUser.setDatas(list)
                mDialogServiceUser.setonItemClickListener { view, position, s ->
                    constructPerson.setContent(s.name)
                    model.constructPerson = s.id
                    model.constructPersonName = s.name
                    model.constructPersonPhone = s.mobile
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }
        // Same flow as above, but it uses the management service list and fills the service-person
        // fields.
        servicePerson.setOnClick {
            val serviceCode = mServiceCardNo.getText()
            if (serviceCode.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            mPresenter?.getManagementServiceUserList(serviceCode) { list ->
                mDialogServiceUser.setDatas(list)
                mDialogServiceUser.setonItemClickListener { view, position, s ->
                    servicePerson.setContent(s.name)
                    model.servicePerson = s.id
                    model.servicePersonName = s.name
                    model.servicePersonPhone = s.mobile
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }

        sgArea.setOnClick {
            val dialog = HouseTypeNewDialog(this)
            // The dialog gets the option lists only if getField has already supplied fieldModel;
            // otherwise setDatas is never called.
            fieldModel?.apply {
                dialog.setDatas(balconyType,kitchenType,washingroomType)
            }
            dialog.setValue { balcony, kitchen, washingroom, name ->
                model.balconyType1 = balcony
                model.kitchenType1 = kitchen
                model.washingroomType1 = washingroom
                model.sgAreaName = name
                sgArea.setContent(name)
            }
            dialog.show()

        }
        // Reuses the service-type dialog, so its title stays the service-type one. A null
        // fieldModel passes null data.
        waterType.setOnClick {
            mDialogServiceType.setDatas(fieldModel?.waterType)
            mDialogServiceType.setonItemClickListener { view, position, s ->
                waterType.setContent(s.name)
                model.waterType1 = s.id
                model.waterType1Name = s.name
            }
            mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
        }
    }

    private fun showByServiceType() {
        // Only service type tag "3" shows the waterproof rows, in place of the pressure-tester
        // row. A null tag counts as not "3".
        if (mOrderServiceType.getTag()?.toString() == "3") {
            constructPerson.visible()
            servicePerson.visible()
            sgArea.visible()
            waterType.visible()
            mPressureTester.gone()
        } else {
            constructPerson.gone()
            servicePerson.gone()
            sgArea.gone()
            waterType.gone()
            mPressureTester.visible()
        }
    }

}
