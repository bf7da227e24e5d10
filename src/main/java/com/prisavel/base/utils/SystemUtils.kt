/*
 * Collects device and locale details: the wlan0 address read through a shell process, values from
 * Locale and Build, a persisted random id, and a numeric brand category.
 */
package com.prisavel.base.utils

import android.text.TextUtils

import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.util.Locale
import java.util.UUID

/**
 * 系统工具类
 */
object SystemUtils {

    /**
     * 获取设备的MAC地址
     */

    fun getMacAddress(): String? {
        try {
            // An IOException from exec or reading falls through to return null.
            val process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            try {
                val str: String? = LineNumberReader(InputStreamReader(process.inputStream)).use { it.readLine() }
                // A null from readLine passes through; trim drops spaces and control characters.
                return str?.trim { it <= ' ' }
            } finally {
                process.destroy()
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * 获取系统语言
     */

    fun getSystemLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * 获取手机系统语言列表
     */

    fun getSystemLanguageList(): Array<Locale> {
        return Locale.getAvailableLocales()
    }

    /**
     * 获取系统版本
     */

    fun getSystemVersion(): String {
        return android.os.Build.VERSION.RELEASE
    }

    /**
     * 获取手机型号
     */

    fun getSystemModel(): String {
        return android.os.Build.MODEL
    }

    /**
     * 获取手机厂商
     */

    fun getDeviceBrand(): String {
        return android.os.Build.BRAND
    }

    /**
     * 获取手机系统信息
     */

    fun getOS(): String {
        return "Android${android.os.Build.VERSION.RELEASE}"
    }

    /**
     * 获取uuid
     */

    fun getUUID(): String {
        // An empty or missing stored value triggers one new random id, which is saved so later
        // calls return it.
        var uuid = MMKVUtils.getVal().getString("uuid", "")
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            MMKVUtils.getVal().put("uuid", uuid)
        }
        return uuid
    }

    /**
     * 获取手机品牌类型：1 华为/荣耀，2 小米/红米，3 vivo，4 oppo/一加，5 其他
     */

    fun getDeviceBrandType(): Int {
        // Locale.ROOT keeps matching independent of the default locale: "HONOR" becomes "honor"
        // and gives 1, and unlisted brands give 5.
        return when(getDeviceBrand().lowercase(Locale.ROOT)) {
            "vivo" -> 3
            "xiaomi", "redmi" -> 2
            "oppo", "oneplus" -> 4
            "huawei", "honor" -> 1
            else -> 5
        }
    }
}
