/*
 * Before routing to the preview screen, fills in the customer quarter from the form when params
 * has none.
 */
package com.velmerex.other.activity

import android.app.Activity
import com.velmerex.other.databinding.ActOrderServiceBinding
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.dialog.PromptDialog

/**
 * 预约申请的预览回调
 * */
internal class PreviewServiceCallback(private val act: OrderServiceAct, private val binding: ActOrderServiceBinding) :
    (String?) -> Unit {
    override fun invoke(phone: String?) {
        // Only an empty params value is replaced, so a quarter set earlier wins over the form
        // text.
        if (act.params.customerQuarter.isNullOrEmpty()) act.params.customerQuarter = binding.customerQuarter.content
        //type为0且预约人电话与保存的不一致时，先提示确认再预览
        if (act.type == 0 && phone != act.params.orderPersonPhone) PromptDialog(
            act.getActivity()
        ).setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
            .setRight("确定")
            .setLeft("取消").setRightListener {
                RouterHelper.buildPreviewService(act.getActivity(), act.params, act.type)
            }.show()
        else RouterHelper.buildPreviewService(act.getActivity(), act.params, act.type)
    }
}
