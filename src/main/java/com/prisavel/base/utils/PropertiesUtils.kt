/*
 * Loads appConfig.properties from the application assets into a fresh Properties on each call,
 * returning null instead of throwing when opening or parsing fails.
 */
package com.prisavel.base.utils

import android.content.res.AssetManager
import com.prisavel.base.base.application.BaseApplication

import java.io.InputStream
import java.util.Properties

/**
 * appConfig.properties解析类
 */
object PropertiesUtils {
    fun getProperties(): Properties? {
        val properties = Properties()
        return try {
            val assetManager: AssetManager = BaseApplication.app.assets
            val inputStream: InputStream = assetManager.open("appConfig.properties")
            // use closes the stream even when load throws.
            inputStream.use { properties.load(it) }
            properties
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
