/*
 * Shows and edits the points subsidy for one order's payer: a payer picker, a list of point items
 * with a total, and an option bar for adding or deleting a manual adjustment. A host calls
 * setOrderEnd to fetch payers and compute fresh points, or setPayerPointInfo to show saved data,
 * and both store the activity and orderId that later requests and loading dialogs depend on.
 * Picking a payer posts to the server and refills the adapter. The adjustment popup returns an
 * item with itemType 4, which replaces any existing one before count() recomputes the total.
 */
package briverel.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.briverel.base.utils.ToastUtils
import kotlinx.android.synthetic.main.widget_payer_points.view.*
import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.postJ
import briverel.common.kotlin.removeTrailingZeros
import briverel.common.kotlin.visible
import briverel.common.ui.adapter.PayerPointsAdapter
import briverel.common.ui.model.PayerInfoModel
import briverel.common.ui.model.PayerPointsModel
import briverel.common.ui.model.PayerPointsXModel
import briverel.common.ui.model.PointsDetailModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.InputWidget
import briverel.common.widget.common.ItemClickListWidget
import briverel.common.widget.common.ItemClickWidget
import briverel.common.widget.dialog.PromptDialog
import com.briverel.base.base.activity.AbsActivity as ZcAbsActivity

class PayerPointsWidget(
    ctx: Context,
    attrs: AttributeSet?
) : LinearLayout(ctx, attrs) {

    /**
     * The adapter's datas list is the single source for the total, the option bar's state and the
     * list returned by getList.
     */
    private val mPayerPointsAdapter: PayerPointsAdapter by lazy { PayerPointsAdapter() }
    /**
     * Gates every editing control. It is set by setOrderEnd or setPayerPointInfo, and showOption
     * hides the option bar while it is false.
     */
    private var isEdit = false
    private var activity: AppCompatActivity? = null
    private var orderId: String? = null
    /**
     * Readable by the host but written only when a payer is picked or saved info is loaded, so it
     * is null until then.
     */
    var payerInfoId: String? = null
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_payer_points, this, true)
        vRvContent.adapter = mPayerPointsAdapter
        // Whatever total string the adapter reports becomes the displayed score, falling back to
        // "0" when it reports null.
        mPayerPointsAdapter.setChange {
            subsidyScore.text = it ?: "0"
        }
        // The bottom picker opens only if an activity was supplied earlier, so the fetched list is
        // discarded before setOrderEnd or setPayerPointInfo runs.
        vWidgetPayer.click {
            getPayerList { list ->
                activity?.let { act ->
                    vWidgetPayer.showBottom(act, list) { _, t ->
                        setPayer(t)
                    }
                }
            }
        }
        vTvAdjustPoints.click {
            // An existing adjustment item, if any, is opened in the popup for editing.
            val model = mPayerPointsAdapter.datas.firstOrNull { it.itemType == 4 }
            // The base total excludes the adjustment so the popup can judge the new one alone.
            // With items "+10" and "-3", stripping "+" and summing gives 7.0.
            mPayerPointsAdapter.datas.filter { it.itemType != 4 }.map {
                CommonUtils.str2Double(it.itemScore?.replace("+",""))
            }.apply {
                var total = 0.0
                forEach {
                    total += it
                }
                total = CommonUtils.save2Double(total)

                (XPopup.Builder(ctx)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        PointsAdjustPopup(
                            ctx,
                            total
                        )
                    ) as PointsAdjustPopup)
                    .setModel(model)
                    .setOkCallback {
                        // Without an existing adjustment the popup's item is simply added.
                        // Otherwise the old one is removed first, so at most one itemType 4 entry
                        // is kept.
                        if (model == null) {
                            mPayerPointsAdapter.notifyItem(it)
                        } else {
                            mPayerPointsAdapter.notifyRemove(model)
                            mPayerPointsAdapter.notifyItem(it)
                        }
                        // The total and option bar are recomputed after the list changes, because
                        // the popup does not touch them.
                        this@PayerPointsWidget.count()
                        showOption()
                    }.show()

            }

        }
        vTvDel.click {
            PromptDialog(context).setContent("确定删掉积分调整？").setRight("确定")
                .setLeft("取消").setRightListener {
                    // Only the first itemType 4 entry is removed. If none exists, nothing happens
                    // and the delete button stays as it was.
                    mPayerPointsAdapter.datas.firstOrNull { it.itemType == 4 }?.apply {
                        mPayerPointsAdapter.notifyRemove(this)
                        vTvDel.gone()
                        count()
                    }
                }.show()
        }
    }

    /**
     * Sums every item's score, adjustment included, after stripping "+". For example, "+10", "-3"
     * and "-2" give 5.0, which is then formatted with removeTrailingZeros.
     */
    internal fun count() {
        var total = 0.0
        mPayerPointsAdapter.datas.map { CommonUtils.str2Double(it.itemScore?.replace("+","")) }.forEach {
            total += it
        }
        subsidyScore.text = total.removeTrailingZeros()
    }


    /**
     * The payer label and id update at once, before the request. The item list changes only when
     * the calculation succeeds.
     */
    internal fun setPayer(model: PayerInfoModel) {
        vWidgetPayer.setContent(model.payerName)
        payerInfoId = model.payerInfoId
        show()
        val params = Params()
        params.put("orderId", orderId)
        params.put("payerInfoId", model.payerInfoId)
        postJ("v1/app/scoreRules/calculate", params,
            object : ReqSubscriber<PayerPointsXModel>() {
                override fun onSuccess(data: PayerPointsXModel?) {
                    // Clearing first stops items from a previous payer from mixing with the new
                    // result. A null list from the server leaves the list empty.
                    mPayerPointsAdapter.clear()
                    mPayerPointsAdapter.notifyItems(data?.subsidyItemList)
                    subsidyScore.text = data?.subsidyScore?.toString() ?: "0"
                    showOption()
                }

                override fun onComplete() {
                    dismissDialog()
                }
            })
    }

    /**
     * In edit mode the bar shows only while no itemType 3 item exists. Its delete button is
     * visible only when an adjustment is present.
     */
    internal fun showOption() {
        if (!isEdit) {
            vOption.gone()
            return
        }
        val exist = mPayerPointsAdapter.datas.firstOrNull { it.itemType == 3 }
        if (exist == null) {
            vOption.visible()
            val del = mPayerPointsAdapter.datas.firstOrNull { it.itemType == 4 }
            if (del != null) {
                vTvDel.visible()
            } else {
                vTvDel.gone()
            }
        } else {
            vOption.gone()
        }
    }

    fun getList(): List<PayerPointsModel> {
        return mPayerPointsAdapter.datas
    }

    /**
     * A hidden widget never blocks submission. Otherwise a payer must be chosen, with a toast if
     * not, and at least one item must be listed.
     */
    fun isCanSubmit(): Boolean {
        if (!this.isVisible()) return true
        if (vWidgetPayer.isEmpty()) {
            ToastUtils.showToast("请选择支付方")
            return false
        }
        return !mPayerPointsAdapter.isEmpty()
    }

    /**
     * The callback runs only from onSuccess, so a failed request leaves the caller without a
     * result. The loading dialog is closed in onComplete either way.
     */
    private fun getPayerList(callback: (List<PayerInfoModel>?) -> Unit) {
        show()
        val params = Params()
        params.put("orderId", orderId)
        postJ("v1/app/scorePayerInfo/getPayerList", params,
            object : ReqSubscriber<List<PayerInfoModel>>() {
                override fun onSuccess(data: List<PayerInfoModel>?) {
                    callback(data)
                }

                override fun onComplete() {
                    dismissDialog()
                }
            })
    }

    /**
     * 订单完结时补充支付方积分数据
     */
    fun setOrderEnd(
        activity: AppCompatActivity,
        orderId: String?,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The activity and orderId must be stored before getPayerList, because that request and
        // its loading dialog read them.
        this.activity = activity
        this.orderId = orderId
        isEdit = true
        mPayerPointsAdapter.setEdit(true)
        getPayerList {
            if (it.isNullOrEmpty()) {
                this.gone()
            } else {
                this.visible()
                // A single payer is selected automatically, which starts the score calculation.
                // With several payers, the user must pick one.
                if (it.size == 1) {
                    setPayer(it[0])
                }
            }
            // The callback receives true exactly when no payers came back and the widget was
            // hidden.
            callback?.invoke(it.isNullOrEmpty())
        }
    }

    /**
     * 展示已有的积分信息，未完结且积分状态为3时可编辑
     */
    fun setPayerPointInfo(
        activity: AppCompatActivity,
        orderId: String?,
        model: PointsDetailModel?,
        isComplete: Int
    ) {
        // A null model returns early and leaves any earlier state and activity untouched.
        if (model == null) return
        // A completed order (isComplete == 1) is always read-only. Otherwise editing is allowed
        // only when subsidyStatus is 3.
        isEdit = if (isComplete == 1) {
            false
        } else {
            model.subsidyStatus == 3
        }
        this.activity = activity
        this.orderId = orderId
        vWidgetPayer.setContent(model.payerName)
        subsidyScore.text = model.subsidyScore ?: "0"
        mPayerPointsAdapter.setEdit(isEdit)
        mPayerPointsAdapter.clear()
        mPayerPointsAdapter.notifyItems(model.subsidyItemList)
        payerInfoId = model.payerInfoId
        if (isEdit) {
            showOption()
        } else {
            // In read-only mode the payer field stops acting as a picker and the option bar stays
            // hidden.
            vWidgetPayer.setNoClickText()
            vOption.gone()
        }
    }


    /**
     * The activity may extend either base activity class, so both checks run independently. A null
     * activity shows nothing.
     */
    private fun show() {
        if (activity is AbsActivity<*>) {
            (activity as AbsActivity<*>).show()
        }
        if (activity is ZcAbsActivity) {
            (activity as ZcAbsActivity).show()
        }
    }

    /**
     * Mirrors show(), closing the loading dialog through whichever base class the activity has.
     */
    internal fun dismissDialog() {
        if (activity is AbsActivity<*>) {
            (activity as AbsActivity<*>).dismissDialog()
        }
        if (activity is ZcAbsActivity) {
            (activity as ZcAbsActivity).dismiss()
        }
    }


    /**
     * As an inner class, the popup receives the base total from the widget and returns its result
     * through setOkCallback instead of changing the list itself.
     */
    inner class PointsAdjustPopup(val ctx: Context, val total: Double) :
        CenterPopupView(ctx) {


        private var model: PayerPointsModel? = null
        private var callback: ((PayerPointsModel?) -> Unit)? = null
        private val vWidgetAdjustType: ItemClickListWidget by lazy {
            findContentViewById<ItemClickListWidget>(
                R.id.vWidgetAdjustType
            )
        }
        private val remark: InputWidget by lazy { findContentViewById<InputWidget>(R.id.remark) }
        private val itemScore: InputWidget by lazy { findContentViewById<InputWidget>(R.id.itemScore) }

        override fun getImplLayoutId(): Int {
            return R.layout.popup_points_adjust
        }

        fun setModel(model: PayerPointsModel?): PointsAdjustPopup {
            // A null model becomes a new item, so confirming always hands back a non-null item to
            // the callback.
            this.model = model ?: PayerPointsModel()
            vWidgetAdjustType.setItemClickRightStr(listOf("增加", "减少")) { _, _ ->

            }
            // The type selector defaults to 1 and is switched to 2 only when an existing score
            // contains "-".
            vWidgetAdjustType.setSelected(1)

            if (model != null) {
                remark?.setContent(model.remark)
                var adjustType = 1
                if (model.itemScore?.contains("-") == true){
                    adjustType = 2
                }
                // The input shows the magnitude only. The sign is rebuilt from the selected type
                // on confirm.
                itemScore?.setContent(model.itemScore?.replace("+","")?.replace("-",""))
                vWidgetAdjustType.setSelected(adjustType)
            }
            return this
        }
        fun setOkCallback(callback: (PayerPointsModel?) -> Unit): PointsAdjustPopup {
            this.callback = callback
            return this
        }

        override fun onCreate() {
            super.onCreate()
            findContentViewById<View>(R.id.vLeft).click {
                dismiss()
            }
            findContentViewById<View>(R.id.vRight).click {
                // Type, remark and score are checked in that order, and the first empty one stops
                // the confirm with a toast.
                if (vWidgetAdjustType.isEmpty()) {
                    ToastUtils.showToast("请选择调整类型")
                    return@click
                }
                if (remark.isEmpty()) {
                    ToastUtils.showToast("请输入调整说明")
                    return@click
                }
                if (itemScore.isEmpty()) {
                    ToastUtils.showToast("请输入分值")
                    return@click
                }
                model?.itemName = "积分调整"
                val adjustCode = vWidgetAdjustType.selectedModel()?.code
                // Any code other than "1" prefixes "-". Entering "5" with a non-"1" code stores
                // "-5".
                val operate = if (adjustCode=="1") "" else "-"
                model?.itemScore = (operate + itemScore.content.toString())
                // Only the upper bound is checked here. A score that does not parse counts as 0.0.
                if ((model?.itemScore?.toDoubleOrNull()?:0.0) > 1000000  ){
                    ToastUtils.showToast("请输入积分额度（0.00-1,000,000.00元，保留两位小数）")
                    return@click
                }
                // Rejects adjustments that would make the final total negative. With a base total
                // of 7 and an entry of "-8", the result 7 + (-8) = -1 is refused.
                if (total + ( model?.itemScore?.toDoubleOrNull()?:0.0 ) < 0  ){
                    ToastUtils.showToast("最终积分不能为负数")
                    return@click
                }
                model?.remark = remark.content
                // Type 4 is what the widget's add, replace, delete and exclusion logic looks for.
                model?.itemType = 4 // 4-积分调整
                callback?.invoke(model)
                dismiss()
            }
        }
    }
}
