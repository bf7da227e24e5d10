/*
 * Click handler that reads the entered service card number, asks the view model for the
 * construction staff linked to it, and lists them in the activity's shared user dialog. Picking an
 * entry shows its realname in the construction person field and stores its id, realname and mobile
 * in the activity's params.
 */
package com.velmerex.other.activity

import android.view.View
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.briverel.base.utils.ToastUtils

/**
 * 查询服务卡对应的施工人员
 * */
internal class ContactQueryClick(private val binding: ActOrderServiceBinding,private val act: OrderServiceAct) :
    (View) -> Unit {

    override fun invoke(it: View) {
        val serviceCardNo = binding.serviceCardNo.content
        // An empty card number stops here with a prompt, so no request is sent.
        if (serviceCardNo.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        act.show()
        act.mViewModel?.getContactUserList(serviceCardNo) { list ->
            if (list.isNullOrEmpty()) ToastUtils.showToast("该服务卡号没有对应的施工人员")
            else {
                // Both this handler and ServiceCardQueryClick fill the same mDialogServiceUser, so
                // its data and item listener are set anew before each show.
                act.mDialogServiceUser.setDatas(list)
                act.mDialogServiceUser.setonItemClickListener { _, _, obj ->
                    obj?.apply {
                        binding.constructPerson.setContent(realname)
                        act.params.constructPerson = id
                        act.params.constructPersonName = realname
                        act.params.constructPersonPhone = mobile
                    }
                }
                act.mDialogServiceUser.show(act.supportFragmentManager, "mDialogServiceUser")
            }
        }
    }
}
