// A plain stand-in for BleLib's BleFactory (cn.com.heaton.blelibrary, not served): the device type a scan reports; the stand-in scan reports none.
package cn.com.heaton.blelibrary.ble.model;

public class BleFactory<T extends BleDevice> {
}
