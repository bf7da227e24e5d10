/*
 * Loads the users returned for a service card into the shared user dialog and shows it. A pick is
 * kept as the activity's current service user and its name is shown, with no model fields changed.
 */
package com.briverel.order.ui.service

import com.briverel.base.utils.ToastUtils
import com.briverel.order.R

import briverel.common.model.ServiceUserModel
import briverel.common.widget.common.ItemSelectLayout

//获取当前服务卡绑定的试压员返回数据
class ServiceUserListCallback(private val act: AddServiceAct) : (MutableList<ServiceUserModel>?) -> Unit {
    override fun invoke(users: MutableList<ServiceUserModel>?) {
        // A null or empty list only shows a toast and leaves the dialog's data and listener as
        // they were.
        if (users.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的试压员")
            return
        }
        //试压员
        act.mDialogServiceUser.datas = users
        act.mDialogServiceUser.setonItemClickListener { _, _, model ->
            run {
                if (model != null) {
                    act.curServiceUserModel = model
                    act.findViewById<ItemSelectLayout>(R.id.mPressureTester)
                            .setContent(model.name)
                }
            }
        }
        act.mDialogServiceUser.show(act.supportFragmentManager, "mDialogServiceUser")
    }

}
