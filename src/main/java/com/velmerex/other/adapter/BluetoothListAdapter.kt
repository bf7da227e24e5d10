/*
 * Lists BLE devices by name, with a connect/disconnect button on each row whose state comes from
 * the model's runtime type. Taps on the button go to the callback given at construction, which
 * receives either the device or null.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterBluetoothListBinding
import com.velmerex.other.model.BleDeviceX
import briverel.common.kotlin.click

class BluetoothListAdapter(val ctx: Activity, val callback: (BleDevice?) -> Unit) :
    BindingAdapter<AdapterBluetoothListBinding, BleDevice>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterBluetoothListBinding {
        return inflateBinding(AdapterBluetoothListBinding::inflate, parent)

    }

    override fun bindData(
        holder: BindingVH<AdapterBluetoothListBinding>,
        position: Int,
        model: BleDevice
    ) {
        holder.binding?.run {
            vTvName.setText(model.bleName)
            // selected means "not connected": pass the device to connect, or null to disconnect
            vTvConnect.click {
                if (vTvConnect.isSelected) {
                    callback(model)
                } else {
                    callback(null)
                }

            }

            // A device counts as connected only when the list holds it as a BleDeviceX; any other
            // BleDevice shows the connect label.
            var isLienk = model is BleDeviceX
            vTvConnect.text = if (!isLienk) {
                "连接"
            } else {
                "断开连接"
            }
            // The click listener reads isSelected when tapped, so the value set here, after the
            // listener is registered, still decides what the callback gets.
            vTvConnect.isSelected = !isLienk
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: BleDevice?) {
    }
}
