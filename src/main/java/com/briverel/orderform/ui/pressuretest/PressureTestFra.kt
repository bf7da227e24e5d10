/*
 * Shows a work order's overview inside a host activity and routes the user to that order's
 * sub-screens. The presenter loads an OrderOverviewModel on every resume and on RxBus events 14
 * and 15, then calls back getOrderOverview. That callback fills the service-person rows, feeds the
 * adapter, and chooses between the preparation card and the content card. The order's address and
 * offline flag go into the shared Config fields, and onDestroyView resets both fields.
 */
package com.briverel.orderform.ui.pressuretest

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.prisavel.base.widget.textview.TextSpan
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.PressureTestAdapter
import com.briverel.orderform.model.OrderOverviewModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.pressuretest.presenter.IPressureTest
import com.briverel.orderform.ui.pressuretest.presenter.PressureTestPresenter
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.widget.cardview.YcCardView
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.popup.AuthDetailPopup
import briverel.common.widget.recyclerview.SuperRecyclerView

class PressureTestFra : LazyFragment<PressureTestPresenter>(), IPressureTest {

    private val type: Int by lazy {
        if (mContext is WorkOrderDetailAct) 1 else 0
    }

    /**
     * The order id comes from the host activity's intent, not from the fragment arguments, and
     * falls back to an empty string when the extra is absent.
     */
    private val id: String by lazy { mContext.intent.getStringExtra("id") ?: "" }

    private val mPressureTestAdapter: PressureTestAdapter by lazy { PressureTestAdapter() }

    /**
     * The value is 1 both when the fragment has no arguments and when the key is missing.
     */
    private val orderServiceType: Int by lazy {
        arguments?.getInt("orderServiceType", 1) ?: 1
    }

    private val orderNum: String? by lazy {
        arguments?.getString("orderNum")
    }

    private val servicePerson: String? by lazy {
        arguments?.getString("servicePerson")
    }

    /**
     * Holds four colours, one for each service-person level from 1 to 4.
     */
    private val colorList: MutableList<Int> by lazy {
        arrayListOf(
            R.color.cl_005B4E,
            R.color.cl_7556B6,
            R.color.cl_2171C2,
            R.color.cl_CE7F51,
        )
    }

    override fun getPresenter(): PressureTestPresenter {
        return PressureTestPresenter().attachView(this)
    }

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fra_pressure_test
    }

    /**
     * Both subscriptions re-run the same overview request, so either event refreshes the whole
     * screen.
     */
    override fun lazyLoad() {
        RxBus.instance().registerRxBus(this, 14) {
            request()
        }
        RxBus.instance().registerRxBus(this, 15) {
            request()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<SuperRecyclerView>(R.id.vRvContent).addAdapter(mPressureTestAdapter)

        // Only ItemModel rows with type 1 to 4 navigate, and every route passes the order id. Any
        // other type, or a row that is not an ItemModel, does nothing.
        mPressureTestAdapter.setOnItemClickListener { view, position, t ->
            if (t is ItemModel) {
                when (t.type) {
                    1 -> {
                        RouterHelper.buildPressureMain(mContext, id)
                    }

                    2 -> {
                        RouterHelper.buildPipServicePicture(mContext, id)
                    }

                    3 -> {
                        RouterHelper.buildBaseInfoOther(mContext, id)
                    }

                    4 -> {
                        RouterHelper.buildVRMake(mContext, id, orderNum)
                    }
                }
            }
        }

        requireView().findViewById<SuperRecyclerView>(R.id.vRvContent).setAdapter()

        requireView().findViewById<TextView>(R.id.vTvStartService).click {
            RouterHelper.buildServicePrepare(mContext, id)
        }
        requireView().findViewById<TextView>(R.id.vTvEntryStartService).click {
            RouterHelper.buildServicePrepare(mContext, id)
        }

        // The card detail is looked up by the servicePerson argument, and the popup opens only
        // inside the presenter's callback.
        requireView().findViewById<LinearLayout>(R.id.mServicePersonNameNew).click {
            show()
            mPresenter.getCardDetail(servicePerson) {
                AuthDetailPopup.create(mContext)
                    .setData(it)
                    .show()
            }
        }

        // Links this order's id to its order number in OssUploadUtils.
        OssUploadUtils.putOrderNum(id, orderNum)

        setUiLoadLayout()
    }

    /**
     * Reloads on every resume, so data edited on a sub-screen shows when the user returns.
     */
    override fun onResume() {
        super.onResume()
        request()
    }

    override fun request() {
        mPresenter?.getOrderOverview(id)
    }

    /**
     * A null model still runs every branch: the address becomes null, the offline flag becomes 2,
     * and the plain service-person row is shown.
     */
    override fun getOrderOverview(data: OrderOverviewModel?) {
        Config.serviceAddress = data?.serviceDetailAddr
        Config.offlineFlag = data?.offlineFlag ?: 2

        // A null level does not fall in the range, so it takes the else branch. For example, level
        // 3 shows the coloured name row, while level 0 or 5 shows the plain item row.
        if (data?.level in 1..4) {
            requireView().findViewById<LinearLayout>(R.id.mServicePersonNameNew).visible()
            requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonName).gone()

            requireView().findViewById<TextView>(R.id.vTvServicePersonName).text = data?.servicePersonName
            requireView().findViewById<ShapeTextView>(R.id.vTvStatus).text = data?.levelStr
            // The level and the argument 1 pick a colour through findItemByIndex. The same colour
            // tints the name text and fills the status badge. If nothing is returned, neither is
            // recoloured.
            colorList.findItemByIndex(data?.level, 1)?.let {
                requireView().findViewById<TextView>(R.id.vTvServicePersonName).setTextColor(BaseUtils.getColor(it))
                requireView().findViewById<ShapeTextView>(R.id.vTvStatus).shapeDrawableBuilder
                    .setSolidColor(BaseUtils.getColor(it))
                    .intoBackground()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.mServicePersonNameNew).gone()
            requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonName).visible()

            requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonName).setContent(data?.servicePersonName)
        }
        requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonPhone).setContent(data?.servicePersonPhone)
        requireView().findViewById<ItemValueSecLayout>(R.id.mVisitServiceTime).setContent(data?.visitServiceTime)

        mPressureTestAdapter.notifyData(data)

        // A missing reject remark is replaced by placeholder text, and only the fixed prefix is
        // made bold.
        if (data?.isReject == 1) {
            requireView().findViewById<ShapeTextView>(R.id.vTvRejectRemark).visible()
            TextSpan(
                requireView().findViewById<ShapeTextView>(R.id.vTvRejectRemark),
                "审核被驳回：${data.rejectRemark ?: "未填写"}"
            ).setTextSpanBold("审核被驳回：").text()
        } else {
            requireView().findViewById<ShapeTextView>(R.id.vTvRejectRemark).gone()
        }

        // The local preparation cache is checked only for offline orders (flag 1). Online orders
        // always get null here.
        val model = if (data?.offlineFlag == 1) {
            ServicePrepareUtils.getDetailByOrderId(id)
        } else null

        // Content is shown only when no locally cached preparation is waiting to be synced
        val offlineNotSync = model == null || model.isSyncOnline

        // For example, preparation is 1 and the order is offline, but a cached record has not been
        // synced. In that case the preparation card stays visible.
        if (data?.preparationCompleted == 1 && offlineNotSync) {
            requireView().findViewById<YcCardView>(R.id.vWidgetContent).visible()
            requireView().findViewById<YcCardView>(R.id.vWidgetPrepare).gone()
        } else {
            requireView().findViewById<YcCardView>(R.id.vWidgetPrepare).visible()
            requireView().findViewById<YcCardView>(R.id.vWidgetContent).gone()
        }

        // Reads the flag that was just written from the model. An order that is already offline
        // (flag 1) hides the entry for switching to offline mode.
        if (Config.offlineFlag == 1) {
            requireView().findViewById<LinearLayout>(R.id.vWidgetEntryOffline).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.vWidgetEntryOffline).visible()
            requireView().findViewById<TextView>(R.id.vTvEntryOffline).click {
                PromptDialog(mContext)
                    .setTitle("离线操作")
                    .setContent("打开离线操作功能，工单数据将暂时缓存到本地，后期需在有网络的情况下重新上传数据！")
                    .setContentColor(R.color.cl_EC3232)
                    .setRight("离线操作").setLeft("取消")
                    .setRightListener {
                        // Opens offline entry only after the user confirms in the prompt. It
                        // passes the order number and service type, not the id.
                        RouterHelper.buildOfflineAdd(mContext, orderNum, orderServiceType)
                    }
                    .show()
            }
        }
    }

    /**
     * Resets the shared fields to the same defaults used when the model has no values, before the
     * view is torn down.
     */
    override fun onDestroyView() {
        Config.serviceAddress = ""
        Config.offlineFlag = 2
        super.onDestroyView()
    }

}
