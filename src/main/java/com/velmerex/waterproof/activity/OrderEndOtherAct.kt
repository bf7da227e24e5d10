/*
 * Ends an order: the user picks a completion status, attaches photos for some statuses, may ask
 * for a revisit with a date, and may record pressure-test points. initView wires the widgets and
 * submit button, then request() loads the order detail. The detail observer picks a status
 * dictionary, fills the status list and applies any preselected code. On submit, a repeat order
 * goes straight to the confirmation prompt with isRepeat 1. Any other order is checked and sent to
 * examineCategory first, and that result opens the prompt with 0. Confirming calls endOrderOther,
 * whose result clears offline data and shows success.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActOrderEndOtherBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.model.WaterproofDetailModel
import com.velmerex.waterproof.viewmodel.OrderEndVM
import com.briverel.base.utils.ToastUtils

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.setAdapter
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.PicType
import briverel.common.utils.PressureSDKUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderEndOtherAct : BaseActivity<ActOrderEndOtherBinding, OrderEndVM>() {

    companion object {
        /**
         * Starts the screen with the order id alone, so serviceType falls back to 1 and the pipe
         * status dictionary is used unless the order is a repeat dispatch.
         */
        fun start(act: Activity, orderId: String?) {
            act.startActivity<OrderEndOtherAct>("orderId" to orderId)
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Preselected status code. When present, the status picker is hidden and this code is applied
     * once the dictionary loads.
     */
    private val selectedCode by lazy { getStringExtra("code") }

    private val serviceType by lazy { getIntExtra("serviceType", 1) }

    /**
     * Set from the detail's pid (> 0). While true, the revisit widget stays hidden even for
     * statuses 5, 6 and 8.
     */
    private var isBackAgain = false

    /**
     * Stays null until the detail arrives. A null model makes every isRepeat == 1 check false, so
     * the order is treated as non-repeat.
     */
    private var mDetailModel: WaterproofDetailModel? = null

    /**
     * A tap updates two things: the photo and revisit widgets, and the pressure-point widget.
     */
    private val mOrderFinishStatusAdapter by lazy {
        OrderFinishStatusAdapter(this) {
            setSelectedStatus(it.code)
            showPayerPoints(it.code)
        }
    }

    private val mPicAdapter: ServicePictureAddAdapter by lazy { ServicePictureAddAdapter(this, true) }
    /**
     * The only item ever added to mPicAdapter, so data[0] is always this model. Its typeName
     * changes with the status and fills the missing-photo toast.
     */
    private val itemPicModel by lazy {
        ServicePictureAddModel().apply {
            required = 1
        }
    }

    private val mBackAgainAdapter by lazy { OptionItemAdapter(this, 2) }


    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("结束订单")
        getBinding()?.let { binding ->
            getVAppBarWidget()?.setTvRightBtn("提交") {
                // Blocks ending the order while the pressure SDK is showing for this same order.
                if (PressureSDKUtils.orderId == orderId && PressureSDKUtils.isShow()) {
                    ToastUtils.showToast("该订单智能试压中，不能结束订单")
                    return@setTvRightBtn
                }
                if (mOrderFinishStatusAdapter.selectedModel == null) {
                    ToastUtils.showToast("请选择完成情况")
                    return@setTvRightBtn
                }
                // Repeat orders skip the photo check, the pressure-point check and
                // examineCategory.
                if (mDetailModel?.isRepeat == 1) {
                    showPrompt(1)
                    return@setTvRightBtn
                }
                var picIds: String? = null
                if (binding.vWidgetPic.isVisible()) {
                    // Null pictures are dropped and only their ids are kept.
                    val ids = mPicAdapter.data[0]?.pics
                        ?.filterNotNull()
                        ?.map { it.id }
                    if (ids.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择${itemPicModel.typeName}")
                        return@setTvRightBtn
                    }
                    // For example, ids [3, 7] become "3,7".
                    picIds = TextUtils.join(",", ids)
                }

                // The pressure-point widget decides whether its input is complete. If it is not,
                // submission stops without a toast from this code.
                if (!binding.vWidgetPayerPoints.isCanSubmit()) return@setTvRightBtn
                show()
                // On success, examineCategoryLiveData fires and opens the prompt with isRepeat 0.
                // The values are read again when the user confirms.
                mViewModel?.examineCategory(
                    orderId,
                    mOrderFinishStatusAdapter.selectedModel?.codeInt,
                    binding.remark.content,
                    picIds
                )
            }

            // Marks the asterisk red to flag a required field.
            TextSpan(binding.vTvTitle, "*完成情况")
                .setTextSpanColor("*", R.color.red)
                .text()
            TextSpan(binding.vTvTitle1, "*是否需要再次上门")
                .setTextSpanColor("*", R.color.red)
                .text()
            binding.vRvContent.addAdapter(mOrderFinishStatusAdapter)
            if (selectedCode.isNullOrEmpty()) {
                binding.vWidgetWcqk.visible()
            } else {
                binding.vWidgetWcqk.gone()
            }
            binding.vRvContent.setAdapter()

            // Must be added before use, because both submit paths read mPicAdapter.data[0].
            mPicAdapter.add(itemPicModel)

            mPicAdapter.setPicType(PicType.order, orderId)
            binding.vWidgetPic.setAdapter(mPicAdapter)


            // Fixed yes/no options. Code "1" means a revisit is wanted, and showPrompt reads it
            // the same way.
            mBackAgainAdapter.add(DictModel().apply {
                code = "1"
                name = "是"
            })
            mBackAgainAdapter.add(DictModel().apply {
                code = "2"
                name = "否"
            })
            binding.backAgain.addAdapter(mBackAgainAdapter)
            binding.backAgain.setAdapter()
            mBackAgainAdapter.setSelected(1)
            // Choosing code 1 shows the arrival-date widget and its divider. Any other choice
            // hides them.
            mBackAgainAdapter.setItemClick {
                if (it?.codeInt == 1) {
                    binding.vWidgetSmsj.visible()
                    binding.vLine.visible()
                } else {
                    binding.vWidgetSmsj.gone()
                    binding.vLine.gone()
                }
            }
            // The date picked here is read later as isArriveOver.
            binding.vWidgetSmsj.setItemClickDate(getActivity())
        }
        setUiLoadLayout()
        // Runs after the adapters are attached, so the detail observer can fill them.
        request()

    }

    /**
     * 显示或隐藏试压点位
     */
    private fun showPayerPoints(code: String?) {
        // Repeat orders never show pressure points from a status tap.
        if (mDetailModel?.isRepeat == 1) return
        getBinding()?.let { binding ->
            if (code == "1") {
                binding.vWidgetPayerPoints.setOrderEnd(getActivity(), orderId) {
                    if (it) {
                        binding.vView1.gone()
                    } else {
                        binding.vView1.visible()
                    }
                }
            } else {
                binding.vView1.gone()
                binding.vWidgetPayerPoints.gone()
            }
        }
    }

    /**
     * 根据不同的完成情况，显示对应的图片项
     */
    private fun setSelectedStatus(code: String?) {
        getBinding()?.let { binding ->
            val codes = listOf("5", "6", "8")
            // For example, code "6" with pid 0 shows the revisit widget and titles the photo item
            // "混装照片". The same code with pid 5 hides the revisit widget.
            if (!isBackAgain && codes.contains(code)) {
                binding.widgetBackAgain.visible()
            } else {
                binding.widgetBackAgain.gone()
            }
            when (code) {
                "5" -> {//管道回填
                    binding.vWidgetPic.visible()
                    itemPicModel.typeName = "管道回填图片"
                    mPicAdapter.notifyTitleByWidget(binding.vWidgetPic, itemPicModel.typeName)
                }
                "6" -> {
                    binding.vWidgetPic.visible()
                    itemPicModel.typeName = "混装照片"
                    mPicAdapter.notifyTitleByWidget(binding.vWidgetPic, itemPicModel.typeName)
                }
                "8" -> {
                    binding.vWidgetPic.visible()
                    itemPicModel.typeName = "漏水照片"
                    mPicAdapter.notifyTitleByWidget(binding.vWidgetPic, itemPicModel.typeName)
                }
                else -> {
                    binding.vWidgetPic.gone()
                }
            }
        }
    }

    override fun request() {
        mViewModel?.getOrderDetail(orderId)
    }

    override fun initObserve() {

        liveDataObserve(mViewModel?.detailLiveData) {
            mDetailModel = it
            // Dictionary choice: isRepeat 1 gives repeatFinishStatus. Otherwise serviceType 2
            // gives orderFloorStatus, and anything else gives orderPipeStatus.
            var dict = if (it?.isRepeat == 1) {//重复派单
                "repeatFinishStatus"
            } else {
                if (serviceType == 2) {
                    "orderFloorStatus"
                } else {
                    "orderPipeStatus"
                }
            }
            DictUtils.getDictListByCode(this, dict, false) {
                mOrderFinishStatusAdapter.clear()
                mOrderFinishStatusAdapter.notifyItems(it)
                // A null or non-numeric code becomes null.
                mOrderFinishStatusAdapter.setSelected(selectedCode?.toIntOrNull())
                //根据不同的状态，显示不同的item
                setSelectedStatus(selectedCode)
            }
            isBackAgain = (it?.pid ?: 0) > 0
            //根据不同的状态，显示不同的item
            setSelectedStatus(selectedCode)
        }

        liveDataObserve(mViewModel?.endOrderOtherLiveData) {
            // The order's offline records are removed only after a successful end.
            OfflineUtils.deleteByOrderId(orderId)
            SuccessPopUtils.getInstance()
                .createSuccessPrompt(this)
                .setContent("操作成功!")
                .show(vWidgetRoot)
                .dismissDelayed(this)
        }
        liveDataObserve(mViewModel?.examineCategoryLiveData) {
            showPrompt(0)
        }
    }

    /**
     * isRepeat is passed straight to endOrderOther: 1 from the repeat branch, 0 after
     * examineCategory.
     */
    private fun showPrompt(isRepeat: Int) {
        PromptDialog(this)
            .setContent("提交后，该订单即将结束,确定要提交吗?")
            .setLeft("取消")
            .setRight("确定")
            .setRightListener {
                getBinding()?.let { binding ->
                    show()
                    // Read at confirm time, so a status changed while the dialog is open would be
                    // used.
                    val finishStatus = mOrderFinishStatusAdapter.selectedModel?.codeInt
                    var picIds: String? = null
                    if (binding.vWidgetPic.isVisible()) {
                        mPicAdapter.data[0]?.pics
                            ?.filterNotNull()
                            ?.map { it.id }?.let {
                                // Unlike the submit path, an empty photo list gives null instead
                                // of blocking. The repeat path reaches here with no photo check.
                                picIds = if (it.isNullOrEmpty()) {
                                    null
                                } else {
                                    TextUtils.join(",", it)
                                }
                            }
                    }
                    // This local shadows the field and means the user chose "是". It is read even
                    // when the revisit widget is hidden.
                    val isBackAgain = mBackAgainAdapter.selectedModel?.code == "1"
                    val isArriveOver: String = binding.vWidgetSmsj.content
                    // The payer info and points are taken from the widget whether or not it is
                    // visible.
                    var payerInfoId = binding.vWidgetPayerPoints.payerInfoId
                    val payerPointsList = binding.vWidgetPayerPoints.getList()
                    mViewModel?.endOrderOther(
                        orderId, finishStatus, binding.remark.content,
                        picIds, isBackAgain, isArriveOver, isRepeat, payerInfoId, payerPointsList
                    )
                }
            }
            .show()
    }
}
