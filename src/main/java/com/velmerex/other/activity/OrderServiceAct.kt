/*
 * Drives a booking form for a service order. Every text-change and item-click listener writes
 * straight into one shared InlineServiceModel, `params`. initView attaches the listeners, then
 * request() waits for the dictionaries before it fills the selectors. When the entry type is 3 it
 * also asks the view model for an existing order, whose LiveData result replaces `params` and is
 * pushed back into the views by setValue. The visibility helpers clear dependent fields as well as
 * toggling views, so they must run again whenever service type or person type changes. Submitting
 * runs canSubmit, then checkMobile and a preview callback.
 */
package com.velmerex.other.activity

import android.os.Bundle
import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.amap.api.services.core.LatLonPoint
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.other.adapter.OrderServiceContentAdapter
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.velmerex.other.viewmodel.MyOrderServiceVM
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.utils.DictUtils
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.timerselect.DateSelectCurDayDialog

/**
 * Intent extras are read lazily, on first access, so they are only touched after the activity has
 * its intent.
 */
class OrderServiceAct : BaseActivity<ActOrderServiceBinding, MyOrderServiceVM>() {
    /**
     * Entry mode from the intent, default 0: 3 loads an existing order in request(), and 1 keeps
     * the service-type selector visible when there is no service number.
     */
    internal val type by lazy { getIntExtra("type", 0) }
    /**
     * Initial service type, default 1; it is written into params and preselected once the
     * dictionaries load.
     */
    private val orderServiceType by lazy { getIntExtra("orderServiceType", 1) }
    private val serviceNo: String? by lazy { getStringExtra("serviceNo") }
    private val orderId: String? by lazy { getStringExtra("orderId") }
    private val mDialogDate by lazy { DateSelectCurDayDialog(this) }
    internal val mDialogServiceUser by lazy { BottomItemDialog<ServiceUserModel>() }
    /**
     * Assigned in initView before any listener can fire, and later replaced as a whole by the
     * order-detail observer; listeners read the property each time, so they always write into the
     * current model.
     */
    internal lateinit var params: InlineServiceModel
    override fun isUseHeader() = false
    override fun isUseStatus() = false
    private val mOrderServiceContentAdapter by lazy { OrderServiceContentAdapter(this) }

    override fun initView(savedInstanceState: Bundle?) {
        // With no "model" extra an empty model is used; the next two lines then override its
        // service type and card number with the intent values.
        params = getParcelableExtra("model") ?: InlineServiceModel()
        params.orderServiceType = orderServiceType
        params.serviceCardNo = serviceNo
        // Filled before the card-number change listener is attached further down, so this initial
        // value is not routed through resetByServiceCode by that listener.
        binding?.serviceCardNo?.setContent(serviceNo)
        binding?.vIvClose?.click {
            finish()
        }
        binding?.vRvItem?.adapter = mOrderServiceContentAdapter
        binding?.vWidgetMobile?.click {
            show()
            // The reserve mobile is looked up from the current coordinates and house address held
            // in params.
            mViewModel?.getReserveMobile(
                params.longitude,
                params.latitude,
                params.customerHouse,
                HotlinePhoneCallback(this)
            )
        }
        binding?.vWidgetOrderService?.click {
            // canSubmit returns true when a check fails, after it has shown a toast, so the click
            // stops here.
            if (canSubmit()) {
                return@click
            }
            show()
            mViewModel?.checkMobile {
                // If binding is gone when checkMobile answers, the lambda returns without running
                // the preview callback.
                PreviewServiceCallback(this, binding ?: return@checkMobile)(it)
            }
        }
        binding?.vWidgetAddress?.click {
            reqPermission()
        }

        binding?.customerQuarter?.setTextChange(activity) {
            params.customerQuarter = it
        }
        binding?.customerName?.setTextChange(activity) {
            params.customerName = it
        }
        binding?.customerPhone?.setTextChange(activity) {
            params.customerPhone = it
        }
        // A new card number invalidates everything chosen for the old card, so the service user,
        // personnel and water type are cleared.
        binding?.serviceCardNo?.setTextChange(activity) {
            params.serviceCardNo = it
            resetByServiceCode()
        }
        binding?.vIvScan?.click {
            PictureHelper.instance().showPermissionPrompt(activity, "android.permission.CAMERA") {
                XXPermissions.requestCamera(activity) { granted, _ ->
                    if (granted) {
                        QrcodeScanAct.start(activity, ServiceCardQrCallback(binding ?: return@requestCamera, this))
                    }
                }
            }
        }
        // Changing the service type swaps the person-type list (type 2 uses the heating list) and
        // drops the selected person type. The three helpers then recompute visibility and also
        // clear water-type and cooperating-company fields.
        binding?.orderServiceType?.setItemClick {
            params.orderServiceType = it?.codeInt
            if (params.orderServiceType == 2) {
                binding?.orderPersonType?.notifyData(orderPersonTypeHeatingList)
            } else {
                binding?.orderPersonType?.notifyData(orderPersonTypeList)
            }
            params.orderPersonType = null
            binding?.orderPersonType?.setSelected(null)
            hideOwner()
            showByServiceType()
            showByOrderPersonType()
        }
        binding?.orderServiceTime?.click {
            // The date dialog is created once and reused; the listener is replaced on every click
            // so it always sees the current binding.
            mDialogDate.setOnDate(OrderServiceTimeSelector(this, binding ?: return@click))
            mDialogDate.show()
        }
        binding?.orderPerson?.setTextChange(activity) {
            params.orderPerson = it
        }
        binding?.orderPerson?.setOnFocus(activity)
        binding?.orderPersonPhone?.setTextChange(activity) {
            params.orderPersonPhone = it
        }
        binding?.orderPersonType?.setItemClick {
            params.orderPersonType = it?.codeInt
            hideOwner()
            showByOrderPersonType()
        }
        binding?.vPressureTester?.click {
            ServiceCardQueryClick(binding ?: return@click, this)(it)
        }
        binding?.cooperateType?.setItemClick {
            // Code and name are stored together, then the adapter is refreshed from params so the
            // content rows reflect the company type.
            params.cooperateType = it?.codeInt
            params.cooperateTypeName = it?.name
            mOrderServiceContentAdapter.notifyData(params)
        }
        initWaterproof()
        binding?.remark?.afterTextChanged{
            // A null editable stores null rather than an empty string.
            params.remark = it?.toString()
        }
        setUiLoadLayout()
        // Dictionaries are loaded asynchronously; the form is only populated inside request's
        // callback.
        request()
        registerBus()
    }

    /**
     * Wires the fields that showByServiceType shows only for service type 3.
     */
    private fun initWaterproof() {
        binding?.constructPerson?.click {
            ContactQueryClick(binding ?: return@click, this)(it)
        }
        binding?.servicePerson?.click {
            ServiceCardNoClickHandler(binding ?: return@click, this)(it)
        }
        binding?.sgArea?.click {
            val dialog = HouseTypeDialog(activity)
            // The dialog gets the bathroom, kitchen and balcony lists; the chosen area goes to
            // SgAreaSelectHandler, and canSubmit later requires washingroomType1 for type 3.
            dialog.setDatas(
                DictUtils.findDictListByCode("bathroomType"),
                DictUtils.findDictListByCode("kitchenType"),
                DictUtils.findDictListByCode("balconyType")
            )
            dialog.setValue(SgAreaSelectHandler(this, binding ?: return@click))
            dialog.show()
        }
        binding?.waterType?.setItemClick {
            params.waterType1 = it?.codeInt
            params.waterType1Name = it?.name
        }
    }

    /**
     * Checks run in order and the first failure shows one toast and returns true; false means
     * every check passed. Example: person type 4 with cooperateType 1 and an empty distributorName
     * passes the earlier checks and stops at the distributor check.
     */
    private fun canSubmit(): Boolean {
        // Without a binding no check runs and false is returned, so the click goes on to
        // checkMobile.
        val binding = binding ?: return false
        if (binding.vTvAddress.text.isNullOrEmpty()) {
            ToastUtils.showToast("请选择地址")
            return true
        }
        if (binding.customerQuarter.isEmpty()) {
            ToastUtils.showToast("请输入详细地址")
            return true
        }
        if (binding.serviceCardNo.isEmpty()) {
            ToastUtils.showToast("服务卡号不能为空")
            return true
        }
        if (binding.orderServiceType.isEmpty()) {
            ToastUtils.showToast("服务类型不能为空")
            return true
        }
        if (binding.orderServiceTime.isEmpty()) {
            ToastUtils.showToast("服务时间不能为空")
            return true
        }
        if (binding.orderPerson.isEmpty()) {
            ToastUtils.showToast("预约人姓名不能为空")
            return true
        }
        if (binding.orderPersonPhone.isEmpty()) {
            ToastUtils.showToast("预约人电话不能为空")
            return true
        }
        if (binding.orderPersonType.isEmpty()) {
            ToastUtils.showToast("预约人类型不能为空")
            return true
        }
        // Company type and company name are required only for person type 4, and which name is
        // required follows cooperateType 1 or 2.
        if (params.orderPersonType == 4) {
            if (binding.cooperateType.isEmpty()) {
                ToastUtils.showToast("请选择合作公司类型")
                return true
            }
            if (params.cooperateType == 1 && params.distributorName.isNullOrEmpty()) {
                ToastUtils.showToast("分销商名称不能为空")
                return true
            }
            if (params.cooperateType == 2 && params.decorateCompany.isNullOrEmpty()) {
                ToastUtils.showToast("装修公司名称不能为空")
                return true
            }
        }
        // The construction area is required only for service type 3, and only washingroomType1 is
        // tested.
        if (params.orderServiceType == 3 && params.washingroomType1 == null) {
            ToastUtils.showToast("请选择施工区域")
            return true
        }
        return false
    }


    override fun request() {
        // Everything below runs in the callback, because findDictListByCode depends on the
        // dictionaries loaded here.
        DictUtils.getDictList(this, false) {
            if (type == 3) {
                // In mode 3 the form is filled by the order-detail observer; other modes mark the
                // load layout as finished at once.
                mViewModel?.getOrderDetail(params.id)?.submit()
            } else {
                vWidgetRoot?.loadOk()
            }
            binding?.orderServiceType?.notifyData(DictUtils.findDictListByCode("orderServiceType1"))
            // The intent's service type is preselected first, so the title built below can use the
            // selected model's name.
            binding?.orderServiceType?.setSelected(orderServiceType)
            // Without a service number the title and the type selector depend on the entry type
            if (serviceNo.isNullOrEmpty()) {
                val model = binding?.orderServiceType?.selectedModel()
                if (type == 1) {
                    binding?.vTvOrderTitle?.text = "预约"
                    binding?.orderServiceType?.visible()
                } else {
                    binding?.vTvOrderTitle?.text = "${model?.name ?: ""}预约"
                    binding?.orderServiceType?.gone()
                }
            } else {
                binding?.vTvOrderTitle?.text = "预约"
                binding?.orderServiceType?.visible()
            }

            binding?.cooperateType?.notifyData(DictUtils.findDictListByCode("cooperateType"))
            // Cached for later swaps by the service-type click and by setValue.
            orderPersonTypeHeatingList = DictUtils.findDictListByCode("personTypeHeating")
            orderPersonTypeList = DictUtils.findDictListByCode("personType")
            if (params.orderServiceType == 2) {
                binding?.orderPersonType?.notifyData(orderPersonTypeHeatingList)
            } else {
                binding?.orderPersonType?.notifyData(orderPersonTypeList)
            }
            binding?.waterType?.notifyData(DictUtils.findDictListByCode("drainageType"))
            // Order matters: service-type visibility first, then the owner block, then
            // showByOrderPersonType, which clears the cooperating-company fields.
            showByServiceType()
            hideOwner()
            showByOrderPersonType()
        }
    }

    /**
     * Null until the dictionary callback in request() assigns them.
     */
    private var orderPersonTypeHeatingList: List<DictModel>? = null
    private var orderPersonTypeList: List<DictModel>? = null

    override fun initObserve() {
        // A fetched order replaces params entirely and is mirrored into the views; a null result
        // leaves the form unchanged.
        liveDataObserve(mViewModel?.orderDetailLiveData) {
            if (it != null) {
                params = it
                setValue()
            }
        }
    }

    /**
     * Copies params into the views. It calls showByServiceType, which clears water type when the
     * service type is not 3, but it does not call showByOrderPersonType, so loaded company fields
     * are kept.
     */
    private fun setValue() {
        binding?.vTvAddress?.text = params.customerHouse
        // An empty quarter is skipped so text already in the field is not overwritten.
        if (!params.customerQuarter.isNullOrEmpty()) {
            binding?.customerQuarter?.setContent(params.customerQuarter)
        }
        binding?.serviceCardNo?.setContent(params.serviceCardNo)
        binding?.orderServiceType?.setSelected(params.orderServiceType)
        binding?.orderServiceTime?.setContent(params.orderServiceTime)
        binding?.orderPerson?.setContent(params.orderPerson)
        binding?.orderPersonPhone?.setContent(params.orderPersonPhone)
        // The list for the service type is installed before selecting, so the person-type code is
        // looked up in the matching list.
        binding?.orderPersonType?.notifyData(if (params.orderServiceType == 2) orderPersonTypeHeatingList else orderPersonTypeList)
        binding?.orderPersonType?.setSelected(params.orderPersonType)
        binding?.cooperateType?.setSelected(params.cooperateType)
        if (params.orderPersonType == 4) {
            binding?.cooperateType?.visible()
        } else {
            binding?.cooperateType?.gone()
        }
        showByServiceType()

        // Same rule as hideOwner: the owner block is hidden for null or type 1, otherwise shown
        // and filled with the customer name and phone.
        if (params.orderPersonType != null) {
            when (params.orderPersonType) {
                1 -> {
                    binding?.vOwner?.gone()
                }
                else -> {
                    binding?.vOwner?.visible()
                    binding?.customerName?.setContent(params.customerName)
                    binding?.customerPhone?.setContent(params.customerPhone)
                }
            }
        } else {
            binding?.vOwner?.gone()
        }

        binding?.remark?.setText(params.remark)

        mOrderServiceContentAdapter.notifyData(params)
    }

    private fun reqPermission() {
        PictureHelper.instance().showPermissionPrompt(
            activity,
            "android.permission.ACCESS_FINE_LOCATION"
        ) {
            // Coarse and fine location are requested together; the result is handled by
            // LocationPermissionCallback.
            XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(LocationPermissionCallback(this))
        }

    }

    /**
     * The company selector and every company field (buyStore, cbaName, distributorName,
     * decorateCompany) are always cleared, and the selector is shown again only for person type 4,
     * so switching person type discards company entries.
     */
    private fun showByOrderPersonType() {
        binding?.cooperateType?.gone()
        binding?.cooperateType?.setSelected(null)
        params.cooperateType = null
        params.cooperateTypeName = null
        params.buyStore = null
        params.cbaName = null
        params.distributorName = null
        params.decorateCompany = null
        if (params.orderPersonType == 4) {
            binding?.cooperateType?.visible()
        }
        mOrderServiceContentAdapter.notifyData(params)
    }

    private fun hideOwner() {
        // 1 shows and -1 hides via BaseUtils.setVisible; a null type or type 1 gives -1 and any
        // other type gives 1, e.g. type 4 shows the owner block.
        var visible = 1
        if (params.orderPersonType == null) {
            visible = -1
        } else {
            when (params.orderPersonType) {
                1 -> visible = -1
            }
        }
        BaseUtils.setVisible(binding?.vOwner, visible)
    }

    private fun showByServiceType() {
        // Type 3 shows the waterproofing fields and hides the pressure tester. Any other type
        // reverses this and clears water type in both view and params, while construction and
        // service persons in params are left as they are.
        if (params.orderServiceType == 3) {
            binding?.constructPerson?.visible()
            binding?.servicePerson?.visible()
            binding?.sgArea?.visible()
            binding?.waterType?.visible()
            binding?.vPressureTester?.gone()
        } else {
            binding?.constructPerson?.gone()
            binding?.servicePerson?.gone()
            binding?.sgArea?.gone()
            binding?.waterType?.gone()
            binding?.waterType?.setSelected(null)
            params.waterType1 = null
            params.waterType1Name = null
            binding?.vPressureTester?.visible()
        }
    }

    /**
     * Clears in both views and params the service user, construction person, service person and
     * water type, which all belong to a particular service card.
     */
    internal fun resetByServiceCode() {
        params.serviceUserId = null
        params.serviceUserName = null
        binding?.vPressureTester?.setContent("")
        binding?.constructPerson?.setContent("")
        params.constructPerson = null
        params.constructPersonName = null
        params.constructPersonPhone = null
        binding?.servicePerson?.setContent("")
        params.servicePerson = null
        params.servicePersonName = null
        params.servicePersonPhone = null
        params.waterType1 = null
        params.waterType1Name = null
        binding?.waterType?.setSelected(null)


    }

    /**
     * The annotation lists the bus codes this handler receives: 1, 9, 54 and 11.
     */
    @RxBusType(1, 9, 54, 11)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            1 -> {
                // An address pick is reverse-geocoded, with latitude first as LatLonPoint expects,
                // and the result is applied by RegeocodeHandler.
                if (data is GaoAddressModel) {
                    // Missing coordinates are searched as 0.0.
                    val latLon = LatLonPoint(data.latitude ?: 0.0, data.longitude ?: 0.0)
                    SearchGaoUtil.searchLatLon(activity, latLon, RegeocodeHandler(data, this))
                }
            }
            // Codes 9 and 11 both close the form.
            9, 11 -> {
                finish()
            }
            54 -> {
                // Only address, coordinates and booking-person fields are copied from the incoming
                // model; all other fields of params are kept, and setValue then redraws the whole
                // form.
                if (data is InlineServiceModel) {
                    params.customerProvince = data.customerProvince
                    params.customerCity = data.customerCity
                    params.customerArea = data.customerArea
                    params.customerHouse = data.customerHouse
                    params.customerQuarter = data.customerQuarter
                    params.latitude = data.latitude
                    params.longitude = data.longitude
                    params.orderPerson = data.orderPerson
                    params.orderPersonPhone = data.orderPersonPhone
                    setValue()
                }
            }

        }
    }

    /**
     * Only delegates to the base finish.
     */
    override fun finish() {
        super.finish()
    }

    private fun registerBus() {
    }
}
