/*
 * Runs when the card-number field is clicked. An empty number only shows a toast. Otherwise it
 * calls act.show() and asks the view model for the service users of that card, with
 * ServiceUserListHandler handling the reply.
 */
package com.velmerex.other.activity

import android.view.View
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.briverel.base.utils.ToastUtils

/**
 * 服务卡号点击回调
 * 调用接口获取服务专员列表
 */
internal class ServiceCardNoClickHandler(
    private val binding: ActOrderServiceBinding,
    private val act: OrderServiceAct
) : (View) -> Unit {
    override fun invoke(it: View) {
        val serviceCardNo = binding.serviceCardNo.content
        if (serviceCardNo.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }

        act.show()
        act.getMViewModel()?.getManagementServiceUserList(serviceCardNo, ServiceUserListHandler(act, binding))
    }
}
