/*
 * Stores and reads values in MMKV's default store under keys built as prefix + "_" + suffix. The
 * companion hands out one lazily created shared instance and sets its prefix before returning it.
 * Because setPrefix changes that single instance, the prefix in effect is whichever the latest
 * getVar, getVal or get call set, even for a reference kept from an earlier call. Creating the
 * instance runs MMKV.initialize with the application before the store is first used.
 */
package com.prisavel.base.utils

import android.os.Parcelable
import com.prisavel.base.base.application.BaseApplication
import com.tencent.mmkv.MMKV

class MMKVUtils {

    private var keyPrefix: String = ""

    /**
     * Created on first access, which comes after init has already run MMKV.initialize.
     */
    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    init {
        MMKV.initialize(BaseApplication.app)
    }

    fun setPrefix(name: String): MMKVUtils {
        keyPrefix = name
        return this
    }

    fun put(
        keySuffix: String,
        value: Any?,
    ) {
        val key = "${keyPrefix}_$keySuffix"
        // Values of any other type, and null, match no branch and are not stored.
        when (value) {
            is String -> {
                mmkv.encode(key, value)
            }
            is Boolean -> {
                mmkv.encode(key, value)
            }
            is Double -> {
                mmkv.encode(key, value)
            }
            is Int -> {
                mmkv.encode(key, value)
            }
            is Float -> {
                mmkv.encode(key, value)
            }
            is Parcelable -> {
                mmkv.encode(key, value)
            }
            is Long -> {
                mmkv.encode(key, value)
            }
        }
    }

    fun getInt(
        keySuffix: String,
        defValue: Int = 0,
    ): Int {
        return mmkv.decodeInt("${keyPrefix}_$keySuffix", defValue)
    }

    fun getString(
        keySuffix: String,
        defValue: String = "",
    ): String {
        // A missing key gives defValue, and a null result from MMKV becomes an empty string.
        return mmkv.decodeString("${keyPrefix}_$keySuffix", defValue) ?: ""
    }

    fun remove(keySuffix: String) {
        mmkv.removeValueForKey("${keyPrefix}_$keySuffix")
    }

    fun <T : Parcelable?> getModel(
        keySuffix: String,
        tClass: Class<T>,
    ): T? {
        return mmkv.decodeParcelable("${keyPrefix}_$keySuffix", tClass)
    }

    fun <T> getJsonModel(
        keySuffix: String,
        tClass: Class<T>,
    ): T? {
        // getString adds the prefix itself
        val json = getString(keySuffix)
        // A missing key yields an empty string, which fromJson turns into null.
        return JsonUtils.fromJson(json, tClass)
    }

    fun clear() {
        mmkv.allKeys()?.filter {
            // Matching uses the prefix followed by "_", so only keys of this prefix are removed.
            it.startsWith("${keyPrefix}_")
        }?.toList()?.run {
            if (isNotEmpty()) {
                mmkv.removeValuesForKeys(toTypedArray())
            }
        }
    }

    companion object {
        private val inst: MMKVUtils by lazy { MMKVUtils() }

        fun getVar(): MMKVUtils {
            return inst.setPrefix("var")
        }

        fun getVal(): MMKVUtils {
            return inst.setPrefix("val")
        }

        fun get(name: String): MMKVUtils {
            return inst.setPrefix(name)
        }

        fun diffTime(key: String, diffDay: Int): Boolean {
            // -1 is the default for an absent key, so a key that was never stored counts as
            // expired.
            val oldTime = getVal().getInt(key, -1)
            if (oldTime == -1) return true
            //时间间隔
            val diff = (System.currentTimeMillis() - oldTime) / 1000 / 60 / 60 / 24
            return diff >= diffDay
        }
    }
}
