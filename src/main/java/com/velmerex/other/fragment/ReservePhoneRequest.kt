/*
 * Click handler that finds reserve hotline numbers for the chosen area and offers them for
 * dialing. It stops with a toast until the province-city-district widget has a value, calls the
 * fragment's show, then asks the view model for the numbers as one comma-separated string. Each
 * number becomes a row in a bottom dialog, and tapping a row opens a prompt whose right button
 * places the call.
 */
package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.R
import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

internal class ReservePhoneRequest(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) : Function1<View, Unit> {
    private val binding: FraMyOrderServiceBinding = binding
    private val fra: MyOrderServiceFra = fra

    override fun invoke(p1: View) {
        if (binding.vWidgetSSQ.isEmpty()) {
            ToastUtils.showToast("请选择省市区")
            return
        }
        // Only the area part of the selected address is sent, and it may be null.
        val province = binding.vWidgetSSQ.addr?.area
        fra.show()
        fra.mViewModel?.getReserveMobile(province) {
            if (it.isNullOrEmpty()) {
                ToastUtils.showToast("该地区暂无预约热线电话")
                return@getReserveMobile
            }

            // For example "111,222" yields two rows; any spaces around the commas are kept.
            val split = it.split(",")
            val dialog = BottomDialog()
            dialog.setDatas(split)
            dialog.setonItemClickListener { view, position, data ->
                PromptDialog(fra.mContext)
                    .setTitle("拨打预约热线")
                    .setContent(data.toString())
                    .setContentSize(R.dimen.sp_20)
                    .setContentColor(R.color.cl_005B4E)
                    .setLeft("取消")
                    .setRight("拨打")
                    .setRightListener {
                        PhoneUtils.call(fra.mContext, data.toString())
                    }
                    .show()
            }.show(fra.childFragmentManager, "mDialogPhones")
        }
    }
}
