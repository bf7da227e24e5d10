// A plain stand-in for BleLib's BleMtuCallback (cn.com.heaton.blelibrary, not served): the answer to an MTU request.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {
    public void onMtuChanged(T device, int mtu, int status) {}
}
