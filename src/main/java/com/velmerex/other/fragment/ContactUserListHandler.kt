/*
 * Handles the contact user list returned for a service card. A null or empty list only shows a
 * toast. Otherwise the fragment's shared service user dialog gets the list, a selection listener
 * and is shown, in that order. Picking an entry fills the construct person view and the model's
 * construct person fields from that user's realname, id and mobile.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

// Handler class for processing contact user list response inside getContactUserList
internal class ContactUserListHandler(
        private val fragment: MyOrderServiceFra,
        private val binding: FraMyOrderServiceBinding
) : Function1<List<ServiceUserModel>?, Unit> {

    override fun invoke(list: List<ServiceUserModel>?) {
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的施工人员")
            return
        }
        fragment.mDialogServiceUser.setDatas(list)
        // The listener is replaced on every call because the service person lookup reuses the same
        // dialog with its own listener; a null item is ignored.
        fragment.mDialogServiceUser.setonItemClickListener(BaseAdapter.OnItemClickListener { view, position, data ->
            if (data != null) {
                binding.constructPerson.setContent(data.realname)
                fragment.model.constructPerson = data.id
                fragment.model.constructPersonName = data.realname
                fragment.model.constructPersonPhone = data.mobile
            }
        })
        fragment.mDialogServiceUser.show(fragment.childFragmentManager, "mDialogServiceUser")
    }
}
