/*
 * Handles the service-user list returned for a card number. A null or empty list only shows a
 * toast. Otherwise the list is loaded into the activity's shared mDialogServiceUser and the dialog
 * is shown.
 */
package com.velmerex.other.activity

import com.velmerex.other.databinding.ActOrderServiceBinding
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

/**
 * 服务卡号查询回调处理器
 * 显示服务专员选择弹窗
 */
internal class ServiceUserListHandler(
    private val act: OrderServiceAct,
    private val binding: ActOrderServiceBinding
) : (List<ServiceUserModel>?) -> Unit {
    override fun invoke(t: List<ServiceUserModel>?) {
        if (t == null || t.isEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的服务专员")
            return
        }

        act.mDialogServiceUser.setDatas(t)
        // Picking an item writes the user's name to the field and the user's id, name and mobile
        // to the params. A null item changes nothing.
        act.mDialogServiceUser.setonItemClickListener(BaseAdapter.OnItemClickListener { view, position, t ->
            t?.let {
                binding.servicePerson.setContent(it.name)
                act.params.servicePerson = it.id
                act.params.servicePersonName = it.name
                act.params.servicePersonPhone = it.mobile
            }
        })
        // The dialog is shown on the activity's fragment manager under the tag
        // "mDialogServiceUser".
        act.getSupportFragmentManager().let { act.mDialogServiceUser.show(it, "mDialogServiceUser") }
    }
}
