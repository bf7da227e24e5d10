/*
 * Fills the activity's shared user dialog with the people returned for a service card and shows
 * it, and a pick fills the construction-person field and model. A null or empty list only shows a
 * toast.
 */
package com.briverel.order.ui.service

import com.briverel.base.utils.ToastUtils
import com.briverel.order.R

import briverel.common.model.ServiceUserModel
import briverel.common.widget.common.ItemSelectLayout

class ConstructPersonListCallback(private val act: AddServiceAct) : (MutableList<ServiceUserModel>?) -> Unit {
    override fun invoke(users: MutableList<ServiceUserModel>?) {
        if (users.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的施工人员")
            return
        }

        //施工人员
        act.mDialogServiceUser.datas = users
        // This replaces any listener that the other list callbacks set on this same dialog. It
        // uses realname, not name, for both the shown text and the stored name.
        act.mDialogServiceUser.setonItemClickListener { _, _, model ->
            run {
                if (model != null) {
                    act.findViewById<ItemSelectLayout>(R.id.constructPerson)
                            .setContent(model.realname)
                    act.model.apply {
                        constructPerson = model.id
                        constructPersonName = model.realname
                        constructPersonPhone = model.mobile
                    }
                }
            }
        }
        act.mDialogServiceUser.show(act.supportFragmentManager, "mDialogServiceUser")
    }

}
