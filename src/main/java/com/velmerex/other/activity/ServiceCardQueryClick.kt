/*
 * Click handler that looks up the pressure testers for the entered card number and the selected
 * orderServiceType, then lists them in the activity's shared user dialog. Choosing one stores its
 * id and name in params and shows the name in the tester field.
 */
package com.velmerex.other.activity

import android.view.View
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.briverel.base.utils.ToastUtils

/**
 * 查询服务卡对应的试压人员
 * */
internal class ServiceCardQueryClick(private val binding: ActOrderServiceBinding,private val act: OrderServiceAct) :
    (View) -> Unit {

    override fun invoke(it: View) {
        val serviceCardNo = binding.serviceCardNo.content
        // An empty card number is rejected with a prompt before any request.
        if (serviceCardNo.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        act.show()
        act.mViewModel?.getServiceUserList(serviceCardNo, act.params.orderServiceType) { list ->
            if (list.isNullOrEmpty()) ToastUtils.showToast("该服务卡号没有对应的试压员")
            else {
                // mDialogServiceUser is shared with ContactQueryClick, so its data and listener
                // are replaced here on every non-empty result before it is shown.
                act.mDialogServiceUser.setDatas(list)
                act.mDialogServiceUser.setonItemClickListener { _, _, obj ->
                    obj?.apply {
                        act.params.serviceUserId = id
                        act.params.serviceUserName = name
                        binding.vPressureTester.setContent(name)
                    }
                }
                act.mDialogServiceUser.show(act.supportFragmentManager, "mDialogServiceUser")
            }
        }
    }
}
