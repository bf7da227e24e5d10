/*
 * Shows the area's hotline numbers in a bottom sheet and, after a confirm prompt, dials the one
 * the user picked. A null or empty input shows a toast instead.
 */
package com.velmerex.other.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.velmerex.other.R
import com.briverel.base.utils.ToastUtils
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

/**
 * 拨打预约热线电话
 * */
internal class HotlinePhoneCallback(private val act: OrderServiceAct) : (String?) -> Unit {

    override fun invoke(str: String?) {
        if (!str.isNullOrEmpty()) {
            // The input is a comma-separated list, so "a,b" gives two choices; split keeps empty
            // pieces, such as one from a trailing comma.
            val split = str.split(",")
            val dialog = BottomDialog().setDatas(split)
            dialog.setonItemClickListener { _, _, item ->
                PromptDialog(act.getActivity()).setTitle("拨打预约热线").setContent(item.toString())
                    .setContentSize(R.dimen.sp_20).setContentColor(R.color.cl_005B4E)
                    .setLeft("取消").setRight("拨打")
                    .setRightListener {
                        // Dialing happens only from the prompt's right button, so cancelling
                        // places no call.
                        PhoneUtils.call(act.getActivity(), item.toString())
                    }.show()
            }.show(act.supportFragmentManager, "mDialogPhones")
        } else ToastUtils.showToast("该地区暂无预约热线电话")
    }
}
