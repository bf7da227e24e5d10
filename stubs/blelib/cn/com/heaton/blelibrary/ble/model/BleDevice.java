// A plain stand-in for BleLib's BleDevice (cn.com.heaton.blelibrary, not served): a device's address, name and connection state.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
    private final String bleAddress;
    private final String bleName;
    private int connectionState = DISCONNECTED;

    public BleDevice(String address, String name) {
        bleAddress = address;
        bleName = name;
    }

    public String getBleAddress() { return bleAddress; }

    public String getBleName() { return bleName; }

    public boolean isConnected() { return connectionState == CONNECTED; }

    public boolean isConnecting() { return connectionState == CONNECTING; }

    public boolean isDisconnected() { return connectionState == DISCONNECTED; }

    public void setConnectionState(int state) { connectionState = state; }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && String.valueOf(bleAddress).equals(String.valueOf(((BleDevice) o).bleAddress));
    }

    @Override
    public int hashCode() { return String.valueOf(bleAddress).hashCode(); }
}
