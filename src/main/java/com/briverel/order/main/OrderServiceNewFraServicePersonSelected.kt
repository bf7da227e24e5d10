/*
 * Takes the service-specialist candidates for a service card and shows them in the fragment's
 * shared service-user dialog. A null or empty list only shows a toast. Picking an entry fills the
 * servicePerson row and copies the id, name and mobile into the fragment's model.
 */
package com.briverel.order.main

import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import briverel.common.model.ServiceUserModel
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraServicePersonSelected(private val fragment: OrderServiceNewFra) : (List<ServiceUserModel>?) -> Unit {
    override fun invoke(list: List<ServiceUserModel>?) {

        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的服务专员")
        } else {
            fragment.mDialogServiceUser.setDatas(list)
            // The listener replaces the one left by the other callbacks that share this dialog.
            // Unlike the construction-worker case, this path reads name rather than realname.
            fragment.mDialogServiceUser.setonItemClickListener { view, position, model ->

                if (model != null) {
                    fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.servicePerson).setContent(model.name)
                    fragment.model.apply {
                        servicePerson = model.id
                        servicePersonName = model.name
                        servicePersonPhone = model.mobile
                    }

                }
            }
            fragment.mDialogServiceUser.show(fragment.childFragmentManager, "mDialogServiceUser")
        }
    }
}
