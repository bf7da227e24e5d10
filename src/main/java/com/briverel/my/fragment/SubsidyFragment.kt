/*
 * Shows a paged, pull-to-refresh list of subsidy entries for one category, taken from the "type"
 * argument and filtered by an optional keyword. Loading starts lazily: lazyLoad registers two bus
 * events and then fetches, and the presenter answers through onSubsidyData, onError and
 * onComplete. Page 1 results replace the list, while later pages are appended. Item taps are
 * routed by category and action either to the add or info screens or to a confirmation dialog
 * whose confirm button calls a presenter cancel method. A successful cancel posts event 8193,
 * which this fragment's own handler picks up to reload from page 1.
 */
package com.briverel.my.fragment

import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.activity.SubsidyAddActivity
import com.briverel.my.activity.SubsidyInfoActivity
import com.briverel.my.adapter.SubsidyAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fragment_subsidy.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.router.RouterHelper
import briverel.common.model.FieldModel
import briverel.common.ui.application.CommonApp
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class SubsidyFragment : LazyFragment<SubsidyPresenter>(), ISubsidyView {


    /**
     * Bus handlers are registered before the first request, so a cancel that finishes during the
     * initial load still triggers a reload.
     */
    override fun lazyLoad() {
        initRxBus()
        request()
    }

    /**
     * Falls back to category 0 when there are no arguments, and request sends it shifted by one: 0
     * becomes "1", and 4 becomes "5".
     */
    private val mType: Int by lazy { arguments?.getInt("type", 0) ?: 0 }

    private val mKeyword: String by lazy { arguments?.getString("keyword") ?: "" }


    override fun getPresenter(): SubsidyPresenter {
        return SubsidyPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_subsidy
    }

    override fun initView(savedInstanceState: Bundle?) {

        initRecyclerView()
        // Resetting the page to 1 before requesting makes onSubsidyData replace the list instead
        // of appending the refreshed rows.
        vRefresh.setPtrHandler(object : PtrDefaultHandler() {

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                vRecyclerView.page = 1
                request()
            }
        })
        setUiLoadLayout()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    private fun initRxBus() {
        // Either event reloads the list from page 1.
        RxBus.instance().registerRxBus(this, 8193) {
            vRecyclerView?.page = 1
            request()
        }
        RxBus.instance().registerRxBus(this, 8194) {
            vRecyclerView?.page = 1
            request()
        }
    }

    /**
     * Without a logged-in user nothing is sent, so neither onComplete nor onError arrives to end a
     * pull-to-refresh. The null check skips the call whenever the list view is unavailable.
     */
    override fun request() {
        if (CommonApp.user == null) {
            return
        }
        if (vRecyclerView != null)
            mPresenter.getSubsidyData((mType + 1).toString(), vRecyclerView.page, mKeyword)
    }

    private lateinit var mAdapter: SubsidyAdapter

    private fun initRecyclerView() {
        // The adapter reports a string action plus the tapped entity. Any category and action pair
        // not matched below does nothing.
        mAdapter=  SubsidyAdapter(mType) { action, data ->
            when (mType) {
                // In category 0, "apply" opens the add screen with type 1, while "cancel" confirms
                // through dialog type "1", which leads to getSubsidyCancelData(id, "1").
                0 -> {
                    when (action) {
                        "apply" -> activity?.startActivity<SubsidyAddActivity>("id" to data.id, "type" to 1)
                        "detail" -> RouterHelper.buildApplySubsidyDet(mContext, data.id, data.orderId.toString())
                        "cancel" ->
                            showCancelDialog(data, "1")
                    }
                }

                // In category 1, the "apply" action opens the withdrawal dialog with type "2" and
                // does not open the add screen. There is no "cancel" branch in this category.
                1 -> {
                    when (action) {
                        "apply" -> showCancelDialog(data, "2")
                        "detail" -> activity?.startActivity<SubsidyInfoActivity>("id" to data.id, "type" to mType, "canCancelApply" to "${data.canCancelApply}")
                    }
                }

                2 -> {
                    when (action) {
                        "apply" -> activity?.startActivity<SubsidyAddActivity>("id" to data.id, "type" to 2)
                        "detail" -> activity?.startActivity<SubsidyInfoActivity>("id" to data.id, "type" to mType, "canCancelApply" to "${data.canCancelApply}")
                        "cancel" -> {
                            showCancelDialog(data, "2", 1)
                        }
                    }
                }

                // In category 3, both "detail" and "cancel" only open the info screen, passing
                // canCancelApply as a string.
                3 -> {
                    when (action) {
                        "detail", "cancel" -> activity?.startActivity<SubsidyInfoActivity>("id" to data.id, "type" to mType, "canCancelApply" to "${data.canCancelApply}")
                    }
                }

                4 -> {
                    when (action) {
                        "apply" -> {
                           // Type "10" is the only type whose confirm calls
                           // getSubsidyCancelCallbackData instead of getSubsidyCancelData.
                           showCancelDialog(data,"10")
                        }
                        "detail", "cancel" -> activity?.startActivity<SubsidyInfoActivity>("id" to data.id, "type" to mType, "canCancelApply" to "${data.canCancelApply}")
                    }
                }

                else -> {
                    when (action) {
                        "detail" -> activity?.startActivity<SubsidyInfoActivity>("id" to data.id, "type" to mType, "canCancelApply" to "${data.canCancelApply}")
                    }
                }
            }

        }


        vRecyclerView.addAdapter(mAdapter)
        // request reads vRecyclerView.page, so the page number for the next load comes from the
        // list view itself.
        vRecyclerView.setOnLoadMoreListener {
            request()
        }

    }

    /**
     * Dialog text is chosen by type: "1" and "10" each have their own message, and every other
     * value, such as "2", shows the withdrawal message. supType does not affect what this dialog
     * does.
     */
    private fun showCancelDialog(data: SubsidyEntity, type: String, supType: Int? = 0) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_cancel)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

                        val vContent = holder.getView<TextView>(R.id.vContent)
                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        val vCancel = holder.getView<TextView>(R.id.vCancel)


                        when (type) {
                            "1" -> {
                                vContent.text = "确定取消该订单的试压补贴,放弃申请吗?"
                                vConfirm.text = "确定"
                            }
                            "10" -> {
                                vContent.text = "发起“撤回无补贴”后，该订单可重新发起补贴申请"
                                vConfirm.text = "确定"

                            }
                            else -> {
                                vContent.text = "撤回补贴申请后该订单将返回 补贴申请列表，确定要撤回吗？"
                                vConfirm.text = "确定"
                            }
                        }
                        // The presenter call is made before the dialog is dismissed, and the list
                        // refresh only happens later, through onSubsidyCancelData.
                        vConfirm.setOnClickListener {
                            if (type == "10") {
                                mPresenter.getSubsidyCancelCallbackData(data.id)
                            }else{
                                mPresenter.getSubsidyCancelData(data.id, type)
                            }
                            dialog.dismiss()
                        }
                        vCancel.setOnClickListener { dialog.dismiss() }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(mContext.supportFragmentManager)
    }


    /**
     * 补贴列表成功
     */
    override fun onSubsidyData(result: List<SubsidyEntity>?) {
        // A null result leaves the list untouched. The page number decides between replacing the
        // rows (page 1) and appending them (any other page).
        result?.let { input ->
            when (vRecyclerView.page) {
                1 -> {
                    vRecyclerView.setAdapter(mAdapter, input)
                }
                else -> {
                    vRecyclerView.setLoadMore(mAdapter, input)
                }
            }
        }
    }

    override fun onSubsidyUpdateData(result: String?) {
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
    }

    override fun onSubsidyInfoData(result: SubsidyEntity?) {
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    override fun onSubsidyApplyData(result: String?) {
    }

    /**
     * Posting 8193 runs the handler from initRxBus, which resets to page 1 and refetches, so the
     * cancelled entry's new state is shown.
     */
    override fun onSubsidyCancelData(result: String?) {
        RxBus.instance().post(8193, "1")
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    override fun getField(model: FieldModel?) {
        super<ISubsidyView>.getField(model)
    }

    /**
     * Both callbacks use safe calls because they can arrive after the view is gone. onError marks
     * the load as failed, and onComplete stops the refresh indicator.
     */
    override fun onError() {
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

}
