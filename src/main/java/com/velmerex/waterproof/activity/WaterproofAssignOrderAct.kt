/*
 * Lets a user choose a construction specialist and a service specialist for an order and submit
 * the assignment. initView seeds two single-slot adapters with a null placeholder, then requests
 * the order's candidates. The candidate observer shows or hides each picker section and wires its
 * popup, whose confirmation clears that adapter and hands it the pick. The submit button reads
 * slot 0 of both adapters and passes their ids, with type lowered by one, to the view model. When
 * the assignment result arrives, a success prompt is shown and events go out on two buses.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.WaterproofSelectedAdapter
import com.velmerex.waterproof.databinding.ActWaterproofAssignOrderBinding
import com.velmerex.waterproof.viewmodel.WaterproofAssignOrderVM
import com.velmerex.waterproof.widget.WaterproofAssignOrderPopup
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.prot.SuccessPopUtils

class WaterproofAssignOrderAct : BaseActivity<ActWaterproofAssignOrderBinding, WaterproofAssignOrderVM>() {
    companion object {
        fun start(act: Activity, orderId: String?) =
            act.startActivity<WaterproofAssignOrderAct>("orderId" to orderId)
    }

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Falls back to 1, a first assignment. start() puts the order id alone, so screens opened
     * through it always use 1.
     */
    private val type by lazy { getIntExtra("type", 1) }

    /**
     * Slot 0 of each adapter holds the current pick or null. The submit check and both popups read
     * data[0], so the placeholder added in initView must be present before any of them can run.
     */
    val mSgAdapter by lazy { WaterproofSelectedAdapter(this, 1) }
    val mFwAdapter by lazy { WaterproofSelectedAdapter(this, 2) }

    override fun initView(savedInstanceState: Bundle?) {
        // Only type 1 gets the first-assignment title; every other value gets the reassignment
        // title.
        val showTitle = if (type == 1) "派单" else "重新派单"

        vAppBarWidget?.setIvTitle(showTitle)
        vAppBarWidget?.setTvRightBtn("提交") {
            // Submission is blocked only while both slots are still null. One pick is enough, and
            // the unpicked side's id is sent as null.
            if (mSgAdapter.data[0] == null && mFwAdapter.data[0] == null) {
                ToastUtils.showToast("请选择派单人员")
                return@setTvRightBtn
            }

            show()
            // type - 1 turns the default 1 into 0 and 2 into 1; request() sends the same shifted
            // value.
            mViewModel?.assignOrder(orderId, mSgAdapter.data[0]?.id, mFwAdapter.data[0]?.id, type - 1)
        }
        binding?.apply {
            // The null entry goes in before the adapter is attached, so the list starts with one
            // placeholder row.
            mSgAdapter.add(null)
            vRvSg.adapter = mSgAdapter
            mFwAdapter.add(null)
            vRvFw.adapter = mFwAdapter
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getServicePerson(orderId, type - 1)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.assignOrderLiveData) {
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("订单派单成功!").show(vWidgetRoot).dismissDelayed(this)
            // notify the other screens that the order was assigned
            RxBus.post(53, 1)
            // The same notification also goes through this second RxBus class, as event 11 with
            // value 1.
            com.briverel.base.rxbus.RxBus.instance().post(11, 1)
        }

        liveDataObserve(mViewModel?.getServicePersonLiveData) { model ->
            binding?.apply {
                serviceAddress.text = model?.serviceAddress
                serviceDate.text = model?.serviceDate
                // Only a null list hides the section's divider, header and list; an empty but
                // non-null list leaves the section visible with nothing to pick.
                if (model?.constructionPersonList == null) {
                    vViewSg.gone()
                    vWidgetSg.gone()
                    vRvSg.gone()
                } else {
                    vViewSg.visible()
                    vWidgetSg.visible()
                    vRvSg.visible()
                    // The listener is set again on every emission, so the popup always uses the
                    // latest model's list.
                    vWidgetSg.click {
                        WaterproofAssignOrderPopup
                                .create(this@WaterproofAssignOrderAct)
                                .setData(model?.constructionPersonList?.toMutableList())
                                .setTitle("请选择施工专员")
                                .setSelected(mSgAdapter.data[0])
                                .setOkClick { assign ->
                                        mSgAdapter.clear()
                                        // clear() drops the previous pick or the placeholder
                                        // first, so slot 0 ends up holding whatever notifyItem
                                        // places there.
                                        mSgAdapter.notifyItem(assign)
                                }
                                .show()
                    }
                }

                if (model?.servicePersonList == null) {
                    vViewFw.gone()
                    vWidgetFw.gone()
                    vRvFw.gone()
                } else {
                    vViewFw.visible()
                    vWidgetFw.visible()
                    vRvFw.visible()
                    // Reaching this branch means model was non-null, which is why the popup reads
                    // model.servicePersonList without a safe call.
                    vWidgetFw.click {
                        WaterproofAssignOrderPopup
                                .create(this@WaterproofAssignOrderAct)
                                .setData(model.servicePersonList?.toMutableList())
                                .setTitle("请选择服务专员")
                                .setSelected(mFwAdapter.data[0])
                                .setOkClick { assign ->
                                        mFwAdapter.clear()
                                        mFwAdapter.notifyItem(assign)
                                }
                                .show()
                    }
                }
            }
        }
    }
}
