/*
 * Scans for pressure devices over Bluetooth, lists them, and connects to the one the user picks
 * through the PressureSDK singleton. The activity registers itself as the SDK's connect callback
 * in initView and unregisters in onDestroy. The search button's isSelected state acts as the idle
 * flag: scan onStart clears it and onStop sets it again, and a tap only scans while it is set. A
 * successful connection stores the device in PressureSDKUtils.linkDevice, closes this screen and
 * opens SmartPressureAct.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Bundle

import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.toast.ToastUtils
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.ConnectCallback
import com.smart.pressure.callback.ScanCallback
import com.velmerex.other.adapter.BluetoothListAdapter
import com.velmerex.other.databinding.ActBluetoothListBinding
import com.velmerex.other.model.BleDeviceX
import com.velmerex.other.viewmodel.SmartPressureVM

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.kotlin.click
import briverel.common.utils.PressureSDKUtils

/**
 * 智能试压仪蓝牙连接界面
 */
class BluetoothListAct : BaseActivity<ActBluetoothListBinding, SmartPressureVM>(), ConnectCallback {

    companion object{
        fun start(act: Activity){
            AnkoInternals.internalStartActivity(act, BluetoothListAct::class.java, arrayOf())
        }
    }

    private val mBluetoothListAdapter : BluetoothListAdapter by lazy {
        BluetoothListAdapter(this){
            // A null item resets the shared PressureSDKUtils test state, clears SDK data,
            // disconnects and starts a fresh scan. A non-null item is connected instead.
            if(null == it) {
                RxBus.post(49, 1)

                // 清理数据
                PressureSDKUtils.pressureData = null
                PressureSDKUtils.resultData = null
                PressureSDKUtils.isTest = false
                PressureSDKUtils.linkDevice = null

                PressureSDK.getInstance().clearData(null)
                PressureSDK.getInstance().disconnectDevice()

                // Any running scan is stopped before a new one starts, so two scans never overlap.
                cancelDiscovery()
                scanBluetooth()
            }else{
                cancelDiscovery()
                // The dialog shown here is closed by dismissDialog() in onConnected,
                // onDisconnected and onFailed.
                show()

                // Disconnecting first leaves at most one linked device before the new connect.
                PressureSDK.getInstance().disconnectDevice()
                PressureSDK.getInstance().connectDevice(it)
            }

        }
    }

    private val mBluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("智能试压仪蓝牙设置")

        //判断是否支持蓝牙功能
        if(null == mBluetoothAdapter){
            ToastUtils.show("本机不支持蓝牙")
            return
        }
        // The result of enable() is not awaited. onResume scans only once the adapter reports that
        // Bluetooth is enabled.
        if(!mBluetoothAdapter.isEnabled){
            mBluetoothAdapter.enable()
        }

        binding?.let { b ->
            b.vRvContent.addAdapter(mBluetoothListAdapter)
            b.vRvContent.setAdapter()
            b.vTvSearch.isSelected = true
            b.vTvSearch.click {
                if(b.vTvSearch.isSelected){
                    //判断是否支持蓝牙功能
                    if(null == mBluetoothAdapter){
                        ToastUtils.show("本机不支持蓝牙")
                        return@click
                    }
                    if(!mBluetoothAdapter.isEnabled){
                        mBluetoothAdapter.enable()
                        // When Bluetooth was off, this tap only turns it on, and the user must tap
                        // again to scan.
                        return@click
                    }
                    cancelDiscovery()
                    scanBluetooth()
                }
            }
        }

        PressureSDK.getInstance().registerConnectCallback(this)
    }

    override fun onResume() {
        super.onResume()

        if(null != mBluetoothAdapter && mBluetoothAdapter.isEnabled){
            scanBluetooth()
        }
    }

    private fun scanBluetooth(){
        PressureSDK.getInstance().startScan(object : ScanCallback {
            override fun onScan(device: BleDevice?) {
                // Devices with no name are ignored, and a null device also returns here.
                if (device?.bleName.isNullOrEmpty()) {
                    return
                }
                // Duplicates are filtered with the adapter data's contains check, so each repeated
                // advertisement does not add a row.
                if (!mBluetoothListAdapter.data.contains(device)) {
                    mBluetoothListAdapter.notifyItem(device)
                }
            }

            override fun onStart() {
                // Each scan starts from an empty list. The currently connected device, if any, is
                // then re-added first, because a connected device may not show up in scan results.
                mBluetoothListAdapter.clear()
                mBluetoothListAdapter.notifyChanged()

                if (PressureSDK.getInstance().isConnected) {

                    PressureSDKUtils.linkDevice?.let {
                        val item = BleDeviceX(
                            address = it.bleAddress,
                            name = it.bleName ?: "示例智能试压仪"
                        )
                        mBluetoothListAdapter.notifyItem(item)
                    }
                }

                binding?.let {
                    it.vTvSearch.isSelected = false
                    it.vTvSearch.text = "正在搜索设备…"
                }
            }

            override fun onStop() {
                binding?.let {
                    it.vTvSearch.isSelected = true
                    it.vTvSearch.text = "重新搜索"
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering keeps the SDK from calling back into a destroyed activity.
        PressureSDK.getInstance().unregisterConnectCallback(this)
        cancelDiscovery()
    }

    private fun cancelDiscovery(){
        binding?.let {
            it.vTvSearch.isEnabled = true
            it.vTvSearch.text = "重新搜索"
        }
        PressureSDK.getInstance().stopScan()
    }

    /**
     * The device is stored before finish() so that the next screen can read
     * PressureSDKUtils.linkDevice.
     */
    override fun onConnected(device: BleDevice?) {
        PressureSDKUtils.linkDevice = device

        dismissDialog()
        ToastUtils.show("连接成功:" + device?.bleName)
        finish()
        SmartPressureAct.start(this)
    }

    override fun onDisconnected(device: BleDevice?) {
        dismissDialog()
        ToastUtils.show("连接丢失:" + device?.bleName)
    }

    override fun onFailed(device: BleDevice?) {
        dismissDialog()
        ToastUtils.show("连接失败:" + device?.bleName)
    }


    override fun initObserve() {
    }
}
