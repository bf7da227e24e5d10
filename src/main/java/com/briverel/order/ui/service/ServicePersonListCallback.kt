/*
 * Loads the users returned for a service card into the activity's shared user dialog and shows it.
 * Picking one fills the service-person field and the model's service person id, name and phone. A
 * null or empty list only shows a toast.
 */
package com.briverel.order.ui.service

import com.briverel.base.utils.ToastUtils
import com.briverel.order.R

import briverel.common.model.ServiceUserModel
import briverel.common.widget.common.ItemSelectLayout

class ServicePersonListCallback(private val act: AddServiceAct) : (MutableList<ServiceUserModel>?) -> Unit {
    override fun invoke(users: MutableList<ServiceUserModel>?) {
            if (users.isNullOrEmpty()) {
                ToastUtils.showToast("该服务卡号没有对应的服务专员")
                return
            }

            //服务专员
            act.mDialogServiceUser.datas = users
            // This overwrites any listener left by the other list callbacks on this dialog, so a
            // pick only updates the service person.
            act.mDialogServiceUser.setonItemClickListener { _, _, model ->
                run {
                    if (model != null) {
                        act.findViewById<ItemSelectLayout>(R.id.servicePerson)
                                .setContent(model.name)
                        act.model.apply {
                            servicePerson = model.id
                            servicePersonName = model.name
                            servicePersonPhone = model.mobile
                        }
                    }
                }
            }
            act.mDialogServiceUser.show(act.supportFragmentManager, "mDialogServiceUser")

    }

}
