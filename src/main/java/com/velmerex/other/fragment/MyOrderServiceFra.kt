/*
 * A booking form for a service order: the user enters address, service type, time, booking person,
 * optional owner, service card and, for service type "3", waterproof details. The form is then
 * validated and handed as an InlineServiceModel to a preview screen. initView wires the widgets,
 * clears the form with reset() and, when logged in, calls request(), whose results reach
 * initObserve: the field lists fill mFieldModel and the pickers, and an order detail replaces
 * model and is shown by setValue(). The mutable model and mFieldModel are shared by every handler,
 * and startPreviewService copies the widget values into model just before routing. The submit path
 * is submit(), then isRequredEmpty(), phone format checks, checkMobile with an optional prompt,
 * and finally startPreviewService().
 */
package com.velmerex.other.fragment

import android.os.Bundle
import android.view.View
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.kotlin.observableZip
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.rxjava.RxClick
import com.velmerex.other.R
import com.velmerex.other.activity.OrderServiceAct
import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.velmerex.other.viewmodel.MyOrderServiceVM
import com.briverel.base.Config
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setIvRightThird
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AddressModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectCurDayDialog

/**
 * Runs in one of two modes chosen by the host activity, and most branches below key off that mode
 * and off the string tags stored on the service-type and person-type widgets.
 */
class MyOrderServiceFra() : BaseFragment<FraMyOrderServiceBinding, MyOrderServiceVM>() {

    /**
     * Field lists from fieldListLiveData. It stays null until that data arrives, so any picker or
     * default built from it before then gets no items.
     */
    private var mFieldModel: FieldModel? = null
    /**
     * The order being edited. initView sets it from the "model" extra or a blank instance, the
     * order-detail observer replaces it, and the handlers write picked ids and names into it.
     */
    lateinit var model: InlineServiceModel
    private val mDialogDate: DateSelectCurDayDialog by lazy {
        DateSelectCurDayDialog(mContext)
    }

    /**
     * 3 when hosted by OrderServiceAct (re-booking), otherwise 0. It is lazy so mContext is read
     * on first use, and it picks the titles, the request path, the default selections, the service
     * time and whether a phone mismatch is prompted.
     */
    private val type by lazy {
        if (mContext is OrderServiceAct) 3 else 0
    }

    internal val mDialogServiceUser: BottomItemDialog<ServiceUserModel> by lazy {
        BottomItemDialog<ServiceUserModel>()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra, a fresh model is used, so the reset() defaults below still have an
        // object to write into.
        model = getParcelableExtra("model") ?: InlineServiceModel()
        binding?.run {
            if (type == 3) {
                vTvOrderService.text = "提交"
                vAppBarWidget?.setIvTitle("重新发起预约")
            } else {
                vTvOrderService.text = "预约服务"
                vAppBarWidget?.setTitle("预约")
                vAppBarWidget?.setIvRightThird(R.drawable.ic_service_mobile, initViewIconClick(this, this@MyOrderServiceFra))
            }
            vWidgetCommunity.setTextChange(mContext, initViewTextChange())
            //设置上次一填写的地址信息
            CacheHelper.getVal().getEntity("address", AddressModel::class.java)?.run {
                vWidgetSSQ.addr = this
            }
            vWidgetSSQ.setOnAddr(initViewAddr())
            // The submit button goes through RouterHelper.buildLogin, so the callback it gets
            // decides what happens once login is settled.
            vTvOrderService.click {
                RouterHelper.buildLogin(initViewLogin(this@MyOrderServiceFra))
            }
            vWidgetOrderServiceTime.setOnClick {
                mDialogDate.setOnDate(initViewDateSelected(this))
                mDialogDate.show()
            }
            vTvSelected.click {
                XXPermissions.with(mContext)
                        .permission("android.permission.CAMERA")
                        .request(initViewPermission(this@MyOrderServiceFra, this))
            }
            // Any edit of the card number drops the tester and construction/service people picked
            // for the old card, because they are tied to it.
            RxClick.afterTextChanged(vServiceCard) {
                resetByServiceCode()
            }
            vPressureTester.setOnClick(initViewPressure(this, this@MyOrderServiceFra))
            initWaterproof()
            // The form is cleared before data loads; the observers then overwrite the fields with
            // defaults or with the fetched order.
            reset()
            // When logged out, only the fallback click handlers are installed; if field data
            // arrives later, the observer replaces the person-type handler and sets an item click
            // on the service type.
            if (Config.isLogin) {
                setUiLoadLayout()
                request()
            } else {
                vWidgetOrderServiceType.setOnClick(initViewServiceTypeClick())
                vWidgetOrderPersonType.setOnClick(initViewPersonTypeClick())
            }
        }
    }

    override fun request() {
        // Re-booking needs the old order and the field lists together, so the two requests are
        // zipped; a new booking only needs the field lists.
        if (type == 3) {
            mViewModel?.run {
                this@MyOrderServiceFra.observableZip(getOrderDetail(this@MyOrderServiceFra.model.id), getFieldsList())
            }
        } else {
            mViewModel?.getFieldsList()?.submit()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first empty field with a toast. The type "3"
     * branch fails only when no washroom area is set. If every branch passes, the backfill check
     * still runs.
     */
    private fun isRequredEmpty(): Boolean {
        binding?.run {
            when {
                vWidgetSSQ.isEmpty() -> {
                    ToastUtils.showToast("请选择省市区")
                    return true
                }
                vWidgetCommunity.isEmpty() -> {
                    ToastUtils.showToast("请输入小区名称")
                    return true
                }
                vWidgetAddressDetail.isEmpty() -> {
                    ToastUtils.showToast("请输入详细地址")
                    return true
                }
                vServiceCard.text.isEmpty() -> {
                    ToastUtils.showToast("服务卡号不能为空")
                    return true
                }
                vWidgetOrderServiceTime.isEmpty() -> {
                    ToastUtils.showToast("服务时间不能为空")
                    return true
                }
                vWidgetOrderPerson.isEmpty() -> {
                    ToastUtils.showToast("预约人姓名不能为空")
                    return true
                }
                vWidgetOrderPersonPhone.isEmpty() -> {
                    ToastUtils.showToast("预约人电话不能为空")
                    return true
                }
                vWidgetOrderPersonType.isEmpty() -> {
                    ToastUtils.showToast("预约人类型不能为空")
                    return true
                }
                vWidgetOrderServiceType.tag.toString() == "3" -> {
                    if (model.washingroomType1 == null) {
                        ToastUtils.showToast("请选择施工区域")
                        return true
                    }
                }
            }
            // vIvHas marks the pipes as already backfilled, and in that case a pressure test
            // cannot be booked, so submission is blocked.
            if (vIvHas.isSelected) {
                ToastUtils.showToast("管道回填后，无法预约试压！")
                return true
            }
        }
        return false
    }

    internal fun submit() {
        binding?.run {
            if (!isRequredEmpty()) {
                // Format checks come after the emptiness checks. The owner phone is checked only
                // while the owner section is visible, because a hidden value is discarded in
                // startPreviewService.
                if (!vWidgetOrderPersonPhone.isEmpty() && !CommonUtils.checkMobileNumber(vWidgetOrderPersonPhone.content)) {
                    ToastUtils.showToast("手机号格式不对")
                    return
                }
                if (!vWidgetCustomerPhone.isEmpty() && vOwner.visibility == View.VISIBLE && !CommonUtils.checkMobileNumber(vWidgetCustomerPhone.content)) {
                    ToastUtils.showToast("手机号格式不对")
                    return
                }
                show()
                mViewModel?.run {
                    // The mismatch prompt appears only in mode 0, when the value checkMobile hands
                    // back differs from the booking phone; confirming continues to the preview,
                    // and cancelling stops there.
                    checkMobile {
                        if (this@MyOrderServiceFra.type == 0 && it != vWidgetOrderPersonPhone.content) {
                            PromptDialog(mContext)
                                    .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                                    .setRight("确定")
                                    .setLeft("取消")
                                    .setRightListener {
                                        startPreviewService()
                                    }
                                    .show()
                        } else {
                            startPreviewService()
                        }
                    }
                }
            }
        }
    }

    private fun startPreviewService() {
        binding?.run {
            // With no address selected, the model's province, city and area stay as they were.
            vWidgetSSQ.addr?.run {
                model.customerProvince = province
                model.customerCity = city
                model.customerArea = area
            }
            model.customerHouse = vWidgetCommunity.content
            // Strips every space, so the template left by reset() would become "幢单元室".
            model.customerQuarter = vWidgetAddressDetail.content.replace(" ", "").trim()
            // A missing or non-numeric tag falls back to type 1, so the empty tag is never parsed
            // as a number here.
            model.orderServiceType = vWidgetOrderServiceType.tag?.toString()?.toIntOrNull() ?: 1
            model.orderServiceTime = vWidgetOrderServiceTime.getText()
            model.orderPerson = vWidgetOrderPerson.content
            model.orderPersonPhone = vWidgetOrderPersonPhone.content
            model.orderPersonType = vWidgetOrderPersonType.tag?.toString()?.toInt() ?: 1
            // Owner fields are sent only when the owner section is shown; otherwise they are
            // nulled so stale values are not submitted.
            if (vOwner.visibility == View.VISIBLE) {
                model.customerName = vWidgetCustomerName.content
                model.customerPhone = vWidgetCustomerPhone.content
            } else {
                model.customerName = null
                model.customerPhone = null
            }
            model.remark = vWidgetRemark.getText()
            model.serviceCardNo = vServiceCard.text.toString()
        }
        // type is passed on so the preview knows whether this is a new booking or a re-booking.
        RouterHelper.buildPreviewService(mContext, model, type)
    }


    /**
     * Service type "2" uses the heating list of person types; any other tag, including none, uses
     * the general list. Before field data arrives the result is null.
     */
    internal fun getOrderPersonTypeData(): List<SortModel>? {
        val orderServiceType = binding?.vWidgetOrderServiceType?.tag?.toString()
        return if (orderServiceType == "2") mFieldModel?.orderPersonTypeHeating
        else mFieldModel?.orderPersonType
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.fieldListLiveData) {
            mFieldModel = it
            binding?.run {
                it?.orderServiceType?.run {
                    // A re-booking keeps the old order's service type by matching its id; a new
                    // booking takes the first entry. With no match, the widget keeps its current
                    // value.
                    val item = if (type == 3) {
                        firstOrNull { item -> item.id == model.orderServiceType }
                    } else {
                        firstOrNull()
                    }
                    if (null != item) {
                        vWidgetOrderServiceType.setContent(item.name)
                        vWidgetOrderServiceType.tag = "${item.id}"
                    }
                }
                // The item-click and person-type handlers are installed only here, because they
                // need the loaded lists.
                vWidgetOrderServiceType.setItemClick(childFragmentManager, it?.orderServiceType, initObserveServiceTypeItemClick(this, this@MyOrderServiceFra))
                vWidgetOrderPersonType.setOnClick(initObservePersonTypeClick(this@MyOrderServiceFra, this))

                if (type == 3) {
                    // A re-booking restores the old person type from the list that fits the
                    // current service type.
                    getOrderPersonTypeData()?.run {
                        firstOrNull { item -> item.id == model.orderPersonType }?.let { item ->
                            vWidgetOrderPersonType.setContent(item.name)
                            vWidgetOrderPersonType.tag = item.id.toString()
                        }
                    }
                }
                // Visibility is recomputed after the type tags are set, since both methods read
                // those tags.
                hideOwner()
                showByServiceType()
                // Owner fields are filled only when a person type is chosen and its tag is not
                // "1", matching the rule hideOwner uses to show the owner section.
                if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.tag.toString() != "1") {
                    vWidgetCustomerName.setContent(model.customerName)
                    vWidgetCustomerPhone.setContent(model.customerPhone)
                }
            }
        }

        liveDataObserve(mViewModel?.orderDetailLiveData) {
            // The fetched order replaces model, and its province, city and area fields are
            // overwritten from the *Text variants before setValue fills the form.
            it?.run {
                model = this
                this@MyOrderServiceFra.model.customerProvince = this.customerProvinceText
                this@MyOrderServiceFra.model.customerCity = this.customerCityText
                this@MyOrderServiceFra.model.customerArea = this.customerAreaText
                setValue()
            }
        }
    }

    /**
     * 隐藏业主信息
     */
    internal fun hideOwner() {
        // The owner block and its divider are hidden when no person type is chosen or its tag is
        // "1"; every other tag shows them.
        binding?.run {
            if (vWidgetOrderPersonType.isEmpty() || vWidgetOrderPersonType.tag?.toString() == "1") {
                BaseUtils.setVisible(vOwner, -1)
                BaseUtils.setVisible(vLine, -1)
            } else {
                BaseUtils.setVisible(vOwner, 1)
                BaseUtils.setVisible(vLine, 1)
            }
        }
    }

    /**
     * Copies model into the widgets. Owner fields follow the same person-type rule as hideOwner,
     * and null values leave the widget untouched.
     */
    private fun setValue() {
        binding?.run {
            vWidgetSSQ.setContent(model.sSq)
            vWidgetCommunity.setContent(model.customerHouse)
            vWidgetAddressDetail.setContent(model.customerQuarter)
            // A re-booking gets the date from DateUtils.getCurDateAddOne() instead of the old
            // order's time.
            if (type == 3) {
                vWidgetOrderServiceTime.setContent(DateUtils.getCurDateAddOne())
            } else {
                model.orderServiceTime?.run {
                    vWidgetOrderServiceTime.setContent(this)
                }
            }
            model.orderPerson?.run { vWidgetOrderPerson.setContent(this) }
            model.orderPersonPhone?.run { vWidgetOrderPersonPhone.setContent(this) }
            if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.tag?.toString() != "1") {
                model.customerName?.run { vWidgetCustomerName.setContent(this) }
                model.customerPhone?.run { vWidgetCustomerPhone.setContent(this) }
            }
            // "Has backfill" is selected only when isBackFill is exactly 1; null or any other
            // value selects "no".
            if (model.isBackFill == null || model.isBackFill != 1) {
                vIvNo.isSelected = true
                vIvHas.isSelected = false
            } else {
                vIvNo.isSelected = false
                vIvHas.isSelected = true
            }
            model.remark?.run { vWidgetRemark.setContent(this) }
        }
    }

    private fun initWaterproof() {
        binding?.run binding@{
            constructPerson.setOnClick(initWaterproofConstructPerson(this, this@MyOrderServiceFra))
            servicePerson.setOnClick(initWaterproofServicePerson(this, this@MyOrderServiceFra))
            //施工区域
            sgArea.setOnClick {
                // A new dialog is built on each tap and filled from mFieldModel when it is loaded;
                // the chosen area goes back through the callback.
                HouseTypeNewDialog(mContext).run {
                    mFieldModel?.run {
                        setDatas(balconyType, kitchenType, washingroomType)
                    }
                    setValue(initWaterproofAreaValue(this@MyOrderServiceFra, this@binding))
                    show()
                }
            }
            waterType.setOnClick {
                // A new dialog is built on each tap; the picked leak type's id and name go into
                // model and the name is shown.
                BottomItemDialog<SortModel>().run {
                    setDatas(mFieldModel?.waterType)
                    setonItemClickListener { _, _, it ->
                        waterType.setContent(it.name)
                        model.waterType1 = it.id
                        model.waterType1Name = it.name
                    }
                    show(this@MyOrderServiceFra.childFragmentManager, "mDialogServiceType")
                }
            }
        }
    }

    /**
     * RxBus code 9 clears the whole form; the check on code keeps other codes from doing so.
     */
    @RxBusType(9)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        if (code == 9) {
            reset()
        }
    }

    /**
     * Returns the widgets and the related model fields to a blank booking. The service type falls
     * back to the first loaded entry, and the waterproof and area fields return to fixed defaults.
     */
    private fun reset() {
        binding?.run {
            vWidgetSSQ.setContent("")
            vWidgetCommunity.setContent("")
            // An empty or unloaded list gives null, and the service type widget then keeps its
            // previous content and tag.
            val firstServieType = mFieldModel?.orderServiceType?.run { if (isEmpty()) null else get(0) }
            if (null != firstServieType) {
                vWidgetOrderServiceType.setContent(firstServieType.name)
                vWidgetOrderServiceType.tag = "${firstServieType.id}"
            }
            // The address detail is prefilled with a blank 幢/单元/室 template for the user to
            // complete.
            vWidgetAddressDetail.setContent("        幢        单元         室")
            vWidgetOrderServiceTime.setContentEmpty()
            vWidgetOrderPerson.setContent("")
            vWidgetOrderPersonPhone.setContent("")
            vWidgetOrderPersonType.setContentEmpty()
            // An empty tag makes hideOwner below hide the owner section.
            vWidgetOrderPersonType.tag = ""
            vWidgetCustomerName.setContent("")
            vWidgetCustomerPhone.setContent("")

            //回填状态
            vIvNo.isSelected = false
            vIvHas.isSelected = false
            model.isBackFill = null
            vWidgetRemark.setContentEmpty()
            vServiceCard.setText("")
            vPressureTester.setContentEmpty()
            model.serviceUserId = null
            model.serviceUserName = null
            model.serviceCardNo = null

            // Must run after the person type is cleared, since it reads that widget.
            hideOwner()

            //防水专用
            showByServiceType()
            constructPerson.setContent("")
            model.constructPerson = null
            model.constructPersonName = null
            model.constructPersonPhone = null
            servicePerson.setContent("")
            model.servicePerson = null
            model.servicePersonName = null
            model.servicePersonPhone = null

            //施工区域
            model.balconyType1 = 0
            model.kitchenType1 = 0
            model.washingroomType1 = 1
            model.sgAreaName = "无阳台无厨一卫"
            sgArea.setContent(model.sgAreaName)

            //漏水类型
            waterType.setContent("")
            model.waterType1 = null
            model.waterType1Name = null
        }
    }

    /**
     * Clears only the card-dependent choices; address, time and people fields are kept.
     */
    internal fun resetByServiceCode() {
        binding?.run {
            model.serviceUserId = null
            model.serviceUserName = null
            vPressureTester.setContentEmpty()

            //防水专用
            constructPerson.setContentEmpty()
            model.constructPerson = null
            model.constructPersonName = null
            model.constructPersonPhone = null
            servicePerson.setContentEmpty()
            model.servicePerson = null
            model.servicePersonName = null
            model.servicePersonPhone = null
        }
    }

    internal fun showByServiceType() {
        binding?.run {
            // Service type "3" shows the waterproof fields and hides the pressure tester; every
            // other type does the opposite.
            if (vWidgetOrderServiceType.tag?.toString() == "3") {
                visible(constructPerson)
                visible(servicePerson)
                visible(sgArea)
                visible(waterType)
                gone(vPressureTester)
            } else {
                gone(constructPerson)
                gone(servicePerson)
                gone(sgArea)
                gone(waterType)
                visible(vPressureTester)
            }
        }
    }

    /**
     * Both overrides return true, so the base fragment sets up its header and status handling.
     */
    override fun isUseHeader(): Boolean = true

    override fun isUseStatus(): Boolean = true

}
