/*
 * Shows a bottom sheet where the user picks a completion status from a dictionary list, types a
 * remark and submits both with the order id to "v1/app/order/submitVerify". Callers build it with
 * create, which uses XPopup in view mode and runs an optional callback on dismiss, then chain
 * setData and setOrderId. initialize wires the close icon, the status list and the submit button.
 * The submit button checks the selection, shows the activity's loading dialog and posts the
 * request; on success it clears offline data for the order, closes the sheet and posts RxBus
 * events.
 */
package com.velmerex.waterproof.widget

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.widget.popup.BottomPopupView
import com.prisavel.base.widget.textview.TextSpan
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.databinding.PopupOrderEndBinding
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.postJ
import briverel.common.model.DictModel
import briverel.common.sqlite.utils.OfflineUtils

class OrderEndPopup(val ctx: AbsActivity<*>) : BottomPopupView<PopupOrderEndBinding>(ctx) {
    /**
     * Created lazily and given a lambda returning the binding, so it can reach the popup's views
     * later; it also holds selectedModel, which submit reads.
     */
    private val mOrderFinishStatusAdapter by lazy { OrderFinishStatusAdapter(ctx, { binding }) }
    private var orderId: String? = null

    override fun onCreateViewBinding(): PopupOrderEndBinding {
        return createBinding(PopupOrderEndBinding::inflate)
    }

    fun setData(list: List<DictModel>?): OrderEndPopup {
        // Clears existing items before adding the given list.
        mOrderFinishStatusAdapter.clear()
        mOrderFinishStatusAdapter.notifyItems(list)
        return this
    }

    fun setOrderId(orderId: String?): OrderEndPopup {
        this.orderId = orderId
        return this
    }

    override fun initialize() {
        binding?.run {
            vIvIcon.click { dismiss() }
            // Colours only the leading asterisk red to mark the status as required.
            TextSpan(vTvTitle, "*完成情况").setTextSpanColor("*", R.color.red).text()
            vRvContent.run {
                addAdapter(mOrderFinishStatusAdapter)
                setAdapter()
            }
            vBtnExamine.click {
                // The remark is sent as typed, so an empty remark is accepted.
                val context = vEtInput.text.toString()
                // Without a chosen status it shows a toast and returns before any loading dialog
                // or request.
                if (null == mOrderFinishStatusAdapter.selectedModel) {
                    ToastUtils.showToast("请选择完成情况")
                    return@click
                }
                // The loading dialog opened here is only closed in onComplete below.
                ctx.show()
                val params = Params()
                params.put("finishStatus", mOrderFinishStatusAdapter.selectedModel?.code)
                params.put("remark", context)
                // orderId is read at tap time, so setOrderId must have been called before the user
                // submits; otherwise it stays null.
                params.put("id", this@OrderEndPopup.orderId)

                ctx.postJ("v1/app/order/submitVerify", params, object : ReqSubscriber<String>() {
                    override fun onSuccess(data: String?) {
                        // Uses the same order id that was submitted.
                        OfflineUtils.deleteByOrderId(this@OrderEndPopup.orderId)
                        dismiss()
                        ToastUtils.showToast("操作成功")
                        // Two different RxBus classes are notified, each with its own fixed code
                        // and value.
                        RxBus.instance().post(14, 0)
                        com.prisavel.base.rxbus.RxBus.post(53, 1)
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        // Keeps the base handling, then shows the server's message.
                        super.onFailed(code, msg)
                        ToastUtils.showToast(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        ctx.dismissDialog()
                    }
                })

            }

        }


    }

    companion object {
        fun create(ctx: AbsActivity<*>, callback: (() -> Unit)? = null): OrderEndPopup {
            // asCustom returns the popup instance passed in, which is why the cast back to
            // OrderEndPopup works.
            return XPopup.Builder(ctx).isViewMode(true)
                .setPopupCallback(object : XPopupCallback {
                    override fun onDismiss(popupView: BasePopupView?) {
                        callback?.invoke()
                    }
                })
                .asCustom(
                    OrderEndPopup(ctx)
                ) as OrderEndPopup
        }
    }
}
