// A plain stand-in for BleLib's BleLog (cn.com.heaton.blelibrary, not served): writes to the Android log.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public final class BleLog {
    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
