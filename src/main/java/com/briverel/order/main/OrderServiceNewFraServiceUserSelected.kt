/*
 * Takes the pressure-tester candidates for a service card and lets the user pick one from the
 * fragment's shared service-user dialog. A null or empty list only shows a toast.
 */
package com.briverel.order.main

import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import briverel.common.model.ServiceUserModel
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraServiceUserSelected(private val fragment: OrderServiceNewFra) : (List<ServiceUserModel>?) -> Unit {
    override fun invoke(list: List<ServiceUserModel>?) {

        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的试压员")
        } else {
            fragment.mDialogServiceUser.setDatas(list)
            fragment.mDialogServiceUser.setonItemClickListener { view, position, model ->

                if (model != null) {
                    // The whole picked model is kept in curServiceUserModel rather than copied
                    // field by field into the fragment's model, and the mPressureTester row shows
                    // its name.
                    fragment.curServiceUserModel = model
                    fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.mPressureTester).setContent(model.name)
                }
            }
            fragment.mDialogServiceUser.show(fragment.childFragmentManager, "mDialogServiceUser")
        }
    }
}
