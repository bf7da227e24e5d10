/*
 * Collects and submits a subsidy application for an existing record: initView wires the form
 * widgets and then requests the record by id. onSubsidyInfoData stores the result in
 * mSubsidyEntity and fills the form; most handlers do nothing until that entity exists. Every edit
 * re-runs canSubmit, which only sets the highlight on the header's right button. Tapping that
 * button copies the form into the entity, validates it and may ask for confirmation; submit then
 * sends it through the presenter. onSubsidyApplyData broadcasts the result and shows a success
 * dialog that closes the screen.
 */
package com.briverel.my.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.Config
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.adapter.ProductsUseAdapter
import com.briverel.my.adapter.SubsidyPipConsumptionAdapter
import com.briverel.my.adapter.UpVideoAdapter
import com.briverel.my.entity.ProductCategoryEntity
import com.briverel.my.entity.ProductsUseModel
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy_add.*

import briverel.common.helper.router.RouterHelper
import briverel.common.helper.upload.UploadCallBack
import briverel.common.helper.upload.UploadHelper
import briverel.common.model.AttachModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.attach.OnAttachClickListener
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomMutiDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.item.CommonSelectedHLayout
import briverel.common.widget.item.CommonSelectedLayout

import java.math.BigDecimal

/**
 * 补贴申请
 *
 */
class SubsidyAddActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, CommonEditHLayout.OnEditListener,
    View.OnClickListener {

    companion object {

        /**
         * Intent extra key for the record id; mId is passed to the info request and to the
         * add-service route, and is null when the extra is missing.
         */
        const val ID = "id"

        /**
         * Intent extra key for an integer type, defaulting to 0, which is sent as a string with
         * every apply request.
         */
        const val TYPE = "type"

    }


    /**
     * Gates service-card lookups. While false, the card field reaching 8 or more characters only
     * flips this to true and starts no lookup. onSubsidyInfoData sets it true after filling the
     * card, so later edits do look up.
     */
    var isNoOne = false

    private val mId by lazy { intent.getStringExtra(ID) }

    private val mType by lazy<Int> { intent.getIntExtra(TYPE, 0) }

    /**
     * Null until onSubsidyInfoData runs. onTvRightClick writes form values into it and submit
     * sends it.
     */
    private var mSubsidyEntity: SubsidyEntity? = null

    /**
     * Scratch list used only inside the category dialog callback. It keeps the previous selections
     * so re-chosen categories keep their piping specification, and it is cleared when the callback
     * ends.
     */
    private val mTempData = mutableListOf<ProductCategoryEntity>()
    /**
     * The categories currently chosen, in dialog order. Their rows live in vCateProductContent,
     * and onTvRightClick assigns this same list object to the entity.
     */
    private val mQualityData = mutableListOf<ProductCategoryEntity>()

    private val mQuality by lazy<Array<String>> { BaseUtils.getStringArray(R.array.quality) }

    private val mPipingSpecification by lazy<Array<String>> {
        BaseUtils.getStringArray(
            R.array.pipingSpecification
        )
    }


    /**
     * One dialog instance serves both the category picker and every row's specification picker.
     * Each opening replaces its data and its value callback, so the latest setValue decides what a
     * pick does.
     */
    private val mDialogQuality by lazy { BottomMutiDialog() }

    private val mSubsidyPipConsumptionAdapter by lazy { SubsidyPipConsumptionAdapter(this) }

    private val mDialogProductsUse by lazy { BottomMutiDialog() }

    private val mProductUseAdapter by lazy { ProductsUseAdapter() }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_subsidy_add

    /**
     * The consumption callback and adapters are set before request(), so the loaded record lands
     * in views that are already wired.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("补贴申请")
        mHeaderLayout.setRightTv("提交")
        // The total pipe consumption is computed from the rows, not typed in.
        vConsumption.setNoInput()
        // Each row's value is summed as a decimal, so rows "1.8" and "2" give a total of 3.8.
        // With no rows the sum is 0, which is stored as "0".
        mSubsidyPipConsumptionAdapter.setTextChange {
            // Row edits are ignored until the record is loaded, because the total is stored on the
            // entity.
            mSubsidyEntity?.let { subsidy ->
                val consumption = mSubsidyPipConsumptionAdapter.datas.sumOf { BigDecimal.valueOf(CommonUtils.str2Double(it.value)) }
                subsidy.consumption = consumption.stripTrailingZeros().toPlainString()
                if (subsidy.consumption.isNullOrEmpty()) {
                    vConsumption.setContentEmpty()
                } else {
                    vConsumption.setContent(subsidy.consumption)
                }
            }
        }
        vRvPipingConsumption.adapter = mSubsidyPipConsumptionAdapter

        initData()
        initAttachmentView()
        request()
    }

    /**
     * Registers the listeners. Product rows, category picking and field validation all feed
     * changeSubmitStyle or the shared lists.
     */
    private fun initData() {
        mRvProductsUse.layoutManager = LinearLayoutManager(this)
        mRvProductsUse.adapter = mProductUseAdapter
        // Keeps productsUseList in step with the rows the adapter reports as changed.
        mProductUseAdapter.setChange {
            productsUseList.clear()
            productsUseList.addAll(mProductUseAdapter.datas)
        }
        // Starts with the button unhighlighted, because the fields are still empty.
        changeSubmitStyle()
        vCateProduct.setOnClickListener(this)
        vName.setOnEditListener(this)
        vPhone.setOnEditListener(this)
        vMoney.setEditInputType(EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_DECIMAL)  //只允许数字和小数点
        // Limits money to two decimals: "12.345" splits into "12" and "345", and since the second
        // part has more than two characters it becomes "12.34" with a toast. With decimals the
        // result is capped at 13 characters. Without a dot, input longer than 12 characters is cut
        // to its first 12.
        vMoney.setOnEditListener {
            changeSubmitStyle()

            val tmpStr = it.split(".")
            if (tmpStr.size > 1 && tmpStr[1].length > 2) {
                ToastUtils.showToast("最多输入两位小数！")
                val trimmed = "${tmpStr[0]}.${tmpStr[1].substring(0, 2)}"
                vMoney.setEditTextContent(trimmed)
                if (trimmed.length > 13) {
                    vMoney.setEditTextContent(trimmed.substring(0, 13))
                }
            } else {
                if (it.length > 12) {
                    vMoney.setEditTextContent(it.substring(0, 12))
                }
            }

        }
        // An empty card clears both dealer names, and fewer than 8 characters does nothing. At 8
        // or more characters the card is cut to 8 and looked up together with the order id, once
        // isNoOne is true.
        vNumberCard.setOnEditListener {
            when {
                it.isEmpty() -> {
                    vNameJxs.setContent("")
                    vNameFxs.setContent("")
                }
                it.length >= 8 -> {
                    if (isNoOne) {
                        if (it.length > 8) {
                            vNumberCard.setEditTextContent(it.substring(0, 8))
                        }
                        // The lookup result arrives in onSubsidyServiceCodeData.
                        mPresenter.getServiceCodeInfo(
                            vNumberCard.getEditTextContent(),
                            this@SubsidyAddActivity.mSubsidyEntity?.orderId
                        )
                    } else {
                        isNoOne = true
                    }
                }
            }
        }
        // 备注最多200字
        vRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Over 200 characters, the text is cut to its first 200 and the cursor moves to the
            // end. The setText call runs this watcher again, but 200 characters no longer exceed
            // the limit, so it stops there.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().length > 200) {
                    ToastUtils.showToast("输入数字超过限制200个")
                    vRemark.setText(s.toString().substring(0, 200))
                    vRemark.setSelection(vRemark.text.length)
                }
            }
        })
    }

    /**
     * Only the product category row is handled here.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v) {
                vCateProduct -> {
                    // The current label text preselects the options already chosen.
                    mDialogQuality.setDatas(mQuality, vCateProduct.getRightTextContent())
                    // Rebuilds the category list from the picks. For example, with A (spec x)
                    // chosen before, picking A and B moves A into mTempData, reuses A with spec x,
                    // and creates B with its id and name but no spec. All rows are redrawn.
                    mDialogQuality.setValue { values, ids ->
                        mTempData.addAll(mQualityData)
                        mQualityData.clear()
                        vCateProduct.setRightTextContent("")
                        vCateProductContent.removeAllViews()
                        values?.forEachIndexed { index, s ->
                            vCateProduct.setRightTextContent(StringUtils.getIdsString(values, "、"))
                            var qualityData = ProductCategoryEntity()
                            // Assumes ids line up index by index with values.
                            qualityData.quality = ids?.get(index)
                            qualityData.qualityName = s
                            // If several saved entries share a name, the last match wins.
                            mTempData.forEach {
                                if (it.qualityName == s) {
                                    qualityData = it
                                }
                            }
                            mQualityData.add(qualityData)
                            vCateProductContent.addView(initCategoryProductView(qualityData))
                        }
                        mTempData.clear()
                    }
                    mDialogQuality.show(supportFragmentManager, "subsidy")
                }
                else -> {}
            }
        }
    }

    /**
     * Name and phone edits re-evaluate the button highlight.
     */
    override fun onEditClick(content: String) {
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
     * Drives only the highlight. onTvRightClick runs its own checks and does not call this.
     */
    private fun canSubmit(): Boolean {
        val name = vName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        val money = vMoney.getEditTextContent()
        if (StringUtils.isEmpty(name)) {
            return false
        }
        if (StringUtils.isEmpty(money)) {
            return false
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            return false
        }
        val attachmentData = vAttachmentView.getAttachmentData()
        // At least five attachments are required, so four gives false.
        if (attachmentData.size <= 4) {
            return false
        }
        return true
    }

    override fun request() {
        // The loaded record arrives in onSubsidyInfoData.
        mPresenter.getSubsidyInfoDataAField(mId, "1")
    }


    /**
     * Every form value is copied into the entity before validating, so the entity holds the edits
     * even when a check fails. Checks run in order: name, phone, money, consumption, uploaded
     * photos, then uploads still in progress.
     */
    override fun onTvRightClick() {
        mSubsidyEntity?.let {
            //补贴人
            it.plumberName = vName.getEditTextContent()
            it.plumberPhone = vPhone.getEditTextContent()
            it.subsidyName = vName.getEditTextContent()
            it.subsidyPhone = vPhone.getEditTextContent()
            it.subsidyMoney = vMoney.getEditTextContent()
            //图片附件id
            it.pressureAttachIds = vAttachmentView.getAttachmentIds()
            it.videoAttachId = mUpVideoAdapter.getIds()
            //营销
            it.orgName = vMarketing.getRightTextContent()
            it.cbaName = vNameJxs.getEditTextContent()
            it.distributorName = vNameFxs.getEditTextContent()
            it.serviceCard = vNumberCard.getEditTextContent()
            // Assigns the live selection list itself, not a copy.
            it.productCategory = mQualityData
            //施工信息
            it.note = vRemark.text.toString().trim()
            it.servicePersonName = vCommName.getRightTextContent()
            it.servicePersonPhone = vCommPhone.getRightTextContent()
            it.customerName = vNameOwner.getRightTextContent()
            it.customerPhone = vPhoneOwner.getRightTextContent()
            it.orderFinishInfo = vStateFinish.getRightTextContent()
            it.examineTime = vTimeFinish.getRightTextContent()
            it.serviceTypeName = vPressure.getRightTextContent()
            //消费信息
            it.consumption = vConsumption.getText()
            it.productsUse = productsUseList
            //判断是否可以提交
            if (StringUtils.isEmpty(it.subsidyName)) {
                ToastUtils.showToast("请输入补贴人姓名！")
                return
            }
            if (StringUtils.isEmpty(it.subsidyPhone)) {
                ToastUtils.showToast("请输入补贴人电话！")
                return
            }
            if (StringUtils.isEmpty(it.subsidyMoney)) {
                ToastUtils.showToast("请输入补贴金额！")
                return
            }
            if (StringUtils.isEmpty(it.subsidyMoney)) {
                ToastUtils.showToast("请输入补贴金额！")
                return
            }
            if (StringUtils.isEmpty(it.consumption)) {
                ToastUtils.showToast("请输入总用管量！")
                return
            }
            if (StringUtils.isEmpty(vAttachmentView.getAttachmentIds())) {
                ToastUtils.showToast("请上传试压照片！")
                return
            }
            if (vAttachmentView.uploadingState()) {
                ToastUtils.showToast("附件上传中，请稍后!")
                return
            }
            // If the subsidy person matches the owner by both phone and name, the user must
            // confirm first. Cancel sends nothing.
            if (vPhoneOwner.getRightTextContent() == it.subsidyPhone && vNameOwner.getRightTextContent() == it.subsidyName) {
                val dialog = PromptDialog(this)
                dialog.setContent("补贴人是业主")
                    .setLeft("取消").setRight("确定")
                    .setRightListener {
                        submit()
                    }
                dialog.show()
            } else {
                submit()
            }
        }


    }

    /**
     * When all four marketing values and the category list are filled, it shows the loading
     * indicator and sends at once. Otherwise a confirmation dialog appears first.
     */
    private fun submit() {
        mSubsidyEntity?.let {
            if (!StringUtils.isEmpty(it.orgName)
                && !StringUtils.isEmpty(it.cbaName)
                && !StringUtils.isEmpty(it.distributorName)
                && !StringUtils.isEmpty(it.serviceCard)
                && !StringUtils.isEmpty(it.productCategory)
            ) {
                show()
                // The type goes out as text, for example 0 becomes "0".
                mPresenter.getSubsidyApplyData(mType.toString(), it)
            } else {
                showSubmitDialog()
            }
        }
    }

    private fun showSubmitDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_subsidy_submit)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.getView<TextView>(R.id.vCancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    holder.getView<TextView>(R.id.vConfirm).setOnClickListener {
                        dialog.dismiss()
                        mSubsidyEntity?.let {
                            // This path sends without calling show(), unlike the direct path in
                            // submit.
                            mPresenter.getSubsidyApplyData(
                                mType.toString(),
                                it
                            )
                        }
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }


    /**
     * The cancel action opens the add-service route with 3 and an InlineServiceModel built from
     * the record id.
     */
    override fun onTvCancelClick() {
        RouterHelper.buildAddService(
            this,
            3,
            InlineServiceModel(mId)
        )
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    private val basePath = Config.BASE_PATH + "/cache/video/"

    /**
     * Created on first use and bound to vRvContent, which it needs to be laid out already;
     * initAttachmentView is the first to touch it.
     */
    private val mUpVideoAdapter: UpVideoAdapter by lazy {
        UpVideoAdapter(this, vRvContent, false, true)
    }

    private fun initAttachmentView() {
        vAttachmentView.setOnAttachClickListener(object : OnAttachClickListener {
            override fun onAttachAddClick(attachSize: Int) {
                // Caps the total at 9: with 3 attachments, the picker allows 6 more.
                PictureHelper.instance().setMaxSelectNum(9 - attachSize)
                // 拍照上传
                UploadHelper().showPhotoSelectedDialog(this@SubsidyAddActivity, true) {
                    onFileResult(it)
                }
            }

            override fun onAttachDeleteClick(attachSize: Int) {
            }
        })
        vRvContent.addAdapter(mUpVideoAdapter)
        vRvContent.setAdapter()
    }

    /**
     * Outside taps cannot dismiss this dialog, and its confirm button closes the activity.
     */
    private fun showApplyDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_subsidy_success)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val tvTitle = holder.getView<TextView>(R.id.vTitle)
                    val tvConfirm = holder.getView<TextView>(R.id.vConfirm)
                    tvConfirm.setOnClickListener {
                        dialog.dismiss()
                        finish()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .setOutCancel(false)
            .show(supportFragmentManager)
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
    }

    override fun onSubsidyApplyData(result: String?) {
        // Posts the same result under two event codes for other listeners before showing the
        // dialog.
        RxBus.instance().post(33, result)
        RxBus.instance().post(8193, result)
        // 提交成功弹窗
        showApplyDialog()
    }

    /**
     * A null result leaves both dealer fields unchanged.
     */
    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
        result?.let {
            vNameJxs.setContent(it.cbaName)
            vNameFxs.setContent(it.distributorName)
        }
    }

    /**
     * Fills the form from the record. A null result keeps the form and the entity as they were.
     */
    override fun onSubsidyInfoData(result: SubsidyEntity?) {
        result?.let {
            mSubsidyEntity = it
            //补贴人
            vName.setEditTextContent(it.subsidyName)
            vPhone.setEditTextContent(it.subsidyPhone)
            vMoney.setEditTextContent(it.subsidyMoney)
            it.pressureAttachImgs?.let { list ->
                vAttachmentView.setAttachmentData(list)
                // Lets the picker add only up to 9 in total, counting the loaded photos.
                PictureHelper.instance().setMaxSelectNum(9 - list.size)
            }
            it.video?.let { videoList ->
                val data =
                    videoList.map { video ->
                        AttachModel().apply {
                            id = video.id
                            url = video.url
                            name = video.name
                            name = video.name
                            imagetype = video.type
                            remark = video.remark
                        }
                    }
                mUpVideoAdapter.clear()
                mUpVideoAdapter.notifyItemsNew(data)
            }
            //营销
            vMarketing.setRightTextContent(it.orgName)
            // Dealer names can be edited only when the record has none.
            vNameJxs.setCanEdit(it.cbaName.isNullOrEmpty())
            vNameJxs.setContent(it.cbaName)
            vNameFxs.setCanEdit(it.distributorName.isNullOrEmpty())
            vNameFxs.setContent(it.distributorName)
            vNumberCard.setEditTextContent(it.serviceCard)
            // Set after the card is filled, so that fill does not count as the skipped first
            // lookup.
            isNoOne = true
            //品类
            initCategoryProduct()
            //施工信息
            vRemark.setText(it.note)
            vCommName.setRightTextContent(it.servicePersonName)
            vCommPhone.setRightTextContent(it.servicePersonPhone)
            vNameOwner.setRightTextContent(it.customerName)
            vPhoneOwner.setRightTextContent(it.customerPhone)
            vStateFinish.setRightTextContent(it.orderFinishInfo)
            vCustomerAddress.setRightTextContent(it.customerAddr)
            vServiceAddress.setRightTextContent(it.serviceAddr)
            vTimeFinish.setRightTextContent(it.examineTime)
            vPressure.setRightTextContent(it.serviceTypeName)
            // Re-evaluates the highlight once all fields are filled.
            changeSubmitStyle()
        }
    }

    override fun onSubsidyUpdateData(result: String?) {
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    override fun onSubsidyCancelData(result: String?) {
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    /**
     * Binds the products-use row to a dialog listing productInfo. If mFieldModel is null, that
     * list is null.
     */
    override fun getField(mFieldModel: FieldModel?) {
        mProductsUse.setOnClick {
            val mNeedShowStrings: String = mProductsUse.getText()
            mDialogProductsUse.setListDatas(mFieldModel?.productInfo, mNeedShowStrings)
            mDialogProductsUse.setValue { values, ids ->
                productsUseList.clear()
                val mProductsUseAdapterList: List<ProductsUseModel> =
                    mProductUseAdapter.getDatas()
                if (values != null)
                    for (name in values) {
                        var productsUseModel =
                            mProductsUseAdapterList.firstOrNull { it.name == name }
                        if (productsUseModel == null) {
                            productsUseModel = ProductsUseModel(name)
                            val unit = mFieldModel?.productInfo?.firstOrNull { it.name == name }?.unit
                            productsUseModel.unit = unit
                        }
                        productsUseList.add(productsUseModel)
                    }
                mProductUseAdapter.notifyData(productsUseList)
                val name = productsUseList.map { it.name }
                if (name.isNotEmpty()){
                    mProductsUse.setContent(CommonUtils.listToString(name))
                } else {
                    mProductsUse.setContentEmpty()
                }
            }
            mDialogProductsUse.show(supportFragmentManager, "mDialogProductsUse")
        }
    }

    /**
     * Mirrors the product rows. The same list object is handed to the entity on submit.
     */
    private var productsUseList: MutableList<ProductsUseModel> = mutableListOf()
    fun getProductsUseList() = productsUseList

    /**
     * Shows the loaded categories as rows without click handlers, unlike the rows built by the
     * picker. It appends to mQualityData instead of replacing it.
     */
    private fun initCategoryProduct() {
        // When no categories were loaded, pipe consumption and products use below are still loaded.
        mSubsidyEntity?.productCategory?.let { productCategory ->
            mQualityData.addAll(productCategory)
            vCateProduct.setRightTextContent(getProductCategory())
            vCateProductContent.removeAllViews()
            productCategory.forEach {
                vCateProductContent.addView(initCategoryProductView2(it))
            }
        }

        //补贴信息
        mSubsidyPipConsumptionAdapter.setDatas(mSubsidyEntity?.pipingConsumption)
        // Redraws the consumption rows from the loaded record.
        mSubsidyPipConsumptionAdapter.notifyChanged()
        vConsumption.setContent(mSubsidyEntity?.consumption)
        // When productsUse is null, the adapter, productsUseList and the label are left as they
        // were.
        mSubsidyEntity?.productsUse?.let {
            mProductUseAdapter.notifyData(it)
            val name = it.map { model -> model.name }
            productsUseList.clear()
            productsUseList.addAll(it)
            if (name.isNotEmpty()){
                mProductsUse.setContent(CommonUtils.listToString(name))
            } else {
                mProductsUse.setContentEmpty()
            }
        }
    }

    /**
     * Builds an editable category row. Picking a specification writes the ids and names, joined
     * with "、", into the same entity object held in mQualityData.
     */
    private fun initCategoryProductView(productCategory: ProductCategoryEntity): CommonSelectedHLayout {
        val selected = CommonSelectedHLayout(this)
        val leftText = productCategory.qualityName
        selected.setLeftTextContent(leftText)
        if (StringUtils.isEmpty(productCategory.pipingSpecificationName)) {
            selected.setRightTextContent2("请选择")
        } else {
            selected.setRightTextContent(productCategory.pipingSpecificationName)
        }
        selected.setRightIcon(CommonUtils.getDrawable(R.drawable.ic_arrow_r))
        selected.setHasLine(true)
        selected.setOnClickListener {
            mDialogQuality.setDatas(
                mPipingSpecification, selected.getRightTextContent()
            )
            mDialogQuality.setValue { values, ids ->
                productCategory.pipingSpecification = StringUtils.getIdsString(ids, "、")
                productCategory.pipingSpecificationName = StringUtils.getIdsString(values, "、")
                selected.setRightTextContent(StringUtils.getIdsString(values, "、"))
            }
            mDialogQuality.show(supportFragmentManager, "subsidy")
        }
        return selected
    }

    /**
     * Builds a read-only row showing the quality name and its specification names.
     */
    private fun initCategoryProductView2(productCategory: ProductCategoryEntity): CommonSelectedLayout {
        val selected = CommonSelectedLayout(this)
        val leftText = productCategory.qualityName
        selected.setLeftTextContent(leftText)
        selected.setRightTextContent(productCategory.pipingSpecificationName)
        return selected
    }


    /**
     * Joins the quality names, each followed by "、", and passes the result to
     * StringUtils.getIdsString for the final label.
     */
    private fun getProductCategory(): String {
        val builder = StringBuilder()
        mQualityData.forEach {
            builder.append(it.qualityName).append("、")
        }
        val str = StringUtils.getIdsString(builder)
        return str
    }

    /**
     * Request code 1000 hands the returned uri to the video adapter. The uri may be null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            val uri = data?.data
            mUpVideoAdapter.upVideo(uri)
        }
    }

    /**
     * Does nothing for a null or empty list. After upload, the attachments are updated and the
     * highlight is re-evaluated, since canSubmit counts attachments.
     */
    fun onFileResult(list: List<LocalMedia>?) {
        if (!list.isNullOrEmpty()) {
            val upload = UploadHelper()
            upload.uploadFile(
                this,
                vAttachmentView.getAttachmentDataByImageItem(list), false,
                object : UploadCallBack {
                    override fun onAttachmentData(result: List<AttachModel>?) {
                        if (result != null) vAttachmentView.setAttachmentDataById(result)
                        changeSubmitStyle()
                    }
                }
            )
        }
    }

}
