/*
 * Sets the launcher icon badge count, choosing a method from the device brand that SystemUtils
 * reports. Brands in the first case get a launcher content provider call. The second case either
 * posts a notification with a count or sets the count through reflection, depending on the UI
 * version read through getSystemProperty. The third case sends a launcher broadcast, and every
 * other brand falls back to the push SDK's PushManager.setBadgeNum. The notification path is the
 * only one that reads a system property.
 */
package briverel.common.getui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.igexin.sdk.PushManager
import com.prisavel.base.base.application.BaseApplication
import com.prisavel.base.utils.AppUtils
import briverel.common.utils.Logger

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

import briverel.common.utils.SystemUtils

object IconBadgeUtils {

    /**
     * 设置桌面角标显示数量
     * 参数说明：
     * @param context                   上下文对象
     * @param num                       桌面角标显示的数量
     * @param launcherIcon              通知图标样式
     * @param launcherActivityName      启动应用的 Activity 包名，需要放入 AndroidManifest.xml 清单文件中
     * @param model                     解析客户端传过来的 JSON 数据的实体类
     */
    fun setBadgeNum(context: Context, num: Int, launcherIcon: Int, launcherActivityName: String, model: PushModel) {
        // Locale.ROOT keeps lowercasing independent of the user's locale, so an upper-case brand
        // value still matches its lowercase case label.
        when (SystemUtils.getDeviceBrand().lowercase(Locale.ROOT)) {
            "huawei", "honor" -> {
                // 华为、荣耀手机设置角标
                setHuaWeiBadgeNum(context, num, launcherActivityName)
            }
            "xiaomi","redmi" -> {
                // 小米手机设置角标
                setXiaoMiBadgeNum(context,num,launcherIcon,model)
            }
            "oneplus", "vivo", "oppo" -> {
                // OV 手机设置角标
                setVivoBadgeNum(context,num)
            }
            else -> {
                // 其他
                val setGTBadge = PushManager.getInstance().setBadgeNum(BaseApplication.app, num)
                // When the first call returns false, it is made once more with the same arguments,
                // and that result is not checked.
                if (!setGTBadge) PushManager.getInstance().setBadgeNum(BaseApplication.app,num);
            }
        }
    }

    /**
     * 华为、荣耀手机设置角标
     * @param context               上下文对象
     * @param num                   桌面角标显示的数量
     * @param launcherActivityName  启动应用的 Activity 包名，需要放入 AndroidManifest.xml 清单文件中
     */
    @Suppress("DEPRECATION")
    private fun setHuaWeiBadgeNum(context: Context, num: Int, launcherActivityName: String?) {
        // Any exception, such as the provider being absent on another launcher, is caught and
        // printed, so a badge failure does not reach the caller.
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherActivityName)
            bundle.putInt("badgenumber", num)
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 小米手机设置角标
     * @param context           上下文对象
     * @param num               桌面角标显示的数量
     * @param launcherIcon      通知图标样式
     * @param model             解析客户端传过来的 JSON 数据的实体类
     */
    private fun setXiaoMiBadgeNum(context: Context, num: Int, launcherIcon: Int, model: PushModel) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = AppUtils.getPackageName()
        // The id is fixed per package, so each call replaces the same notification; hashCode may
        // be negative, so the id ranges from -99 to 99, e.g. -1234 gives -34.
        val notificationID = channelId.hashCode() % 100
        // 小米系统版本号
        val MIUI_property = getSystemProperty("ro.miui.ui.version.code")
        Logger.error("setXiaoMiBadgeNum  MIUI_code: ${MIUI_property}")
        val MIUI_code = MIUI_property?.toDouble()

        Logger.debug("setXiaoMiBadgeNum  清除角标")
        // 清除通知角标
        notificationManager.cancelAll();

        if (num > 0) {
            // 大于等于 12 的版本使用另外的 Notification.Builder(context) 才会显示出角标
            if (MIUI_code != null && MIUI_code >= 12) {
                // Below API 26 no notification is posted, even on the newer UI version, because
                // NotificationChannel needs that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelName = AppUtils.getAppName()
                    val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.setShowBadge(true)
                    // 创建推送通道
                    notificationManager.createNotificationChannel(notificationChannel)
                    // 创建推送通知
                    val notification = Notification.Builder(context, channelId)
                        .setSmallIcon(launcherIcon) // 设置通知图标样式
                        .setContentTitle(model.title) // 设置通知标题
                        .setContentText(model.content) // 设置通知内容
                        .setNumber(num) // 设置角标
                        .setAutoCancel(true) // 设定当单击通知清单管理器将自动删除通知
                        .build()

                    notificationManager.cancel(notificationID)
                    // 通知推送
                    notificationManager.notify(notificationID,notification)
                }
            } else {
                // 低版本 MIUI 通过反射 extraNotification 设置角标数量
                try {
                    val notification = Notification.Builder(context).build()
                    // Relies on the built notification declaring an extraNotification field with
                    // setMessageCount(int); if either is missing, the reflection throws and the
                    // catch below handles it.
                    val extraNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
                    // javaPrimitiveType selects the int overload rather than one taking Integer.
                    extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
                        .invoke(extraNotification, num) // 当前应用未读消息数
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * OV 手机设置角标
     * @param context           上下文对象
     * @param num               桌面角标显示的数量
     */
    private fun setVivoBadgeNum(context: Context, num: Int) {
        val intent = Intent()
        intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
        intent.addFlags(0x01000000);
        // 要通知的包名
        intent.putExtra("packageName", context.packageName)
        // 要通知的类名
        intent.putExtra("className", "com.briverel.waterplus.activity.SplashAct")
        // 要展示的数字
        intent.putExtra("notificationNum", num)
        context.sendBroadcast(intent)
    }

    /**
     * 获取系统属性，读取失败时返回 null
     */
    fun getSystemProperty(propName: String): String? {
        // Assigned only inside try; the catch returns early, so line is always set by the final
        // return.
        val line: String
        var input: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // Only the first line of the getprop output is returned.
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            // Only IOException is caught; other exceptions propagate to the caller.
            Logger.error("Unable to read sysprop " + propName + " ex:" + ex.message)
            return null
        } finally {
            // input stays null when exec itself throws; closing it again after the close in try is
            // harmless for BufferedReader.
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    Logger.error("Exception while closing InputStream ex:" + e.message)
                }
            }
        }
        return line
    }

}
