/*
 * Handles the chosen reservation option. Type 0 lists the region's hotline numbers, and any other
 * value opens MsgOrderAct for the current geocoded address. Choosing a number in the phone dialog
 * opens a confirmation prompt, and its right button places the call.
 */
package com.briverel.order.main

import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import com.briverel.order.ui.msgorder.MsgOrderAct
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.PromptDialog

class OrderServiceNewFraReserveMobile(private val phone: String?, private val fragment: OrderServiceNewFra) : (Int) -> Unit {
    override fun invoke(type: Int) {

        if (type == 0) {
            if (!phone.isNullOrEmpty()) {
                // The phone string is comma-separated, so "111,222" becomes two dialog entries.
                fragment.mDialogPhones.setDatas(phone.split(","))
                fragment.mDialogPhones.setonItemClickListener { view, position, s ->
                    PromptDialog(fragment.mContext)
                            .setTitle("拨打预约热线")
                            .setContent(s.toString()).setContentSize(R.dimen.sp_20).setContentColor(R.color.cl_005B4E)
                            .setLeft("取消").setRight("拨打")
                            .setRightListener {
                                // The call is placed only after the user confirms with the right
                                // button of the prompt.
                                PhoneUtils.call(fragment.mContext as AppCompatActivity, s.toString())
                            }
                            .show()

                }
                fragment.mDialogPhones.show(fragment.childFragmentManager, "mDialogPhones")
            } else {
                // A null or empty phone string skips the dialog and shows a toast instead.
                ToastUtils.showToast("该地区暂无预约热线电话")
            }

        } else {
            // Before any address is geocoded, the district is passed as an empty string, while
            // longitude and latitude are passed as null.
            MsgOrderAct.startAct(fragment.mContext, fragment.curAddress?.regeocodeAddress?.district
                    ?: "",
                    fragment.curAddress?.regeocodeQuery?.point?.longitude?.toString(),
                    fragment.curAddress?.regeocodeQuery?.point?.latitude?.toString())
        }
    }
}
