/*
 * Fills each row with a seller's name and address, and a tap on the navigation widget opens a
 * bottom dialog offering two map options. Picking one geocodes the seller address through
 * OpenUtils.searchAddress, takes the first match's coordinates, and passes longitude then latitude
 * as strings to the navigation call for that option. One lazily created BottomDialog is shared by
 * every row, so each tap resets its options and item listener before showing it.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.toast.ToastUtils
import com.velmerex.other.OpenUtils
import com.velmerex.other.databinding.AdapterSubsidyExchangeAddressBinding
import com.velmerex.other.model.SubsidyExchangeAddressModel
import briverel.common.widget.dialog.BottomDialog

/**
 * 补贴兑换地址适配器
 */
class SubsidyExchangeAddressAdapter(val act: AppCompatActivity) :
    BindingAdapter<AdapterSubsidyExchangeAddressBinding, SubsidyExchangeAddressModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterSubsidyExchangeAddressBinding {
        return inflateBinding(AdapterSubsidyExchangeAddressBinding::inflate, parent)
    }

    /**
     * Row taps are ignored here; only the navigation widget inside the row reacts.
     */
    override fun onItemClickListener(
        itemView: View,
        pos: Int,
        model: SubsidyExchangeAddressModel?
    ) {
    }

    //  使用VB规范
    override fun bindData(
        holder: BindingVH<AdapterSubsidyExchangeAddressBinding>,
        position: Int,
        model: SubsidyExchangeAddressModel
    ) {
        holder.binding?.apply {
            sellerName.text = model.sellerName
            sellerAddress.text = model.sellerAddress
            // The listener is set again on every tap so that it captures this row's model, because
            // the dialog instance is shared across rows.
            RxClick.click(vWidgetDh) {
                mDialogSelect.setDatas(listOf("高德地图", "百度地图"))
                mDialogSelect.setonItemClickListener { _, _, content ->
                    OpenUtils.searchAddress(act, model.sellerAddress, "") {
                        // A null or empty geocode result shows a toast and stops here, so index 0
                        // below is only read when at least one match exists.
                        if (it.geocodeAddressList.isNullOrEmpty()) {
                            return@searchAddress ToastUtils.show("找不到改地址")
                        }
                        it.geocodeAddressList[0].apply {
                            // The chosen text is matched exactly against the labels given to
                            // setDatas, so changing a label in one place only leaves that option
                            // doing nothing.
                            if (content == "高德地图") {
                                OpenUtils.goNavigation(
                                    act,
                                    this.latLonPoint.longitude.toString(),
                                    this.latLonPoint.latitude.toString()
                                )
                            } else if (content == "百度地图") {
                                // This call also passes "gcj02" as the coordinate system for the
                                // same longitude and latitude.
                                OpenUtils.goBaiduNavigation(
                                    act,
                                    this.latLonPoint.longitude.toString(),
                                    this.latLonPoint.latitude.toString(),
                                    "gcj02"
                                )
                            }
                        }
                    }
                }
                mDialogSelect.show(act.supportFragmentManager, "111")
            }
        }
    }

    /**
     * Created on first tap and then reused for all rows and all later taps.
     */
    private val mDialogSelect by lazy {
        BottomDialog()
    }
}
