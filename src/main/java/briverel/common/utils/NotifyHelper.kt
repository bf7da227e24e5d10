/*
 * Collects notification settings in one builder through chainable setters. showNotify then
 * attaches an optional tap intent, makes sure the channel exists on Android O and later, and posts
 * under the given id. The builder lives as long as the helper, so settings from one showNotify
 * carry into the next.
 */
package briverel.common.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * 通知栏消息：标题、内容、图标，点击打开 setIntent 的页面
 */
class NotifyHelper(private val ctx: Context) {
    private val builder = NotificationCompat.Builder(ctx, CHANNEL)
    private val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun setTitle(title: String?) = apply { builder.setContentTitle(title) }
    fun setContent(content: String?) = apply { builder.setContentText(content) }
    fun setTicker(ticker: String?) = apply { builder.setTicker(ticker) }
    fun setIcon(icon: Int, isLargeIcon: Boolean) = apply { builder.setSmallIcon(icon) }
    fun setPriority(priority: Int) = apply { builder.priority = priority }
    fun setWhen(time: Long) = apply { builder.setWhen(time) }
    fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
    fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }

    private var intent: Intent? = null

    fun setIntent(intent: Intent) = apply { this.intent = intent }

    fun showNotify(id: Int) {
        // The notification's id is its PendingIntent's request code, so a newer one doesn't rewrite an older one's target.
        intent?.let { builder.setContentIntent(PendingIntent.getActivity(ctx, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)) }
        // Creating a channel that already exists does not reset it, so repeating this on every
        // post keeps the user's channel settings. On O and later the channel importance outweighs
        // setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.createNotificationChannel(NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT))
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build())
    }

    companion object {
        private const val CHANNEL = "message"
    }
}
