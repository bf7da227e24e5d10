/*
 * BLE library device type built from an address and name, adding nothing.
 */
package com.velmerex.other.model

import cn.com.heaton.blelibrary.ble.model.BleDevice

class BleDeviceX(address: String?, name: String?) : BleDevice(address, name) {

}
