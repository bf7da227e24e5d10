/*
 * Reads device and system information: the OS brand and system properties through reflection,
 * locale and Build fields, the telephony device id, and an app-generated UUID kept in the Cache
 * store. getHarmonyVersion goes through the private getProp reader, which returns the supplied
 * default whenever reflection fails or the property is empty. Every other method reads from a
 * single source.
 */
package briverel.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.briverel.base.cache.Cache;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * Description : 描述(系统工具类)
 */
public class SystemUtils {

    /**
     * 是否鸿蒙OS2.01版本（当前始终返回false）
     */
    public static boolean isHarmonyOs201() {
        if (isHarmonyOs()) {
            getHarmonyVersion();
        }
        return false;
    }

    /**
     * 判断是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // The class is looked up by name and called through reflection; where it does not
            // exist, forName throws and the catch below turns that into false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获取鸿蒙版本号
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * 获取属性参数
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // SystemProperties.get is not part of the public SDK, so it is reached by reflection.
            // An empty result is replaced by defaultValue, and any exception leaves defaultValue
            // in place.
            value = (String) get.invoke(clz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言列表
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context ctx) {
        // Returns null when the telephony service is unavailable. getDeviceId needs the
        // phone-state permission, and the annotation above suppresses lint's checks for it.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

    /**
     * 获取手机UUID
     */
    public static String getUUID() {
        // A UUID is generated only when none is stored under "uuid", so later calls return the
        // same value while that cache entry remains. A stored value of "null" also counts as
        // missing here.
        String uuid = Cache.getVal().getString("uuid", "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            Cache.getVal().put("uuid", uuid);
        }
        return uuid;
    }

    /**
     * 获取手机唯一标识ID
     */
    public static String getDeviceId(Context context) {
        String id = "";

        return id;
    }

}
