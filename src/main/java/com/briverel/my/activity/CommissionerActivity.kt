/*
 * Runs a form for applying as, or adding, a pressure-test commissioner, and sends it through the
 * presenter. The TYPE extra picks the mode: 0 and 2 are the self-application path; any other value
 * is the add path, which shows phone, organization and commissioner-type rows. initView sets up
 * the rows, wires the listeners and calls request; the presenter then answers through the
 * on...Data callbacks, which fill the rows and the id fields. Every edit or selection calls
 * changeSubmitStyle to refresh the header button, and onTvRightClick checks the fields again
 * before calling apply or add. The rows show readable text, while the fields keep the ids that are
 * sent.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.CommissionerPresenter
import com.briverel.my.view.ICommissionerView

import kotlinx.android.synthetic.main.activity_commissioner.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.upload.UploadHelper
import briverel.common.ui.activity.ImageActivity
import briverel.common.ui.application.CommonApp
import briverel.common.utils.DateUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.PicType
import briverel.common.utils.StringUtils
import briverel.common.widget.addrsel.AddrMultiSelDialog
import briverel.common.widget.addrsel.AddrSelDialog
import briverel.common.widget.addrsel.AreaModel
import briverel.common.widget.addrsel.AreaMultiSelDialog
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.timerselect.DateSelectDialog

/**
 * description ：试压员
 */
class CommissionerActivity : BaseActivity<CommissionerPresenter>(), ICommissionerView, View.OnClickListener, CommonEditHLayout.OnEditListener {

    /**
     * Keys for the intent extras. When TYPE is absent, mType falls back to 0, the application
     * mode.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"// 0 申请试压员
    }

    /**
     * Used by both the household-address row and, in modes 0 and 2, the service-area row. Each
     * click sets a new callback before showing the dialog, so the row clicked last decides which
     * field gets the result.
     */
    private val mDialogAddress: AddrSelDialog by lazy {
        AddrSelDialog()
    }

    private val mAddressMultiBottom: AddrMultiSelDialog by lazy {
        AddrMultiSelDialog()
    }

    /**
     * Service-area picker for the add path. It is filled and shown only in onAreaListData, after
     * the organization's areas arrive.
     */
    private val mDialogArea: AreaMultiSelDialog by lazy {
        AreaMultiSelDialog()
    }

    /**
     * Shared by the commissioner-type and organization rows. Both the item list and the click
     * listener are replaced on every open, so a pick is always routed to the row that opened it.
     */
    private val mDialogBottom: BottomDialog by lazy {
        BottomDialog()
    }

    private val mDialogDate: DateSelectDialog by lazy {
        DateSelectDialog(this)
    }

    private val mId: String? by lazy {
        intent.getStringExtra(ID)
    }

    private val mType: Int by lazy {
        intent.getIntExtra(TYPE, 0)
    }

    /**
     * These hold ids or codes for the request, not the text shown in the rows.
     */
    private var mAddressData: String? = null// 合并的地址选择
    private var mWorkStart: String? = null // 开始工作时间
    private var mAreaData: String? = null// 服务区域
    /**
     * Set to the file id returned by the upload and cleared to null by the delete buttons. Whether
     * each is empty controls canSubmit and whether tapping the card opens the picker.
     */
    private var mPicFace: String? = null// 身份证正面照
    private var mPicBack: String? = null// 身份证反面照
    private var mOrganization: String? = null// 所属机构
    private var mCustomerType: String? = null// 专员属性
    /**
     * Set just before the photo picker opens and read in onFileResult: 0 sends the upload to the
     * front slot, and any other value sends it to the back slot.
     */
    private var mPicType: Int? = null
    /**
     * Set only by onUserInfoData. Its isRealnameVerify value decides whether submitting in modes 0
     * and 2 applies at once or first opens AgreementActivity.
     */
    private var mUser: UserEntity? = null

    /**
     * mOrgData and mOrgArrays are parallel lists. A row index chosen in the bottom dialog reads
     * the id from mOrgData at the same index, so both must always be appended together.
     */
    private val mOrgData = mutableListOf<OrganizationEntity>()
    private val mOrgArrays = mutableListOf<String>()

    override fun getPresenter(): CommissionerPresenter {
        return CommissionerPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_commissioner
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Modes 0 and 2 hide the phone row. The add path shows organization and type, and makes ID
        // number, commissioner number and household address optional.
        if (mType == 0 || mType == 2) {
            mHeaderLayout.setIvTitleTv("试压员申请", "提交")
            vPhone.visibility = View.GONE
        } else {
            mHeaderLayout.setIvTitleTv("新增试压员", "保存")
            vCustomerType.visibility = View.VISIBLE
            vOrganization.visibility = View.VISIBLE
            vCardId.setIsRequired(false)
            vCustomerNum.setCanEdit(false)
            vCustomerNum.setIsRequired(false)
            vAddress.setIsRequired(false)
        }

        // Runs before any data has loaded. The name is still empty, so the header button starts
        // unselected.
        changeSubmitStyle()

        initData()

        request()

        // value 2 submits the application with the current form content
        RxBus.instance().registerRxBus(this, 4105) {
            if (it != null) {
                when {
                    it == 2 -> {
                        val name = vName.getEditTextContent()
                        vPhone.getEditTextContent()
                        val cardId = vCardId.getEditTextContent()
                        val remark = vRemark.getEditTextContent()
                        show()
                        // Unlike onTvRightClick, this path skips the field checks and the
                        // real-name branch and applies at once. The string templates turn a null
                        // field into the text "null", so an unset start year is sent as "null".
                        mPresenter.getCommissionerApplyData(name, cardId, getPics(), "$mAddressData", "$mWorkStart", "$mAreaData", remark)
                    }
                }
            }
        }
    }

    override fun request() {
        if (mType == 0 || mType == 2) {
            // User info is fetched only in the two application modes, and only when a user is
            // logged in. Without it, mUser stays null.
            CommonApp.getUser()?.let { user ->
                mPresenter.getUserInfoData("${user.id}")
            }
        }

        mPresenter.getOrgListData()

        // Mode 2 also loads the existing commissioner record, which onCommissionerDetailData
        // writes into the form.
        if (mType == 2) {
            mPresenter.getCommissionerDetailData()
        }
    }

    private fun initData() {
        vAgreement.setOnClickListener(this)
        vAddress.setOnClickListener(this)
        vWorkStart.setOnClickListener(this)
        vCustomerArea.setOnClickListener(this)
        vCustomerType.setOnClickListener(this)
        vCardFace.setOnClickListener(this)
        vCardBack.setOnClickListener(this)
        vOrganization.setOnClickListener(this)
        vCardFaceDelete.setOnClickListener(this)
        vCardBackDelete.setOnClickListener(this)
        vName.setOnEditListener(this)
        vCardId.setOnEditListener(this)
        // A valid phone number looks up that person, and onUserOtherInfoData may lock name and ID.
        // Any other input unlocks both rows, but keeps the text a lookup filled in.
        vPhone.setOnEditListener {
            changeSubmitStyle()
            if (PhoneUtils.isPhoneNumber(it)) {
                mPresenter.getOtherUserInfoData(it)
            } else {
                vName.setCanEdit(true)
                vName.setEditTextColor(R.color.cl_1E283C)
                vCardId.setCanEdit(true)
                vCardId.setEditTextColor(R.color.cl_1E283C)
            }
        }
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
     * Repeats the checks in onTvRightClick without the toasts, so the two must be changed
     * together. On the add path it does not require mCustomerType, while onTvRightClick does: the
     * button can look active and submit can still ask for the type.
     */
    private fun canSubmit(): Boolean {
        val name = vName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        when {
            StringUtils.isEmpty(name) -> {
                return false
            }
        }

        if (mType == 0 || mType == 2) {
            when {
                StringUtils.isEmpty(cardId) -> {
                    return false
                }
                // Fails only when both photos are missing. For example, with a front id set and
                // the back null, this branch is false and the check passes.
                StringUtils.isEmpty(mPicFace) && StringUtils.isEmpty(mPicBack) -> {
                    return false
                }
                StringUtils.isEmpty(mAddressData) -> {
                    return false
                }
            }
        } else {
            when {
                StringUtils.isEmpty(phone) -> {
                    return false
                }
                StringUtils.isEmpty(mOrganization) -> {
                    return false
                }
            }
        }
        return true
    }

    override fun onTvRightClick() {
        val name = vName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        val remark = vRemark.getEditTextContent()
        when {
            StringUtils.isEmpty(name) -> {
                ToastUtils.showToast("请输入姓名!")
                return
            }
        }

        if (mType == 0 || mType == 2) {
            when {
                StringUtils.isEmpty(cardId) -> {
                    ToastUtils.showToast("请输入身份证号码!")
                    return
                }
                StringUtils.isEmpty(mPicFace) && StringUtils.isEmpty(mPicBack) -> {
                    ToastUtils.showToast("请上传身份证照片!")
                    return
                }
                StringUtils.isEmpty(mAddressData) -> {
                    ToastUtils.showToast("请选择户籍所在地!")
                    return
                }
            }

            // Any value other than "1" goes to the agreement screen with the typed name and ID
            // number. This includes a null mUser when user info has not loaded yet.
            if (mUser?.isRealnameVerify == "1") {
                show()
                mPresenter.getCommissionerApplyData(name, cardId, getPics(), "$mAddressData", "$mWorkStart", "$mAreaData", remark)
            } else {
                startActivity<AgreementActivity>("type" to 1, "sup_type" to 2, "name" to name, "id_card_num" to cardId)
            }
        } else {
            when {
                StringUtils.isEmpty(phone) -> {
                    ToastUtils.showToast("请输入电话!")
                    return
                }
                StringUtils.isEmpty(mOrganization) -> {
                    ToastUtils.showToast("请选择所属机构!")
                    return
                }
                StringUtils.isEmpty(mCustomerType) -> {
                    ToastUtils.showToast("请选择专员性质!")
                    return
                }
            }
            show()
            // On the add path the ID number, address, start year and area may be empty. The unset
            // ones are sent as "null" through the templates.
            mPresenter.getCommissionerAddData(name, phone, cardId, getPics(), "$mAddressData", "$mWorkStart", "$mAreaData", remark, "$mOrganization", "$mCustomerType")
        }
    }

    override fun onClick(v: View) {
        when (v) {
            vAgreement -> {
                startActivity<AgreementActivity>("type" to 0)
            }
            vAddress -> {
                mDialogAddress.setOnAddr { model ->
                    vAddress.setRightTextContent(model.addr)
                    mAddressData = model.addressIds
                    changeSubmitStyle()
                }
                mDialogAddress.show(supportFragmentManager, "address")
            }
            vWorkStart -> {
                // Only the year is kept; month and day are ignored. A year after the current one
                // shows a toast and leaves both the field and the row unchanged.
                mDialogDate.setShowType(2).setOnDate { year, month, day ->
                    if (year.toInt() > DateUtils.getCurYear()) {
                        ToastUtils.showToast("请选择当年或之前的年份!")
                        return@setOnDate
                    }
                    mWorkStart = year
                    vWorkStart.setRightTextContent(year)
                }
                mDialogDate.show()
            }
            vCustomerArea -> {
                // The add path needs an organization first. The areas are fetched for it, and the
                // picker opens when onAreaListData answers.
                if (mType == 0 || mType == 2) {
                    mDialogAddress.setOnAddr { model ->
                        vCustomerArea.setRightTextContent(model.addr)
                        mAreaData = model.addressIds
                        changeSubmitStyle()
                    }
                    mDialogAddress.show(supportFragmentManager, "address")
                } else {
                    if (StringUtils.isEmpty(mOrganization)) {
                        ToastUtils.showToast("请选择机构")
                        return
                    }
                    mPresenter.getAreaListData("$mOrganization")
                }
            }
            vCustomerType -> {
                mDialogBottom.setDatas(listOf("内部人员", "外部人员"))
                mDialogBottom.setonItemClickListener { view, position, content ->
                    vCustomerType.setRightTextContent(content)
                    // The code is the 1-based position: "内部人员" gives "1" and "外部人员" gives "2".
                    mCustomerType = "${position + 1}"
                    changeSubmitStyle()
                }
                mDialogBottom.show(supportFragmentManager, "opinion")
            }
            vOrganization -> {
                mDialogBottom.setDatas(mOrgArrays)
                mDialogBottom.setonItemClickListener { view, position, content ->
                    vOrganization.setRightTextContent(content)
                    // Depends on mOrgData lining up index-for-index with mOrgArrays, which fed the
                    // dialog.
                    mOrganization = mOrgData[position].id
                    changeSubmitStyle()
                }
                mDialogBottom.show(supportFragmentManager, "opinion")
            }
            vCardFace -> {
                // The picker opens only while no id is stored. After an upload, setImageViewState
                // replaces this view's click listener with a preview.
                if (StringUtils.isEmpty(mPicFace)) {
                    mPicType = 0
                    UploadHelper().showPhotoSelectedDialog(this) {
                        onFileResult(it)
                    }
                }
            }
            vCardBack -> {
                if (StringUtils.isEmpty(mPicBack)) {
                    mPicType = 1
                    UploadHelper().showPhotoSelectedDialog(this) {
                        onFileResult(it)
                    }
                }
            }
            // Reattaching this activity as the listener undoes the preview listener, so a later
            // tap opens the picker again.
            vCardFaceDelete -> {
                vCardFaceDelete.visibility = View.GONE
                vCardFace.setImageResource(R.drawable.ic_card_face)
                vCardFace.setOnClickListener(this)
                mPicFace = null
                changeSubmitStyle()
            }
            vCardBackDelete -> {
                vCardBackDelete.visibility = View.GONE
                vCardBack.setImageResource(R.drawable.ic_card_back)
                vCardBack.setOnClickListener(this)
                mPicBack = null
                changeSubmitStyle()
            }
        }
    }

    /**
     * Joins the two ids with a comma, and a null id becomes "null". For example, front "a1" with
     * no back gives "a1,null".
     */
    private fun getPics(): String {
        return "${mPicFace},${mPicBack}"
    }

    /**
     * Uploads the selected files and uses only the first result. If the upload returns an empty
     * list, nothing is stored, but the button state is still refreshed.
     */
    fun onFileResult(result: List<LocalMedia>?) {
        if (null != result && result.isNotEmpty()) {
            OssUploadUtils.uploadList(this, PicType.identity, result) { list ->
                if (list.isNotEmpty()) {
                    ToastUtils.showToast("上传成功!")
                    val url = "${list[0].url}"
                    if (mPicType == 0) {
                        vCardFaceDelete.visibility = View.VISIBLE
                        mPicFace = list[0].id
                        setImageViewState(url, vCardFace)
                    } else {
                        vCardBackDelete.visibility = View.VISIBLE
                        mPicBack = list[0].id
                        setImageViewState(url, vCardBack)
                    }
                }
                changeSubmitStyle()
            }
        }
    }

    /**
     * Loads the image, and makes a tap open a one-image full-screen viewer at index 0 instead of
     * the picker.
     */
    private fun setImageViewState(url: String, imageView: ImageView) {
        GlideHelper.instance().load(imageView, url)
        imageView.setOnClickListener {
            ImageActivity.startImageActivity(this, it, arrayListOf(url), 0)
        }
    }

    override fun onCommissionerInfoData(result: CommissionerEntity?) {

    }

    /**
     * Prefills mode 2 from the stored record. It also requests an organization list keyed by the
     * record's service area.
     */
    override fun onCommissionerDetailData(result: CommissionerEntity?) {
        if (result != null) {
            mPresenter.getOrganizationListData("${result.serviceArea}")
            vName.setEditTextContent(result.realname)
            vCardId.setEditTextContent(result.idNum)


            // The first photo goes to the front slot and the second, if any, to the back slot.
            // Further items are ignored.
            result.idPicArr?.let { items ->
                val arr = mutableListOf<String>()
                items.forEach {
                    arr.add("${it.url}")
                }
                if (items.isNotEmpty()) {
                    vCardFaceDelete.visibility = View.VISIBLE
                    mPicFace = items[0].id
                    vCardFace.visibility = View.VISIBLE
                    setImageViewState("${items[0].url}", vCardFace)
                    if (items.size > 1) {
                        vCardBackDelete.visibility = View.VISIBLE
                        mPicBack = items[1].id
                        vCardBack.visibility = View.VISIBLE
                        setImageViewState("${items[1].url}", vCardBack)
                    }
                }
            }

            mAddressData = result.idAddr
            vAddress.setRightTextContent(result.idAddrStr)
            // The raw serviceArea string is kept as is. The row shows a string made from
            // serviceAreaStrArr by StringUtils.getIdsString.
            mAreaData = result.serviceArea
            vWorkStart.setRightTextContent(result.workingTime)
            mWorkStart = result.workingTime
            vCustomerArea.setRightTextContent(StringUtils.getIdsString(result.serviceAreaStrArr))
            vRemark.setEditTextContent(result.remark)

            changeSubmitStyle()
        }
    }

    override fun onCommissionerListData(result: List<CommissionerEntity>?) {

    }

    /**
     * Appends without clearing, so a second delivery would add the organizations twice to both
     * lists.
     */
    override fun onOrgListData(result: List<OrganizationEntity>?) {
        if (result != null) {
            result.forEach { item ->
                mOrgData.add(item)
                mOrgArrays.add("${item.name}")
            }
        }
    }

    override fun onAreaListData(result: List<AreaModel>?) {
        if (result != null) {
            mDialogArea.setAreaData(result)
            mDialogArea.setOnAddr { model ->
                vCustomerArea.setRightTextContent(model.addrs)
                // Province id, city id and the area ids are joined with commas in that order, so
                // they are sent as one value.
                mAreaData = "${model.provinceId},${model.cityId},${model.areaIds}"
                changeSubmitStyle()
            }
            mDialogArea.show(supportFragmentManager, "address")
        }
    }

    /**
     * The result value is ignored; any success reply closes the screen.
     */
    override fun onCommissionerAddData(result: String?) {
        ToastUtils.showToast("添加成功!")
        finish()
    }

    /**
     * Passes the reply to RxBusHelper.sendUserInfoUpdate, then shows the success dialog, which
     * closes the activity itself.
     */
    override fun onCommissionerApplyData(result: String?) {
        RxBusHelper.sendUserInfoUpdate(result)
        showSuccessDialog()
    }

    private fun showSuccessDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_success_apply)
                .setConvertListener(object : ViewConvertListener() {
                    // Runs when the dialog's view is bound. Posting finish 200 ms later lets the
                    // success layout appear briefly before the activity closes.
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        Handler().postDelayed({
                            finish()
                        }, 200)

                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }

    override fun onCommissionerExamineData(result: String?) {

    }

    /**
     * For a user verified by real name ("1"), name and ID number are filled from the account, made
     * read-only and greyed out.
     */
    override fun onUserInfoData(result: UserEntity?) {
        if (result != null) {
            mUser = result
            if (result.isRealnameVerify == "1") {
                vName.setCanEdit(false)
                vName.setEditTextContent(result.realname)
                vName.setEditTextColor(R.color.cl_7B8290)
                vCardId.setCanEdit(false)
                vCardId.setEditTextContent(result.idNum)
                vCardId.setEditTextColor(R.color.cl_7B8290)
            }
        }
    }

    /**
     * Applies the same locking to the owner of the typed phone, but does not set mUser. The phone
     * row is shown only on the add path, which never reads mUser.
     */
    override fun onUserOtherInfoData(result: UserEntity?) {
        if (result != null) {
            if (result.isRealnameVerify == "1") {
                vName.setCanEdit(false)
                vName.setEditTextContent(result.realname)
                vName.setEditTextColor(R.color.cl_7B8290)
                vCardId.setCanEdit(false)
                vCardId.setEditTextContent(result.idNum)
                vCardId.setEditTextColor(R.color.cl_7B8290)
            }
        }
    }

}
