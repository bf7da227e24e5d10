/*
 * Drives a single Bluetooth LE pressure-test device through a process-wide singleton: it scans,
 * connects, rebuilds notification bytes into frames and turns each frame into state updates,
 * stored settings, voice prompts or listener calls. Incoming bytes are buffered in recvs until a
 * full frame is present; the frame is then posted to the main looper and dispatched by its type
 * byte in forwardData, so every frame-driven listener call runs on the main thread. Outgoing
 * commands all pass through sendData, which writes only while a device is connected. A link is
 * reported as connected only after the device's sync frame arrives and the saved settings have
 * been sent back, followed 20 ms later by a factory-date query. Firmware upgrade splits a file
 * into packets that are sent one per device acknowledgement, with a 10-second timer restarted at
 * each step.
 */
package com.smart.pressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.ConnectCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.callback.DeviceCallback;
import com.smart.pressure.callback.HistoryCallback;
import com.smart.pressure.callback.ScanCallback;
import com.smart.pressure.callback.SerialCallback;
import com.smart.pressure.callback.UpgradeCallback;
import com.smart.pressure.callback.WarningCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;
import com.smart.pressure.model.DeviceData;
import com.smart.pressure.model.HistoryData;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.model.RealData;
import com.smart.pressure.model.SmartBaseSetting;
import com.smart.pressure.model.SmartSettingBlue;
import com.smart.pressure.model.SmartSettingRed;
import com.smart.pressure.model.SmartSettingYellow;
import com.smart.pressure.util.ObjectSharedPreference;
import com.smart.pressure.util.ToolUtils;
import com.smart.pressure.util.VoiceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shared state lives in fields: realData is updated in place by live frames, recvs and len hold
 * the partly received frame, and packs, totalPacks and isUpgrading track an upgrade in progress.
 */
public class PressureSDK {
    private final String TAG = PressureSDK.class.getSimpleName();
    //是否为新设备
    private boolean isNewDevice;
    //固件升级超时时间
    private static final int TIMEOUT = 10 * 1000;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance; release sets it back to null.
     */
    private static volatile PressureSDK sInstance;
    //当前连接的蓝牙设备
    private BleDevice currentDevice;
    //蓝牙库实例
    private Ble<BleDevice> ble;
    /**
     * The register methods keep these lists free of duplicates, but a null can be registered once,
     * so every dispatch loop skips null entries.
     */
    private List<ConnectCallback> connectCallbacks = new ArrayList<>();
    private List<DataCallback> receiveCallbacks = new ArrayList<>();
    private List<DeviceCallback> deviceCallbacks = new ArrayList<>();
    private List<WarningCallback> warningCallbacks = new ArrayList<>();
    /**
     * Bytes of the frame being rebuilt from notifications; cleared on a header mismatch, when a
     * frame completes and on each new connection.
     */
    private List<Byte> recvs = new ArrayList<>();
    /**
     * Firmware packets still to send, in order; each upgrade acknowledgement from the device
     * removes and sends the head.
     */
    private List<byte[]> packs = new ArrayList<>();
    /**
     * Bound to the main looper, so posted listener calls, frame handling and the upgrade timeout
     * all run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires only when no upgrade step has happened for TIMEOUT ms, because checkTimeout removes
     * and reposts it at every step.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            resetUpgradeStatus();
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onError("更新固件超时");
            }
        }
    };
    /**
     * Payload length taken from the fifth byte of the current frame; -1 until the first length
     * arrives after connecting. A frame is complete at len + 5 bytes.
     */
    private int len = -1;
    /**
     * Maps number text to voice clip names for getNumVoice; filled once in the constructor.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Always yields two decimal places, which getNumVoice needs when it splits off the fractional
     * digits: 3.5f formats as 3.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * One snapshot reused for every live frame; listeners receive this same object, so values they
     * read later may already be newer.
     */
    private RealData realData = new RealData();
    /**
     * Set by syncHistory; only the most recent caller gets history replies.
     */
    private HistoryCallback historyCallback;
    /**
     * Reused across history replies and cleared at the start of each, so a list handed to a
     * listener earlier changes when the next reply arrives.
     */
    private List<HistoryData> historyDataList = new ArrayList<>();

    /**
     * Listener passed to the library by connectDevice; it turns library events into
     * ConnectCallback calls on the main thread and sets up MTU and notifications once the link is
     * ready.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        // Records the device that sendData and isConnected use. The connected branch only resets
        // parser state and test counters; onConnected is sent later, from the sync frame. Both
        // branches sit inside the listener loop, so their resets run once per non-null registered
        // listener.
        @Override
        public void onConnectionChanged(final BleDevice device) {
            currentDevice = device;
            for (final ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    if (device.isConnected()) {
                        isNewDevice = false;
                        len = -1;
                        realData.setTotalTime(0);
                        realData.setTimes(1);
                        recvs.clear();
                    } else if (device.isDisconnected()) {
                        resetUpgradeStatus();
                        realData.setTesting(false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDisconnected(device);
                            }
                        });
                    }
                }
            }
        }

        // Each listener gets onFailed on the main thread; the connect timeout is the 5 s set in
        // initBle.
        @Override
        public void onConnectTimeOut(final BleDevice device) {
            super.onConnectTimeOut(device);
            BleLog.e(TAG, "onConnectTimeOut: " + device.getBleAddress());
            for (final ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(device);
                        }
                    });
                }
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            BleLog.e(TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
        }

        // Asks for a 120-byte MTU and enables notifications only inside the MTU callback, so
        // notifications start after the MTU exchange whatever status it returns.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            ble.setMTU(device.getBleAddress(), 120, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);
                    BleLog.d(TAG, mtu + " -> status:" + status);
                    ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                        @Override
                        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            // Bytes are fed into recvs one at a time, so a frame may span several
                            // notifications and one notification may end one frame and start the
                            // next.
                            byte[] datas = characteristic.getValue();
                            for (final byte data : datas) {
                                recvs.add(data);
                                // Each of the first three bytes must equal a fixed header value; a
                                // mismatching byte is dropped with the partial frame and is not
                                // rechecked as a new first byte.
                                if (recvs.size() == 1) {
                                    if (recvs.get(0) != 0x57) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 2) {
                                    if (recvs.get(1) != 0x50) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 3) {
                                    if (recvs.get(2) != 0x47) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 5) {
                                    // Payload length read unsigned: 0x0E gives 14, so the frame
                                    // ends at 19 bytes. At sizes 1 to 4 a leftover len cannot
                                    // match, because len + 5 is at least 5.
                                    len = recvs.get(4) & 0xff;
                                }
                                // The frame is copied out and the buffer cleared before posting,
                                // so parsing of following bytes can continue while forwardData
                                // runs later on the main thread.
                                if (len != -1 && recvs.size() == len + 5) {
                                    final byte[] result = ToolUtils.toPrimitive(recvs);
                                    recvs.clear();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            forwardData(result);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onNotifySuccess(BleDevice device) {
                            super.onNotifySuccess(device);
                            BleLog.e(TAG, "onNotifySuccess: " + device.getBleName());
                        }
                    });
                }
            });
        }

        // Connection errors are reported to each listener the same way as timeouts, as onFailed.
        @Override
        public void onConnectException(final BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            for (final ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(device);
                        }
                    });
                }
            }
        }
    };
    /**
     * Field initializers run before the constructor body, so ContextProvider must already supply a
     * context when getInstance is first called.
     */
    private ObjectSharedPreference osp = new ObjectSharedPreference(getContext());
    private VoiceUtils mVoiceUtils = VoiceUtils.getVoiceUtils(getContext());


    /**
     * Private, so instances come only from getInstance; fills the clip lookup, then initializes
     * the BLE library.
     */
    private PressureSDK() {
        for (int i = 1; i <= 9; i++) {
            mMap.put("0." + i, "0." + i + "");
        }
        for (int i = 0; i <= 9; i++) {
            mMap.put(i + "", i + "");
        }
        for (int i = 10; i <= 90; i += 10) {
            mMap.put(i + "", i + "");
        }
        // The dot maps to a clip file name, while every other key maps to its own text.
        mMap.put(".", "dot.mp3");
        initBle();
    }

    /**
     * Builds the singleton lazily under a class lock; after release the next call builds a new
     * instance and initializes the BLE library again.
     */
    public static PressureSDK getInstance() {
        if (null == sInstance) {
            synchronized (PressureSDK.class) {
                if (null == sInstance) {
                    sInstance = new PressureSDK();
                }
            }
        }
        return sInstance;
    }

    private static Context getContext() {
        return ContextProvider.get().getContext();
    }

    /**
     * The init callbacks only log; ble holds the instance that every later scan, connect and write
     * uses.
     */
    private void initBle() {
        ble = Ble.options()
                .setLogBleEnable(false)//设置是否输出debug
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(true)//设置是否自动连接
                .setIgnoreRepeat(true)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                .setConnectTimeout(5 * 1000)//设置连接超时时长
                .setMaxConnectNum(1)//最大连接数量
                .setScanPeriod(10 * 1000)//设置扫描时长
                .setUuidService(null)//设置主服务的uuid
                .setUuidWriteCha(null)//设置可写特征的uuid
                .setUuidReadCha(null)//设置可读特征的uuid
                .setUuidNotifyCha(null)//设置通知特征的uuid
                .create(getContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.e(TAG, "");
                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e(TAG, "" + failedCode);
                    }
                });
    }

    /**
     * Stops a running scan first, then relays each library event to callback on the main thread. A
     * scan failure is reported as onStop, so the caller sees the same end event either way.
     */
    public void startScan(final ScanCallback callback) {
        if (ble.isScanning()) {
            stopScan();
        }
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onScan(device);
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStop();
                        }
                    });
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                BleLog.e(TAG, "onScanFailed: " + errorCode);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStop();
                        }
                    });
                }
            }
        });
    }

    public void stopScan() {
        ble.stopScan();
    }

    /**
     * A null device fails at once on the caller's thread without posting. Otherwise any current
     * link or attempt is dropped first, keeping to the single connection allowed in initBle.
     */
    public void connectDevice(BleDevice device) {
        if (device == null) {
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
            return;
        }
        disconnectDevice();
        ble.connect(device, connectCallback);
    }

    /**
     * Cancels an attempt in progress or closes an open link and forgets currentDevice; with no
     * device set it still detaches connectCallback from the library and calls disconnectAll.
     */
    public void disconnectDevice() {
        if (currentDevice != null) {
            if (currentDevice.isConnecting()) {
                ble.cancelConnecting(currentDevice);
            } else if (currentDevice.isConnected()) {
                ble.disconnect(currentDevice);
            }
            currentDevice = null;
        }
        ble.cancelCallback(connectCallback);
        ble.disconnectAll();
    }

    /**
     * Clears the singleton so the next getInstance starts over. Listener lists are emptied before
     * disconnecting, so no listener is told of the disconnect this call causes.
     */
    public void release() {
        connectCallbacks.clear();
        receiveCallbacks.clear();
        deviceCallbacks.clear();
        warningCallbacks.clear();
        disconnectDevice();
        mVoiceUtils.stopVoice();
        ble.released();
        sInstance = null;
        resetUpgradeStatus();
    }

    /**
     * Single path for every outgoing command. With no connected device it fails at once, on the
     * caller's thread, with an empty message; when connected, null data fails, and otherwise the
     * write result is posted to the main thread.
     */
    private void sendData(byte[] bytes, final CommandCallback callback) {
        if (currentDevice != null && isConnected()) {
            if (bytes == null) {
                if (callback != null) {
                    callback.onSendFailed("数据不能为空");
                }
                return;
            }
            BleLog.d(TAG, "send:" + ToolUtils.bytes2hex(bytes) + " -> length:" + bytes.length);
            ble.write(currentDevice, bytes, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic
                        characteristic) {
                    BleLog.d(TAG, "onWriteSuccess");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSendSucceed();
                            }
                        }
                    });
                }

                @Override
                public void onWriteFailed(BleDevice device, final int failedCode) {
                    super.onWriteFailed(device, failedCode);
                    BleLog.d(TAG, "onWriteFailed");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSendFailed("failedCode:" + failedCode);
                            }
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onSendFailed("");
            }
        }
    }

    /**
     * Asks the library's device object for its live state instead of keeping a flag.
     */
    public boolean isConnected() {
        return currentDevice == null ? false : currentDevice.isConnected();
    }

    /**
     * Registration uses contains, so a listener added twice is still called once; the other
     * register methods behave the same way.
     */
    public void registerConnectCallback(ConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public void unregisterConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public void registerDataCallback(DataCallback callback) {
        if (!receiveCallbacks.contains(callback)) {
            receiveCallbacks.add(callback);
        }
    }

    public void unregisterDataCallback(DataCallback callback) {
        receiveCallbacks.remove(callback);
    }

    public void registerDeviceCallback(DeviceCallback callback) {
        if (!deviceCallbacks.contains(callback)) {
            deviceCallbacks.add(callback);
        }
    }

    public void unregisterDeviceCallback(DeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    public void registerWarnCallback(WarningCallback callback) {
        if (!warningCallbacks.contains(callback)) {
            warningCallbacks.add(callback);
        }
    }

    public void unregisterWarnCallback(WarningCallback callback) {
        warningCallbacks.remove(callback);
    }

    /**
     * Runs on the main thread for one complete frame and dispatches on the type byte at index 3.
     * Every frame is at least 5 bytes, so index 3 always exists; the types that read further check
     * the length first and drop short frames without notice.
     */
    private void forwardData(byte[] bytes) {
        BleLog.d(TAG, "recv:" + ToolUtils.bytes2hex(bytes) + " -> length:" + bytes.length);
        //读取前台实时数据
        if (bytes[3] == 0x01) {
            // Live-data frame, 19 bytes or more, i.e. a payload length of 14: index 5 mode, 6
            // group, 7 status, 8 count, 9 to 14 three pressures, 15 to 18 two times.
            if (bytes.length < 19) {
                return;
            }
            // Mode values other than 0 to 2 keep the previous mode and testing flag; the setting
            // methods refuse changes while the flag is true.
            if (bytes[5] == 0) {
                realData.setTesting(false);
                realData.setMode(Mode.NONE);
            } else if (bytes[5] == 1) {
                realData.setTesting(true);
                realData.setMode(Mode.NORMAL);
            } else if (bytes[5] == 2) {
                realData.setTesting(true);
                realData.setMode(Mode.SMART);
            }
            //组别
            if (bytes[6] == 1) {
                realData.setGroup(Group.GROUP1);
            } else if (bytes[6] == 2) {
                realData.setGroup(Group.GROUP2);
            } else if (bytes[6] == 3) {
                realData.setGroup(Group.GROUP3);
            } else {
                realData.setGroup(Group.NONE);
            }
            //测试状态
            switch (bytes[7]) {
                // A status value outside 0 to 3 matches no case and keeps the previous status.
                case 0:
                    realData.setStatus(Status.IDLE);
                    break;
                case 1:
                    realData.setStatus(Status.TESTING);
                    break;
                case 2:
                    realData.setStatus(Status.RESULT_UNQUALIFIED);
                    break;
                case 3:
                    realData.setStatus(Status.RESULT_QUALIFIED);
                    break;
            }
            //当前次数
            int times = bytes[8] & 0xff;
            // Count read unsigned, 0 to 255; each new connection sets it back to 1 until the first
            // live frame arrives.
            realData.setTimes(times);
            //当前压力
            float pressure_real = Integer.parseInt(ToolUtils.bytes2hex(new byte[]{0, 0, bytes[9], bytes[10]}), 16) / 100f;
            realData.setPressure_real(pressure_real);
            //起始压力
            float pressure_start = Integer.parseInt(ToolUtils.bytes2hex(new byte[]{0, 0, bytes[11], bytes[12]}), 16) / 100f;
            realData.setPressure_start(pressure_start);
            //结束压力
            float pressure_end = Integer.parseInt(ToolUtils.bytes2hex(new byte[]{0, 0, bytes[13], bytes[14]}), 16) / 100f;
            realData.setPressure_end(pressure_end);
            //总测试时间
            int totalTime = (bytes[15] & 0xff) * 60 + (bytes[16] & 0xff);
            // Both times are the first byte times 60 plus the second: 2 and 30 give 150. The
            // remaining time below uses the same rule.
            realData.setTotalTime(totalTime);
            //剩余测试时间
            int realTime = (bytes[17] & 0xff) * 60 + (bytes[18] & 0xff);
            realData.setRealTime(realTime);
            // Each listener gets the shared realData object, not a copy.
            for (DataCallback callback : receiveCallbacks) {
                if (callback != null) {
                    callback.onData(realData);
                }
            }
        }
        //同步设置参数并通知已连接
        else if (bytes[3] == 0x02) {
            // Sync frame, the point where listeners learn of the connection: stores 16 as maxK,
            // loads each of the four saved settings or its defaults, sends them, plays a prompt,
            // reports onConnected and queries the factory date.
            ContextProvider.get().getContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("maxK", 16).apply();
            NormalSetting normalSetting = osp.get(NormalSetting.class);
            if (normalSetting == null) {
                normalSetting = new NormalSetting();
            }
            byte[] ns = normalSetting.getBytes();

            SmartSettingRed smartSettingRed = osp.get(SmartSettingRed.class);
            if (smartSettingRed == null) {
                smartSettingRed = new SmartSettingRed();
            }
            byte[] sr = smartSettingRed.getBytes();

            SmartSettingBlue smartSettingBlue = osp.get(SmartSettingBlue.class);
            if (smartSettingBlue == null) {
                smartSettingBlue = new SmartSettingBlue();
            }
            byte[] sb = smartSettingBlue.getBytes();

            SmartSettingYellow smartSettingYellow = osp.get(SmartSettingYellow.class);
            if (smartSettingYellow == null) {
                smartSettingYellow = new SmartSettingYellow();
            }
            byte[] sy = smartSettingYellow.getBytes();

            byte[] header = new byte[]{};
            int length = ns.length + sr.length + sb.length + sy.length;
            header[3] = (byte) length;
            // src is the four header bytes followed by the normal, red, blue and yellow payloads
            // back to back.
            byte[] src = new byte[4 + length];
            System.arraycopy(header, 0, src, 0, 4);
            System.arraycopy(ns, 0, src, 4, ns.length);
            System.arraycopy(sr, 0, src, 4 + ns.length, sr.length);
            System.arraycopy(sb, 0, src, 4 + ns.length + sr.length, sb.length);
            System.arraycopy(sy, 0, src, 4 + ns.length + sr.length + sb.length, sy.length);
            // Sent with no callback, so the outcome of this write is not reported and onConnected
            // follows either way.
            sendData(src, null);
            mVoiceUtils.playVoice("");
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    callback.onConnected(currentDevice);
                }
            }
            // The factory-date query goes out 20 ms after the settings write. Its 0x0a reply
            // stores 20 as maxK in place of the 16 stored above, so the final maxK depends on
            // whether the device answers.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readFactoryTime();
                }
            }, 20);
        }
        //返回播放指定编号语音
        else if (bytes[3] == 0x03) {
            // Voice-request frame; index 5 picks the prompt. The compare is signed, so values 0x80
            // and up count as negative and take this first branch.
            if (bytes.length < 6) {
                return;
            }
            if (bytes[5] < 11) {
                List<String> paths = new ArrayList<>();
                paths.add("");
                // Codes pair up: 1 and 2 speak 1, 3 and 4 speak 2, on up to 9 and 10 speaking 5,
                // each number between a leading and a trailing entry. A code of 0 or below adds no
                // number, only the leading entry.
                switch (bytes[5]) {
                    case 0x01:
                        getNumVoice(paths, "1.00");
                        paths.add("");
                        break;
                    case 0x02:
                        getNumVoice(paths, "1.00");
                        paths.add("");
                        break;
                    case 0x03:
                        getNumVoice(paths, "2.00");
                        paths.add("");
                        break;
                    case 0x04:
                        getNumVoice(paths, "2.00");
                        paths.add("");
                        break;
                    case 0x05:
                        getNumVoice(paths, "3.00");
                        paths.add("");
                        break;
                    case 0x06:
                        getNumVoice(paths, "3.00");
                        paths.add("");
                        break;
                    case 0x07:
                        getNumVoice(paths, "4.00");
                        paths.add("");
                        break;
                    case 0x08:
                        getNumVoice(paths, "4.00");
                        paths.add("");
                        break;
                    case 0x09:
                        getNumVoice(paths, "5.00");
                        paths.add("");
                        break;
                    case 0x0a:
                        getNumVoice(paths, "5.00");
                        paths.add("");
                        break;
                }
                mVoiceUtils.playVoice(paths);
            } else {
                // Codes 0x0b to 0x0d each play a prompt through continuePlay and send onError to
                // every data listener; other codes of 11 and above do nothing.
                switch (bytes[5]) {
                    case 0x0b:
                        mVoiceUtils.continuePlay("");
                        for (DataCallback callback : receiveCallbacks) {
                            if (callback != null) {
                                callback.onError("");
                            }
                        }
                        break;
                    case 0x0c:
                        mVoiceUtils.continuePlay("");
                        for (DataCallback callback : receiveCallbacks) {
                            if (callback != null) {
                                callback.onError("");
                            }
                        }
                        break;
                    case 0x0d:
                        mVoiceUtils.continuePlay("");
                        for (DataCallback callback : receiveCallbacks) {
                            if (callback != null) {
                                callback.onError("");
                            }
                        }
                        break;
                }
            }
        }
        //新设备
        else if (bytes[3] == 0x04) {
            // Sets the flag and sends a fixed command with no callback; the flag is cleared again
            // on each new connection.
            isNewDevice = true;
            sendData(new byte[]{}, null);
        }
        //返回历史数据
        else if (bytes[3] == 0x05) {
            // History reply; the list is cleared even when no listener is set. The payload after
            // the five frame bytes holds 3-byte records, a minute byte then a value in hundredths,
            // so 6 payload bytes give 2 records.
            historyDataList.clear();
            if (historyCallback != null) {
                byte[] datas = new byte[bytes.length - 5];
                System.arraycopy(bytes, 5, datas, 0, datas.length);
                // A payload whose length is not a multiple of 3 is dropped whole, and the listener
                // then gets an empty list.
                if (datas.length % 3 == 0) {
                    for (int i = 0; i < datas.length; i += 3) {
                        HistoryData historyData = new HistoryData();
                        // Minute read unsigned; the value is parsed like live pressures, so 0x00
                        // 0x64 gives 1.0.
                        historyData.setMin(datas[i] & 0xff);
                        historyData.setValue(Integer.parseInt(ToolUtils.bytes2hex(new byte[]{0, 0, datas[i + 1], datas[i + 2]}), 16) / 100f);
                        historyDataList.add(historyData);
                    }
                }
                historyCallback.onHistory(historyDataList);
            }
        }
        //无历史记录
        else if (bytes[3] == 0x06) {
            // No-history reply: the listener gets the same list, now empty.
            historyDataList.clear();
            if (historyCallback != null) {
                historyCallback.onHistory(historyDataList);
            }
        }
        //电量和温度返回
        else if (bytes[3] == 0x07) {
            // Battery and temperature frame, needing bytes up to index 9. Warning and charging are
            // true only for the exact value 1; battery and both temperatures are unsigned, 0 to
            // 255.
            if (bytes.length < 10) {
                return;
            }
            int battery = bytes[5] & 0xff;
            boolean temperatureWarning = bytes[6] == 1;
            int temperature = bytes[7] & 0xff;
            int highTemperature = bytes[8] & 0xff;
            boolean charging = bytes[9] == 0x01;
            // A battery of 0 plays a prompt and sends onError to data listeners before device
            // listeners get the reading.
            if (battery == 0) {
                mVoiceUtils.continuePlay("");
                for (DataCallback callback : receiveCallbacks) {
                    if (callback != null) {
                        callback.onError("");
                    }
                }
            }
            DeviceData deviceData = new DeviceData();
            deviceData.setBattery(battery);
            deviceData.setTemperatureWarning(temperatureWarning);
            deviceData.setTemperature(temperature);
            deviceData.setHighTemperature(highTemperature);
            deviceData.setCharging(charging);
            for (DeviceCallback deviceCallback : deviceCallbacks) {
                if (deviceCallback != null) {
                    deviceCallback.onData(deviceData);
                }
            }
        }
        //读取设备ID号
        else if (bytes[3] == 0x08) {
            // Device-ID reply: every byte after the five frame bytes becomes the hex ID. It goes
            // to the last getDeviceId callback and is cached per device address, so later
            // getDeviceId calls skip the device.
            byte[] datas = new byte[bytes.length - 5];
            System.arraycopy(bytes, 5, datas, 0, datas.length);
            final String deviceId = ToolUtils.bytes2hex(datas);
            if (serialCallback != null) {
                serialCallback.onDeviceId(deviceId);
            }
            if (currentDevice != null) {
                ContextProvider.get().getContext().getSharedPreferences("pressure_pref", Context.MODE_PRIVATE)
                        .edit().putString("deviceId_" + currentDevice.getBleAddress(), deviceId).apply();
            }
        }
        //读取出厂时间
        else if (bytes[3] == 0x0a) {
            // Factory-date reply of three unsigned bytes with a two-digit year. The maxK of 20 is
            // stored for any such frame of 8 bytes or more, before the date is checked.
            if (bytes.length < 8) {
                return;
            }
            ContextProvider.get().getContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("maxK", 20).apply();
            int year = bytes[5] & 0xff;
            int month = bytes[6] & 0xff;
            int day = bytes[7] & 0xff;
            BleLog.d(TAG, "get:" + year + "-" + month + "-" + day);
            // A year outside 21 to 99 counts as unset and is replaced by today's date; Calendar
            // months start at 0, so the fourth month reads 3 and is sent as 4.
            if (year < 21 || year > 99) {
                Calendar calendar = Calendar.getInstance();
                setFactoryTime(calendar.get(Calendar.YEAR) % 100, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        //升级操作
        else if (bytes[3] == (byte) 0xaa) {
            // Upgrade acknowledgement. bytes[3] is signed, so 0xaa has to be cast to byte to
            // match. The next packet goes out and progress is the share sent: with 10 packets and
            // 7 left, 3 * 100 / 10 gives 30.
            if (!packs.isEmpty()) {
                sendData(packs.remove(0), null);
                if (mUpgradeCallback != null && totalPacks != 0) {
                    mUpgradeCallback.onProgress((totalPacks - packs.size()) * 100 / totalPacks);
                }
            }
            // Every acknowledgement restarts the timeout, even when no packet was left to send.
            checkTimeout();
        } else if (bytes[3] == (byte) 0xac) {
            // Same as 0xaa while packets remain; once they run out, a closing command is sent
            // instead.
            if (!packs.isEmpty()) {
                sendData(packs.remove(0), null);
                if (mUpgradeCallback != null && totalPacks != 0) {
                    mUpgradeCallback.onProgress((totalPacks - packs.size()) * 100 / totalPacks);
                }
            } else {
                sendData(new byte[]{}, null);
            }
            checkTimeout();
        } else if (bytes[3] == (byte) 0xab) {
            // Completion frame: the timeout is cancelled and the upgrade flag cleared before
            // success is reported.
            resetUpgradeStatus();
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onSucceed();
            }
        } else if (bytes[3] == 0x0b) {
            // Warning frame: only value 1 at index 5 raises a warning, always with code 0; any
            // other value is ignored.
            if (bytes.length < 6) {
                return;
            }
            boolean input = bytes[5] == 1;
            if (input) {
                for (WarningCallback callback : warningCallbacks) {
                    if (callback != null) {
                        callback.onWarning(0);
                    }
                }
            }
        }
    }

    //获取普通气密设置
    public NormalSetting getNormalSetting() {
        // Each getter returns the stored setting, or new defaults when none was saved; the
        // defaults are not saved.
        NormalSetting normalSetting = osp.get(NormalSetting.class);
        if (normalSetting == null) {
            normalSetting = new NormalSetting();
        }
        return normalSetting;
    }

    //获取智能气密组别1参数设置
    public SmartSettingRed getSmartSettingRed() {
        SmartSettingRed smartSettingRed = osp.get(SmartSettingRed.class);
        if (smartSettingRed == null) {
            smartSettingRed = new SmartSettingRed();
        }
        return smartSettingRed;
    }

    //获取智能气密组别2参数设置
    public SmartSettingBlue getSmartSettingBlue() {
        SmartSettingBlue smartSettingBlue = osp.get(SmartSettingBlue.class);
        if (smartSettingBlue == null) {
            smartSettingBlue = new SmartSettingBlue();
        }
        return smartSettingBlue;
    }

    //获取智能气密组别3参数设置
    public SmartSettingYellow getSmartSettingYellow() {
        SmartSettingYellow smartSettingYellow = osp.get(SmartSettingYellow.class);
        if (smartSettingYellow == null) {
            smartSettingYellow = new SmartSettingYellow();
        }
        return smartSettingYellow;
    }

    //设置普通气密
    public void setNormalSetting(NormalSetting normalSetting, CommandCallback callback) {
        // Refused while realData reports a running test. A null setting becomes defaults. Checks
        // run in order, K1 to K3 against maxK, then minK, then T1 to T3 against maxT, then minT,
        // and only the first failure is reported, with its limit.
        if (realData.isTesting()) {
            if (callback != null) {
                callback.onSendFailed("工作中请勿修改设置");
            }
            return;
        }
        if (normalSetting == null) {
            normalSetting = new NormalSetting();
        }
        //试压压力检查
        if (normalSetting.getK1() > normalSetting.getMaxK() || normalSetting.getK2() > normalSetting.getMaxK() || normalSetting.getK3() > normalSetting.getMaxK()) {
            if (callback != null) {
                callback.onSendFailed("最大试压压力" + normalSetting.getMaxK() + "");
            }
            return;
        }
        if (normalSetting.getK1() < normalSetting.getMinK() || normalSetting.getK2() < normalSetting.getMinK() || normalSetting.getK3() < normalSetting.getMinK()) {
            if (callback != null) {
                callback.onSendFailed("最小试压压力" + normalSetting.getMinK() + "");
            }
            return;
        }
        //试压时间检查
        if (normalSetting.getT1() > normalSetting.getMaxT() || normalSetting.getT2() > normalSetting.getMaxT() || normalSetting.getT3() > normalSetting.getMaxT()) {
            if (callback != null) {
                callback.onSendFailed("最长试压时间" + normalSetting.getMaxT() + "min");
            }
            return;
        }
        if (normalSetting.getT1() < normalSetting.getMinT() || normalSetting.getT2() < normalSetting.getMinT() || normalSetting.getT3() < normalSetting.getMinT()) {
            if (callback != null) {
                callback.onSendFailed("最短试压时间" + normalSetting.getMinT() + "min");
            }
            return;
        }
        // Saved before the write, so the stored setting changes even if the device never receives
        // it.
        osp.save(normalSetting);
        byte[] header = new byte[]{};
        byte[] value = normalSetting.getBytes();
        // The command is four header bytes followed by the setting payload.
        byte[] src = new byte[4 + value.length];
        System.arraycopy(header, 0, src, 0, 4);
        System.arraycopy(value, 0, src, 4, value.length);
        sendData(src, callback);
    }

    //设置智能气密
    public void setSmartSetting(SmartBaseSetting smartSetting, CommandCallback callback) {
        // Refused while testing; null is rejected. After validation the setting is saved under its
        // own subclass, so the matching getter returns it. A SmartBaseSetting of any other
        // subclass passes through validation and is sent but not saved.
        if (realData.isTesting()) {
            if (callback != null) {
                callback.onSendFailed("工作中请勿修改设置");
            }
            return;
        }
        if (smartSetting == null) {
            if (callback != null) {
                callback.onSendFailed("参数不能为空");
            }
            return;
        }
        if (!checkSmartSetting(smartSetting, callback)) {
            return;
        }
        int group = 0;
        if (smartSetting instanceof SmartSettingRed) {
            group = 1;
            osp.save((SmartSettingRed) smartSetting);
        } else if (smartSetting instanceof SmartSettingBlue) {
            group = 2;
            osp.save((SmartSettingBlue) smartSetting);
        } else if (smartSetting instanceof SmartSettingYellow) {
            group = 3;
            osp.save((SmartSettingYellow) smartSetting);
        }
        byte[] header = new byte[]{};
        byte[] value = smartSetting.getBytes();
        // Smart-setting commands carry five header bytes before the payload, one more than the
        // normal-setting command.
        byte[] src = new byte[5 + value.length];
        System.arraycopy(header, 0, src, 0, 5);
        System.arraycopy(value, 0, src, 5, value.length);
        sendData(src, callback);
    }

    /**
     * 组建语音
     */
    private void getNumVoice(List<String> paths, String num) {
        // Expects text with one dot and at least two fractional digits, as df produces. An integer
        // part under 10 adds one digit clip; from 10 it adds the tens clip, plus the unit clip
        // unless the number ends in 0, so 35 gives 30 then 5 and 40 gives 40 alone.
        String[] split = num.split("\\.");
        int first = Integer.parseInt(split[0]);
        if (first < 10) {
            String integerPath = mMap.get(first + "");
            if (!TextUtils.isEmpty(integerPath)) {
                paths.add(integerPath);
            }
        } else {
            if (split[0].endsWith("0")) {
                String integerPath = mMap.get(split[0]);
                if (!TextUtils.isEmpty(integerPath)) {
                    paths.add(integerPath);
                }
            } else {
                String integerPath1 = mMap.get(split[0].substring(0, 1) + "0");
                if (!TextUtils.isEmpty(integerPath1)) {
                    paths.add(integerPath1);
                }
                String integerPath2 = mMap.get(split[0].substring(1, 2));
                if (!TextUtils.isEmpty(integerPath2)) {
                    paths.add(integerPath2);
                }
            }
        }
        // A fraction of 00 adds nothing, so 7.00 speaks just 7. Otherwise the dot, the first
        // digit, and the second digit unless it is 0: .50 gives dot then 5, .05 gives dot, 0, 5. A
        // key missing from mMap is skipped.
        if (!split[1].equals("00")) {
            String dot = mMap.get(".");
            if (!TextUtils.isEmpty(dot)) {
                paths.add(dot);
            }
            String integerPath1 = mMap.get(split[1].substring(0, 1));
            if (!TextUtils.isEmpty(integerPath1)) {
                paths.add(integerPath1);
            }
            if (!split[1].endsWith("0")) {
                String integerPath2 = mMap.get(split[1].substring(1, 2));
                if (!TextUtils.isEmpty(integerPath2)) {
                    paths.add(integerPath2);
                }
            }
        }
    }

    /**
     * Checks in order and stops at the first failure, reporting it: K1 alone against maxK and
     * minK, then T1 and T2 against maxT and minT, then D1 and D2 against maxD and minD.
     */
    private boolean checkSmartSetting(SmartBaseSetting smartSetting, CommandCallback callback) {
        //试压压力检查
        if (smartSetting.getK1() > smartSetting.getMaxK()) {
            if (callback != null) {
                callback.onSendFailed("最大试压压力" + smartSetting.getMaxK() + "");
            }
            return false;
        }
        if (smartSetting.getK1() < smartSetting.getMinK()) {
            if (callback != null) {
                callback.onSendFailed("最小试压压力" + smartSetting.getMinK() + "");
            }
            return false;
        }
        //试压时间检查
        if (smartSetting.getT1() > smartSetting.getMaxT() || smartSetting.getT2() > smartSetting.getMaxT()) {
            if (callback != null) {
                callback.onSendFailed("最长试压时间" + smartSetting.getMaxT() + "min");
            }
            return false;
        }
        if (smartSetting.getT1() < smartSetting.getMinT() || smartSetting.getT2() < smartSetting.getMinT()) {
            if (callback != null) {
                callback.onSendFailed("最短试压时间" + smartSetting.getMinT() + "min");
            }
            return false;
        }
        // D limits are shown divided by 10, so a maxD of 50 is reported as 5.0.
        if (smartSetting.getD1() > smartSetting.getMaxD() || smartSetting.getD2() > smartSetting.getMaxD()) {
            if (callback != null) {
                callback.onSendFailed("" + (smartSetting.getMaxD() / 10f) + "");
            }
            return false;
        }
        if (smartSetting.getD1() < smartSetting.getMinD() || smartSetting.getD2() < smartSetting.getMinD()) {
            if (callback != null) {
                callback.onSendFailed("" + (smartSetting.getMinD() / 10f) + "");
            }
            return false;
        }
        return true;
    }

    //播放测试记录语音
    public void playDataVoice() {
        // Speaks a summary built from the last live frame: the count, start pressure, elapsed
        // minutes, current pressure and the drop from start to current, each number placed between
        // fixed entries.
        List<String> paths = new ArrayList<>();
        paths.add("");
        getNumVoice(paths, realData.getTimes() + ".00");
        paths.add("");
        getNumVoice(paths, df.format(realData.getPressure_start()));
        paths.add("");
        paths.add("");
        // Elapsed minutes use integer division: a total of 600 and 130 remaining give 470 / 60 =
        // 7.
        getNumVoice(paths, ToolUtils.formatNum((realData.getTotalTime() - realData.getRealTime()) / 60) + ".00");
        paths.add("");
        paths.add("");
        getNumVoice(paths, df.format(realData.getPressure_real()));
        paths.add("");
        paths.add("");
        // A current pressure above the start makes this difference negative.
        getNumVoice(paths, df.format(realData.getPressure_start() - realData.getPressure_real()));
        paths.add("");
        StringBuffer buffer = new StringBuffer();
        buffer.append("");
        for (String string : paths) {
            buffer.append(string);
        }
        mVoiceUtils.playVoice(paths);
    }

    /**
     * 播放组别语音
     */
    public void playGroupVoice(int kg) {
        // Speaks kg as a whole number: 25 becomes 20 then 5.
        List<String> paths = new ArrayList<>();
        paths.add("");
        getNumVoice(paths, kg + ".00");
        paths.add("");
        mVoiceUtils.playVoice(paths);
    }

    //播放测试结果语音
    public void playResultVoice(boolean isQualified) {
        // Picks one clip by the result and plays it alone.
        mVoiceUtils.playVoice(isQualified ? "" : "");
    }

    //停止所有语音
    public void stopVoice() {
        mVoiceUtils.stopVoice();
    }

    //清除历史数据
    public void clearData(CommandCallback callback) {
        // Fixed command; callback learns only whether the write went out, not what the device did.
        sendData(new byte[]{}, callback);
    }

    //开始智能气密测试
    public void startSmartTest(Group group, CommandCallback callback) {
        // A null group fails at once; Group.NONE is still sent, with group byte 0.
        if (group == null) {
            if (callback != null) {
                callback.onSendFailed("");
            }
            return;
        }
        byte id = group == Group.GROUP1 ? (byte) 0x01 :
                group == Group.GROUP2 ? (byte) 0x02 :
                        group == Group.GROUP3 ? (byte) 0x03 : 0x00;
        // Byte 4 selects the mode, 2 here and 1 for normal, the same values live frames report at
        // index 5; byte 5 is the group, 1 to 3.
        sendData(new byte[]{0x41, 0x54, 0x30, 0x02, 0x02, id}, callback);
    }

    //开始普通气密测试
    public void startNormalTest(Group group, CommandCallback callback) {
        if (group == null) {
            if (callback != null) {
                callback.onSendFailed("");
            }
            return;
        }
        byte id = group == Group.GROUP1 ? (byte) 0x01 :
                group == Group.GROUP2 ? (byte) 0x02 :
                        group == Group.GROUP3 ? (byte) 0x03 : 0x00;
        sendData(new byte[]{0x41, 0x54, 0x30, 0x02, 0x01, id}, callback);
    }

    //读取历史数据
    public void syncHistory(HistoryCallback callback) {
        // The history listener also serves as the write callback and is kept for the later 0x05 or
        // 0x06 reply; a second call replaces the first listener.
        this.historyCallback = callback;
        sendData(new byte[]{}, callback);
    }

    //读取电池温度
    public void readBatteryTemperature() {
        // The reply arrives as a type 0x07 frame and goes to device listeners.
        sendData(new byte[]{}, null);
    }

    /**
     * 读取设备ID
     */
    private SerialCallback serialCallback;
    /**
     * The callback is stored before the connection check, so a later ID frame still reaches it. A
     * cached ID for this address is returned at once; otherwise the device is asked, and the 0x08
     * reply both delivers and caches the ID.
     */
    public void getDeviceId(SerialCallback callback) {
        this.serialCallback = callback;
        if (!isConnected()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (currentDevice != null) {
            String deviceId = ContextProvider.get().getContext().getSharedPreferences("pressure_pref",
                    Context.MODE_PRIVATE).getString("deviceId_" + currentDevice.getBleAddress(), "");
            if (TextUtils.isEmpty(deviceId)) {
                readDeviceId();
            } else {
                if (callback != null) {
                    callback.onDeviceId(deviceId);
                }
            }
        }
    }

    private void readDeviceId() {
        sendData(new byte[]{}, null);
    }

    /**
     * Its reply is the 0x0a frame, which may write a new date back to the device.
     */
    private void readFactoryTime() {
        sendData(new byte[]{}, null);
    }

    /**
     * Each value is cast to one byte, so the year must already be two digits.
     */
    private void setFactoryTime(int year, int month, int day) {
        BleLog.d(TAG, "set:" + year + "-" + month + "-" + day);
        sendData(new byte[]{0x41, 0x54, 0x71, 0x03, (byte) year, (byte) month, (byte) day}, null);
    }

    //蓝牙模块固件升级
    private UpgradeCallback mUpgradeCallback;
    /**
     * True from the start of upgradeFirmware until success, timeout, disconnect or release resets
     * it; a second upgrade is refused meanwhile.
     */
    private boolean isUpgrading;
    /**
     * Packet count at the start of the upgrade, used for progress; 0 outside an upgrade, and the
     * progress code checks for 0 before dividing.
     */
    private int totalPacks;
    /**
     * Checks the connection, the busy flag, that the file exists and that its name ends in .bin in
     * any case; then splits the file into numbered 32-byte packets, sends a start command and arms
     * the timeout. The remaining packets go out one per device acknowledgement in forwardData.
     */
    public void upgradeFirmware(String binFilePath, UpgradeCallback callback) {
        this.mUpgradeCallback = callback;
        if (!isConnected()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (isUpgrading) {
            if (callback != null) {
                callback.onError("正在升级固件中");
            }
            return;
        }
        File binFile = new File(binFilePath);
        if (!binFile.exists()) {
            if (callback != null) {
                callback.onError("固件文件不存在");
            }
            return;
        }
        if (!binFile.getName().toLowerCase().endsWith(".bin")) {
            if (callback != null) {
                callback.onError("固件格式不正确");
            }
            return;
        }
        isUpgrading = true;
        InputStream inputStream = null;
        try {
            packs.clear();
            inputStream = new FileInputStream(binFile);
            byte[] header = new byte[]{};
            // The packet count is the size rounded up to whole 32-byte chunks: 1000 bytes give 31
            // full chunks plus one, so 32 packets.
            int available = inputStream.available();
            int packSize = available / 32;
            if (available % 32 != 0) {
                packSize += 1;
            }
            // The packet count and each packet number are converted to bytes with short2bytes;
            // numbering starts at 1.
            byte[] packageSize = ToolUtils.short2bytes((short) packSize);
            byte[] bytes = new byte[32];
            byte[] one = new byte[]{0x20};
            int index = 1;
            while (inputStream.read(bytes) != -1) {
                byte[] packNo = ToolUtils.short2bytes((short) (index++));
                //按字节累加的校验和
                byte check = 0;
                // The checksum adds all 32 buffer bytes in byte arithmetic, so it wraps modulo
                // 256: bytes summing to 300 give 44.
                for (int i = 0; i < bytes.length; i++) {
                    check += bytes[i];
                }
                // Packet layout: header, total count, packet number, one fixed byte, 32 data
                // bytes, checksum.
                byte[] pack = ToolUtils.concatAll(header, packageSize, packNo, one, bytes, new byte[]{check});
                packs.add(pack);
            }
            totalPacks = packs.size();
            // Start command; from here the device's acknowledgements pull packets from packs.
            sendData(new byte[]{}, null);
            checkTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void removeRunnable() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Replaces any pending timeout, so at most one is queued and it fires only TIMEOUT ms after
     * the latest step.
     */
    private void checkTimeout() {
        removeRunnable();
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * Runs on success, timeout, disconnect and release. packs is left as it is and is cleared when
     * the next upgrade starts.
     */
    private void resetUpgradeStatus() {
        removeRunnable();
        totalPacks = 0;
        isUpgrading = false;
    }

}
