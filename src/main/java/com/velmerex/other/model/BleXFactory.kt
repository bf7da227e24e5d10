/*
 * BLE library factory bound to BleDeviceX, with no overridden behaviour.
 */
package com.velmerex.other.model

import cn.com.heaton.blelibrary.ble.model.BleFactory

class BleXFactory : BleFactory<BleDeviceX>() {

}
