/*
 * Drives a service-booking form that sits over a map. The user picks an address by panning the
 * map, by searching, or from a stored order, and fills in type, time, contact and card fields that
 * come from a presenter-loaded field list. The type argument switches modes: 3 reloads an existing
 * order by id and resubmits it, and any other value books a new one. Field data arrives through
 * getField and getOrderInfoData. Submit then checks the form, asks the presenter for user data,
 * and getMobile copies the form into model before opening the preview screen. MapView lifecycle
 * calls are passed on from the fragment's own callbacks.
 */
package com.briverel.order.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeResult
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import com.briverel.order.main.presenter.IOrderService
import com.briverel.order.main.presenter.OrderServicePresenter
import com.briverel.order.ui.search.SearchGaoAct
import com.briverel.order.ui.service.PreviewServiceAct
import com.briverel.order.widget.PhonePopWindow
import kotlinx.android.synthetic.main.fra_order_service_new.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.LeadUtil
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectCurDayDialog

class OrderServiceNewFra : BaseFragment<OrderServicePresenter>(), IOrderService {

    /**
     * Form state that is sent to the preview. It comes from the activity intent "model" extra, is
     * replaced wholesale by getOrderInfoData, and copyValue fills it from the widgets before
     * submit.
     */
    lateinit var model: InlineServiceModel
    var mAMap: AMap? = null
    /**
     * Set to true by initMap and never read in this class.
     */
    var isLoaction = false
    /**
     * Latest reverse-geocode result for the chosen spot. Submit refuses to go on while it is null,
     * and copyValue reads province, city, area and coordinates from it.
     */
    var curAddress: RegeocodeResult? = null
    /**
     * One-shot flag checked in onCameraChangeFinish. While it is true, the next finished camera
     * move is skipped without a lookup and the flag is cleared. The mAddrs click resets it to
     * false.
     */
    var isSearch = false

    val mDialogPhones: BottomDialog by lazy {
        BottomDialog()
    }

    /**
     * Gives the popup a listener built from the returned phone, then drops it down from the phone
     * icon at zero offset.
     */
    override fun getReserveMobile(phone: String?) {

        mPopPhone.setOrderListener(OrderServiceNewFraReserveMobile(phone, this@OrderServiceNewFra))
        mPopPhone.showAsDropDown(mIvPhone, 0, 0)
    }

    /**
     * Mode read from the fragment arguments, defaulting to 0 when the key or the arguments are
     * missing. Value 3 means resubmitting an existing order; getMobile treats 0 specially.
     */
    private val type by lazy {
        arguments?.getInt("type", 0) ?: 0
    }

    override fun getPresenter(): OrderServicePresenter {
        return OrderServicePresenter().attachView(this@OrderServiceNewFra)
    }

    override fun isUseHeader() = false

    override fun isUseStatus() = false

    override fun getLayoutId(): Int {
        return R.layout.fra_order_service_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.hideline()
        // In mode 3 the phone icon is hidden and a cancel button is shown that closes the host
        // activity.
        if (type == 3) {
            mTvOrder.text = "提交"
            mHeaderLayout?.setTitle("重新发起预约")
            BaseUtils.setVisible(mIvPhone, -1)
            BaseUtils.setVisible(mTvCancel, 1)
            com.prisavel.base.rxjava.RxClick.click(mTvCancel) {
                mContext.finish()
            }
        } else {
            mTvOrder.text = "预约服务"
            mHeaderLayout?.setTitle("预约")
            BaseUtils.setVisible(mIvPhone, 1)
            BaseUtils.setVisible(mTvCancel, -1)
        }

        // If there is no parcelable extra, the form starts from an empty model.
        model = mContext.intent.getParcelableExtra("model") ?: InlineServiceModel()

        // MapView must get onCreate with the saved state before its map object is read.
        mMapView.onCreate(savedInstanceState)
        mAMap = mMapView.map
        mAMap?.showIndoorMap(true)

        // The cached flag makes the location permission request run automatically only on the
        // first open. After that it happens only through the relocate button.
        if (CacheHelper.getVal().getInt("isPermission", 0) == 0) {
            reqPermission()
            CacheHelper.getVal().putInt("isPermission", 1)
        }

        // Sets the "location failed" hint as the default. If permission is already granted,
        // reqPermission replaces that state through setStatus(true).
        setStatus(false)
        initMap()

        val mUiSettings = mAMap?.uiSettings
        mUiSettings?.isZoomControlsEnabled = false//不显示缩放按钮
        mUiSettings?.setLogoBottomMargin(-50)//隐藏logo
        // Fixed starting point for the camera. The location layer that initMap turns on moves the
        // view once a fix arrives.
        mAMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(30.20947527094793, 120.21362471562527)))

        setRxBus()

        // Picks the guide key from the user's role type. Roles outside 1 to 5, or no logged-in
        // user, show no guide.
        CommonApp.getUser()?.let {
            when (it.roleType) {
                1, 5 -> {
                    LeadUtil.go(mContext, mRootView, "service")
                }
                2 -> {
                    LeadUtil.go(mContext, mRootView, "service_zy")
                }
                3, 4 -> {
                    LeadUtil.go(mContext, mRootView, "service_nq")
                }
            }
        }

        com.prisavel.base.rxjava.RxClick.click(mTvOrder) {
            onClick(it.id)
        }

        com.prisavel.base.rxjava.RxClick.click(mIvPhone) {
            onClick(it.id)
        }

        com.prisavel.base.rxjava.RxClick.click(mIvRelocation) {
            onClick(it.id)
        }

        mAddrs.setOnClick {
            onClick(R.id.mAddrs)
        }

        // Needs the camera permission; the callback object handles the result.
        vTvSelected.click {
            XXPermissions.with(this@OrderServiceNewFra)
                .permission("android.permission.CAMERA")
                .request(OrderServiceNewFraScanPermission(this@OrderServiceNewFra))
        }

        // The sliding panel may move down to the screen height minus dp_285, and it starts open.
        val mHeight = ScreenUtils.getScreenHeight() - BaseUtils.getDimen(R.dimen.dp_285)
        mScrollLayout.setMaxOffset(mHeight)
        mScrollLayout.setToOpen()

        initOrder()

        // A selected service user belongs to the card number it was looked up with, so editing the
        // card drops that choice and clears the tester field.
        RxClick.afterTextChanged(mServiceCard) {
            curServiceUserModel = null
            mPressureTester.setContentEmpty()
        }

        // The tester lookup needs a non-empty trimmed card number. Otherwise it shows a toast and
        // makes no request. The list comes back through the selection callback object.
        mPressureTester.setOnClick {
            val serviceCard = mServiceCard.text.toString().trim()
            if (serviceCard.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            this.show()
            (this@OrderServiceNewFra.mPresenter as OrderServicePresenter?)?.getServiceUserList(
                serviceCard,
                OrderServiceNewFraServiceUserSelected(this@OrderServiceNewFra)
            )
        }

    }

    val mDialogServiceUser: BottomItemDialog<ServiceUserModel> by lazy {
        BottomItemDialog<ServiceUserModel>()
    }

    private val mDialogData by lazy {
        DateSelectCurDayDialog(mContext)
    }

    private fun initOrder() {
        // Backfill toggles act as a pair: No sets isBackFill to 2 and Has sets it to 1. setData
        // reads the same codes back, treating any value other than 2 as Has.
        com.prisavel.base.rxjava.RxClick.click(mIvNo) {
            mIvNo.isSelected = true
            mIvHas.isSelected = false
            model.isBackFill = 2
        }

        com.prisavel.base.rxjava.RxClick.click(mIvHas) {
            mIvNo.isSelected = false
            mIvHas.isSelected = true
            model.isBackFill = 1
        }

        // The date dialog is created lazily once and reused. Its date callback is set again on
        // each open.
        mOrderServiceTime.setOnClick {
            mDialogData.setOnDate(OrderServiceNewFraOrderDatePicked(this@OrderServiceNewFra))
            mDialogData.show()
        }

        setUiLoadLayout()
        request()
    }

    /**
     * Mode 3 loads the stored order by id, using an empty id if none is set. Other modes only load
     * the selectable field lists.
     */
    override fun request() {
        if (type == 3) {
            mPresenter.request(model.id ?: "")
        } else {
            mPresenter.getFieldsList()
        }
    }

    private val mDialogServiceType: BottomItemDialog<SortModel> by lazy {
        BottomItemDialog<SortModel>()
    }

    private val mDialogOrderPersonType: BottomItemDialog<SortModel> by lazy {
        BottomItemDialog<SortModel>()
    }

    /**
     * Last field lists from the presenter. reset and the waterproof pickers read from it later, so
     * it stays null until getField runs.
     */
    private var fieldModel: FieldModel? = null

    override fun getField(result: FieldModel?) {
        fieldModel = result
        result?.run {
            // This is true when the list is null or has items. A null list falls through safely
            // because of the safe calls, and an empty list skips the whole block.
            if (orderServiceType?.isEmpty() != true) {
                // In mode 3 the entry whose id equals the order's stored service type is chosen.
                // For example, stored type 2 picks the entry with id 2, and no match leaves the
                // field untouched. Otherwise the first entry is the default.
                val model = if (type == 3) orderServiceType?.firstOrNull { it.id == this@OrderServiceNewFra.model.orderServiceType } else orderServiceType?.get(
                    0
                )
                model?.let {
                    mOrderServiceType.setContent(it.name)
                    // The tag holds the selected id as a String. showByServiceType, ishasEmpty and
                    // copyValue all read it in that form.
                    mOrderServiceType.tag = it.id.toString()
                }

                if (type == 3) {
                    // Service type "2" uses the heating person-type list; every other type uses
                    // the general one. The same rule decides what the person-type picker shows.
                    val orderPersonTypes = if (mOrderServiceType.tag.toString() == "2") {
                        result.orderPersonTypeHeating
                    } else {
                        result.orderPersonType
                    }

                    val model =
                        orderPersonTypes?.firstOrNull { it.id == this@OrderServiceNewFra.model.orderPersonType }
                    model?.let {
                        mOrderPersonType.setContent(it.name)
                        mOrderPersonType.tag = it.id.toString()
                    }
                }
                mOrderServiceType.setOnClick {
                    mDialogServiceType.setDatas(orderServiceType)
                    // Changing the service type clears the person type, because the valid list
                    // depends on the type. It then re-evaluates the customer block and the
                    // type-specific fields.
                    mDialogServiceType.setonItemClickListener { view, i, sortModel ->
                        mOrderServiceType.setContent(sortModel.name)
                        mOrderServiceType.tag = sortModel.id.toString()
                        mOrderPersonType.setContentEmpty()
                        mOrderPersonType.tag = ""
                        hide()
                        showByServiceType()
                    }
                    mDialogServiceType.show(
                        this@OrderServiceNewFra.childFragmentManager,
                        "mDialogServiceType"
                    )
                }

                mOrderPersonType.setOnClick {
                    if (mOrderServiceType.tag.toString() == "2") {
                        mDialogOrderPersonType.setDatas(result.orderPersonTypeHeating)
                    } else {
                        mDialogOrderPersonType.setDatas(result.orderPersonType)
                    }
                    mDialogOrderPersonType.setonItemClickListener(OrderServiceNewFraGetFieldPersonTypeClick(this@OrderServiceNewFra))
                    mDialogOrderPersonType.show(
                        this@OrderServiceNewFra.childFragmentManager,
                        "mDialogOrderPersonType"
                    )
                }
            }

        }
        // These run even when result is null, so visibility always matches the current tags.
        hide()
        showByServiceType()
        initWaterproof()

        // Customer name and phone are only prefilled when a person type other than "1" is chosen.
        // That is the same condition under which hide shows their block.
        if (mOrderPersonType.isEmpty().not() && mOrderPersonType.tag.toString() != "1") {
            this@OrderServiceNewFra.model.customerName?.let {
                mCustomerName.setText(it)
            }

            this@OrderServiceNewFra.model.customerPhone?.let {
                mCustomerPhone.setText(it)
            }
        }
    }

    /**
     * Shows the customer name and phone block only when a person type is selected and its id is
     * not "1". copyValue and submit check this visibility to decide whether those fields count.
     */
    fun hide() {
        if (mOrderPersonType.isEmpty().not() && mOrderPersonType.tag.toString() != "1") {
            BaseUtils.setVisible(mllyOrderPerson, 1)
            BaseUtils.setVisible(lineOrderPerson, 1)
        } else {
            BaseUtils.setVisible(mllyOrderPerson, -1)
            BaseUtils.setVisible(lineOrderPerson, -1)
        }
    }

    private fun copyValue() {
        curAddress?.let {
            val address = it.regeocodeAddress
            model.customerProvince = address.province
            // When the geocoder gives no city, every level moves up one. For example, city empty,
            // district "A", township "B" gives city "A" and area "B". With a city present, area
            // takes the district, falling back to the city.
            if (address.city.isNullOrEmpty()) {
                model.customerCity =
                    if (address.district.isNotEmpty()) address.district else address.city
                model.customerArea =
                    if (address.township.isNotEmpty()) address.township else address.district
            } else {
                model.customerCity = address.city
                model.customerArea =
                    if (address.district.isNotEmpty()) address.district else address.city
            }
            model.customerHouse = mAddrs.getText()
            it.regeocodeQuery.point.run {
                model.latitude = latitude.toString()
                model.longitude = longitude.toString()
            }
        }

        // All spaces are removed, including those in the placeholder template that reset writes.
        model.customerQuarter = vEtAddrDet.text.toString().replace(" ", "").trim()
        // toInt on the tag needs a numeric tag. The person type checked in ishasEmpty is set
        // before this runs.
        model.orderServiceType = mOrderServiceType.tag.toString().toInt()
        model.serviceCardNo = mServiceCard.text.toString().trim()
        model.orderServiceTime = mOrderServiceTime.getText()
        model.orderPerson = mOrderPerson.text.toString()
        model.orderPersonPhone = mOrderPersonPhone.text.toString()
        model.serviceUserId = curServiceUserModel?.id
        model.serviceUserName = curServiceUserModel?.name

        model.orderPersonType = mOrderPersonType.tag.toString().toInt()
        // A hidden customer block sends nulls, so values left over from an earlier person type are
        // not submitted.
        if (mllyOrderPerson.visibility == View.VISIBLE) {
            model.customerName = mCustomerName.text.toString()
            model.customerPhone = mCustomerPhone.text.toString()
        } else {
            model.customerName = null
            model.customerPhone = null
        }
        model.remark = mRemark.getText()
    }

    /**
     * Replaces the whole model with the loaded order. The display-text province, city and area are
     * copied into the plain fields, which setData and the POI search use.
     */
    override fun getOrderInfoData(data: InlineServiceModel?) {
        data?.let {
            model = it
            model.customerProvince = it.customerProvinceText
            model.customerCity = it.customerCityText
            model.customerArea = it.customerAreaText
            setData()
        }
    }

    private fun setData() {
        // With a stored province, the stored house text is searched within the stored city. The
        // first POI found is then reverse geocoded so curAddress and the map match the order. No
        // results leaves curAddress unchanged.
        if (model.customerProvince.isNullOrEmpty().not()) {
            mAddrs.setContent(model.customerHouse)
            SearchGaoUtil.searchDetail(
                mContext,
                model.customerHouse ?: "", model.customerCity ?: ""
            ) {
                val pois = it.pois
                if (pois.isNotEmpty()) {
                    val poiItem = pois[0]
                    SearchGaoUtil.searchLatLon(
                        mContext, poiItem.latLonPoint,
                        SetDataRegeocodeCallback(this, poiItem)
                    )
                }
            }
        }

        model.customerQuarter?.let {
            vEtAddrDet.setText(it)
        }

        // A resubmitted order gets the value from DateUtils.getCurDateAddOne instead of its old
        // service time.
        if (type == 3) {
            mOrderServiceTime.setContent(DateUtils.getCurDateAddOne())
        } else {
            model.orderServiceTime?.let {
                mOrderServiceTime.setContent(it)
            }
        }

        model.orderPerson?.let { mOrderPerson.setText(it) }
        model.orderPersonPhone?.let { mOrderPersonPhone.setText(it) }
        if (mOrderPersonType.isEmpty().not() && mOrderPersonType.tag.toString() != "1") {
            model.customerName?.let { mCustomerName.setText(it) }
            model.customerPhone?.let { mCustomerPhone.setText(it) }
        }

        model.isBackFill?.let {
            if (it == 2) {
                mIvNo.isSelected = true
                mIvHas.isSelected = false
            } else {
                mIvNo.isSelected = false
                mIvHas.isSelected = true
            }
        }

        model.remark?.let {
            mRemark.setContent(it)
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns true. So the
     * user sees one message at a time, and true means block submit.
     */
    private fun ishasEmpty(): Boolean {
        if (vEtAddrDet.text.isEmpty()) {
            ToastUtils.showToast("请输入详细地址")
            return true
        }

        if (mServiceCard.text.isEmpty()) {
            ToastUtils.showToast("服务卡号不能为空")
            return true
        }

        if (mOrderServiceTime.isEmpty()) {
            ToastUtils.showToast("服务时间不能为空")
            return true
        }

        if (mOrderPerson.text.isEmpty()) {
            ToastUtils.showToast("预约人姓名不能为空")
            return true
        }

        if (mOrderPersonPhone.text.isEmpty()) {
            ToastUtils.showToast("预约人电话不能为空")
            return true
        }

        if (mOrderPersonType.isEmpty()) {
            ToastUtils.showToast("预约人类型不能为空")
            return true
        }

        // Service type "3" needs a construction area, taken from washingroomType1 as set by the
        // area dialog. Other types need a backfill choice instead.
        if (mOrderServiceType.tag.toString() == "3") {
            if (model.washingroomType1 == null) {
                ToastUtils.showToast("请选择施工区域")
                return true
            }
        } else {
            if (model.isBackFill == null) {
                ToastUtils.showToast("请选择管道回填")
                return true
            }
        }

        // Even with a valid choice, selecting Has still blocks submit.
        if (mIvHas.isSelected) {
            ToastUtils.showToast("管道回填后，无法预约试压！")
            return true
        }


        return false
    }

    private fun onClick(v: Int) {
        when (v) {

            R.id.mTvOrder -> {
                // Each branch runs only after buildLogin reports true in its callback.
                RouterHelper.buildLogin {
                    if (it) {
                        // An empty let is used only for its null check. Without a geocoded
                        // address, submit stops with a toast.
                        curAddress?.let {

                        } ?: kotlin.run {
                            ToastUtils.showToast("定位失败!")
                            return@buildLogin
                        }

                        if (ishasEmpty()) return@buildLogin

                        // Phone formats are checked only after the empty checks. The customer
                        // phone is checked only while its block is visible.
                        if (mOrderPersonPhone.text.isNotEmpty() && CommonUtils.checkMobileNumber(
                                mOrderPersonPhone.text.toString()
                            ).not()
                        ) {
                            ToastUtils.showToast("手机号格式不对")
                            return@buildLogin
                        }

                        if (mCustomerPhone.text.isNotEmpty() && mllyOrderPerson.visibility == View.VISIBLE && CommonUtils.checkMobileNumber(
                                mCustomerPhone.text.toString()
                            ).not()
                        ) {
                            ToastUtils.showToast("手机号格式不对")
                            return@buildLogin
                        }

                        this.show()
                        // Shows progress and asks the presenter for user info. copyValue and
                        // navigation happen later, in getMobile, not here.
                        this@OrderServiceNewFra.mPresenter.getUserInfoData()
                    }
                }

            }

            R.id.mIvPhone -> {
                RouterHelper.buildLogin {
                    if (it) {
                        this.show()
                        // The current spot's longitude, latitude and district are sent as strings.
                        // Each is null when no address has been geocoded yet.
                        this@OrderServiceNewFra.mPresenter.getReserveMobile(
                            curAddress?.regeocodeQuery?.point?.longitude?.toString(),
                            curAddress?.regeocodeQuery?.point?.latitude?.toString(),
                            curAddress?.regeocodeAddress?.district
                        )
                    }
                }

            }
            R.id.mIvRelocation -> {
                reqPermission()
            }
            R.id.mAddrs -> {
                // Clears the skip flag before leaving for search. The chosen address returns
                // through RxBus code 1 in setRxBus.
                isSearch = false
                RouterHelper.buildLogin {
                    if (it) SearchGaoAct.startAct(mContext)
                }

            }

        }
    }

    private val mPopPhone by lazy {
        PhonePopWindow(mContext)
    }

    /**
     * In mode 0, a booking phone that differs from the given mobile needs confirmation first, and
     * cancelling does nothing. In every other case the form is copied and the preview opens at
     * once.
     */
    override fun getMobile(mobile: String) {
        if (type == 0 && mobile != mOrderPersonPhone.text.toString()) {
            PromptDialog(mContext)
                .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                .setRight("确定")
                .setLeft("取消")
                .setRightListener {
                    copyValue()
                    PreviewServiceAct.startAct(mContext, model, this@OrderServiceNewFra.type)
                }.show()
        } else {
            copyValue()
            PreviewServiceAct.startAct(mContext, model, this@OrderServiceNewFra.type)
        }
    }

    /**
     * Called from initView and again whenever location permission turns out to be granted. Each
     * call sets the style again and replaces the camera listener.
     */
    private fun initMap() {
        isLoaction = true

        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000);//定位间隔，单位毫秒
        mAMap?.isMyLocationEnabled = true //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0f);//设置圆形的边框粗细
        myLocationStyle.showMyLocation(true)

        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        mAMap?.myLocationStyle = myLocationStyle //设置定位蓝点的Style

        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            // When the map stops moving, the new centre is reverse geocoded, which refreshes the
            // picked address. The search flag lets exactly one such move pass without a lookup.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (isSearch) {
                    isSearch = false
                    return
                }
                val latLng = cameraPosition.target
                SearchGaoUtil.searchLatLon(
                    mContext,
                    latLng,
                    OrderServiceNewFraCameraChangeFinish(this@OrderServiceNewFra)
                )

            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    /**
     * The map is destroyed together with the view. onDestroy passes the call on as well.
     */
    override fun onDestroyView() {
        mMapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    private fun setRxBus() {
        // Code 1 carries an address picked in search. Its coordinates are reverse geocoded, with
        // null latitude or longitude becoming 0.0. Code 9 clears the form through reset.
        RxBus.instance().registerRxBus(this@OrderServiceNewFra, 1) { gaoModel: GaoAddressModel ->
            SearchGaoUtil.searchLatLon(
                mContext,
                LatLonPoint(gaoModel.latitude ?: 0.0, gaoModel.longitude ?: 0.0),
                SetRxBusRegeocodeCallback(this@OrderServiceNewFra, gaoModel)
            )
        }

        RxBus.instance()
            .registerRxBus(this@OrderServiceNewFra, 9) { _: String ->
                reset()
            }
    }

    /**
     * True sets up the location layer again. False only swaps the address hint and leaves the map
     * as it was.
     */
    private fun setStatus(isSuc: Boolean) {
        if (isSuc) {
            initMap()
        } else {
            mAddrs.setHint("定位失败，请输入服务地址")
        }
    }

    private fun reqPermission() {
        // Both coarse and fine location must already be granted to skip the request. After
        // success, RxBus code 25 is posted with 0.
        if (XXPermissions.isGranted(
                mContext,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            setStatus(true)
            RxBus.instance().post(25, 0)
        } else {
            XXPermissions.with(this@OrderServiceNewFra)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // A partial grant does nothing, so the fragment waits for a full grant.
                        if (all) {
                            setStatus(true)
                            RxBus.instance().post(25, 0)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // Only a permanent denial offers the settings shortcut. Any denial still
                        // falls back to the failed-location hint.
                        if (never) {
                            PromptDialog(mContext)
                                .setTitle("定位服务未开启")
                                .setContent("请到设置>隐私>定位服务中开启定位服务")
                                .setLeft("暂不开启")
                                .setRight("去设置")
                                .setRightListener {
                                    XXPermissions.startSetting(
                                        mContext,
                                        listOf(
                                            "android.permission.ACCESS_COARSE_LOCATION",
                                        )
                                    )
                                }.show()
                        }
                        setStatus(false)
                    }

                })
        }
    }

    /**
     * Brings the form back to a new booking: first service type, placeholder address, cleared
     * widgets, and cleared matching model fields. hide and showByServiceType run after the tags
     * change so visibility follows the reset values.
     */
    private fun reset() {
        fieldModel?.run {
            if (orderServiceType.isNullOrEmpty().not()) {
                orderServiceType?.get(0)?.let {
                    mOrderServiceType.setContent(it.name)
                    mOrderServiceType.tag = it.id.toString()
                }
            }
        }

        vEtAddrDet.setText("          幢          单元           室")
        mOrderServiceTime.setContentEmpty()
        mOrderPerson.setText("")
        mOrderPersonPhone.setText("")
        mServiceCard.setText("")
        mOrderPersonType.setContentEmpty()
        mOrderPersonType.tag = ""
        mCustomerName.setText("")
        mCustomerPhone.setText("")
        mPressureTester.setContentEmpty()
        curServiceUserModel = null

        mIvNo.isSelected = false
        mIvHas.isSelected = false
        model.isBackFill = null

        mRemark.setContentEmpty()
        hide()
        showByServiceType()

        constructPerson.setContentEmpty()
        model.constructPerson = null
        model.constructPersonName = null
        model.constructPersonPhone = null

        servicePerson.setContentEmpty()
        model.servicePerson = null
        model.servicePersonName = null
        model.servicePersonPhone = null

        sgArea.setContentEmpty()
        model.balconyType1 = null
        model.kitchenType1 = null
        model.washingroomType1 = null
        model.sgAreaName = null

        waterType.setContentEmpty()
        model.waterType1 = null
        model.waterType1Name = null
    }

    /**
     * Stores the point as strings in the cache. A null point stores the text "null" for both keys,
     * because toString is called on a null Double.
     */
    fun post2Mypost(latlng: LatLonPoint?) {
        CacheHelper.getVar().put("latitude", latlng?.latitude.toString())
        CacheHelper.getVar().put("longitude", latlng?.longitude.toString())
    }

    /**
     * Service user chosen for the current card. It is cleared on card edits and reset, and
     * copyValue sends its id and name.
     */
    var curServiceUserModel: ServiceUserModel? = null

    private fun initWaterproof() {
        // Both person lookups need a card number first, just like the tester lookup.
        constructPerson.setOnClick {
            val serviceCard = mServiceCard.text.toString().trim()
            if (serviceCard.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            this.show()
            (this@OrderServiceNewFra.mPresenter as OrderServicePresenter?)?.getContactUserList(
                serviceCard,
                OrderServiceNewFraConstructPersonSelected(this@OrderServiceNewFra)
            )
        }

        servicePerson.setOnClick {
            val serviceCard = mServiceCard.text.toString().trim()
            if (serviceCard.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            this.show()
            (this@OrderServiceNewFra.mPresenter as OrderServicePresenter?)?.getManagementServiceUserList(
                serviceCard,
                OrderServiceNewFraServicePersonSelected(this@OrderServiceNewFra)
            )
        }

        // A new area dialog opens each time, filled with balcony, kitchen and washroom options
        // when the field lists are loaded.
        sgArea.setOnClick {
            val dialog = HouseTypeNewDialog(mContext)
            fieldModel?.run {
                dialog.setDatas(balconyType, kitchenType, washingroomType)
            }

            dialog.setValue(OrderServiceNewFraWaterproofAreaSelected(this@OrderServiceNewFra))
            dialog.show()
        }

        waterType.setOnClick {
            // Reuses the service-type dialog and puts its own item listener in place. The
            // service-type click handler sets its listener again each time it opens.
            mDialogServiceType.setDatas(fieldModel?.waterType)
            mDialogServiceType.setonItemClickListener { view, i, sortModel ->
                waterType.setContent(sortModel.name)
                model.waterType1 = sortModel.id
                model.waterType1Name = sortModel.name
            }
            mDialogServiceType.show(
                this@OrderServiceNewFra.childFragmentManager,
                "mDialogServiceType"
            )
        }
    }

    /**
     * Type "3" shows the waterproof fields and hides backfill and the tester. Every other type,
     * including an empty tag, does the reverse. ishasEmpty follows the same split.
     */
    private fun showByServiceType() {
        if (mOrderServiceType.tag == "3") {
            constructPerson.visible()
            servicePerson.visible()
            sgArea.visible()
            waterType.visible()

            vWidgetFill.gone()
            mPressureTester.gone()
        } else {
            constructPerson.gone()
            servicePerson.gone()
            sgArea.gone()
            waterType.gone()

            vWidgetFill.visible()
            mPressureTester.visible()
        }
    }
}
