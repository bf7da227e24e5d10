/*
 * Handles the service person list returned for a service card. A null or empty list only shows a
 * toast. Otherwise the fragment's shared service user dialog gets the list, a selection listener
 * and is shown, in that order. Picking an entry fills the service person view and the model's
 * service person fields from that user's name, id and mobile.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

// Handler class for processing service person list response inside getManagementServiceUserList
internal class ServicePersonListHandler(
        private val fragment: MyOrderServiceFra,
        private val binding: FraMyOrderServiceBinding
) : Function1<List<ServiceUserModel>?, Unit> {

    override fun invoke(list: List<ServiceUserModel>?) {
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的服务专员")
            return
        }
        fragment.mDialogServiceUser.setDatas(list)
        // The listener is replaced on every call because the contact user lookup reuses the same
        // dialog with its own listener; a null item is ignored.
        fragment.mDialogServiceUser.setonItemClickListener(BaseAdapter.OnItemClickListener { view, position, data ->
            if (data != null) {
                binding.servicePerson.setContent(data.name)
                fragment.model.servicePerson = data.id
                fragment.model.servicePersonName = data.name
                fragment.model.servicePersonPhone = data.mobile
            }
        })
        fragment.mDialogServiceUser.show(fragment.childFragmentManager, "mDialogServiceUser")
    }
}
