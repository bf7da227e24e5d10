/*
 * Application class that registers the activity lifecycle callback and a push listener during
 * main-thread init, and installs MultiDex when the base context is attached. Push messages are
 * sorted by smallType. A numeric smallType from 13 to 23 posts RxBus events 11 and 14. "102" posts
 * event 55 and shows no notification. Every other message shows a notification that opens post
 * detail for "100" or "101" and the message list otherwise, then sends a message-receive signal
 * and event 43.
 */
package com.briverel.waterplus

import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDex

import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.ui.detail.PostDetAct
import com.briverel.message.activity.MessageListActivity

import briverel.common.getui.GTPushHelper
import briverel.common.getui.OnPushListener
import briverel.common.getui.PushModel
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.NotifyHelper

class HydrHomeApp : CommonApp() {
    override fun onCreate() {
        super.onCreate()
    }





    override fun initRunOnMain() {
        super.initRunOnMain()
        // Registered here so every activity from this point on passes through
        // AppActivityLifecycleCallback.
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallback())

        GTPushHelper.instance.setOnPushListener(object : OnPushListener {
            override fun onReceiveMessage(entity: PushModel?) {
                entity ?: return
                // toIntOrNull turns a null or non-numeric smallType into null, which matches no
                // branch; e.g. "15" posts both events, while "102" matches nothing here.
                when(entity.smallType?.toIntOrNull()){
                    in 13..23 ->{
                        RxBus.instance().post(11,0)
                        RxBus.instance().post(14,0)
                    }
                }
                // Runs after the range check, so a smallType of 13–23 also goes on to show a
                // notification.
                if (entity.smallType == "102"){
                    RxBus.instance().post(55,0)
                } else {
                    val helper = NotifyHelper(this@HydrHomeApp)
                    helper.setTitle(entity.title)
                        .setContent(entity.content)
                        .setTicker(entity.title).setIcon(R.mipmap.ic_launcher, false).setPriority(2)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true).setOngoing(false)
                    if (entity.smallType == "100" || entity.smallType == "101") {
                        val intent = Intent(this@HydrHomeApp, PostDetAct::class.java)
                        intent.putExtra("tid", entity.tid)
                        helper.setIntent(intent)
                        // The id is the current milliseconds truncated to Int, so notifications
                        // posted at different moments usually get distinct ids and do not replace
                        // each other.
                        helper.showNotify(System.currentTimeMillis().toInt())
                    } else {
                        val intent = Intent(this@HydrHomeApp, MessageListActivity::class.java)
                        // bigType is forwarded under the "type" key.
                        intent.putExtra("type", entity.bigType)
                        helper.setIntent(intent)
                        helper.showNotify(System.currentTimeMillis().toInt())
                    }
                    // Both signals are sent only after a notification has been shown, never for
                    // "102".
                    RxBusHelper.sendMessageReceive("")
                    RxBus.instance().post(43,1)
                }
            }

            override fun onReceiveNotification(model: PushModel?) {

            }

        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing in attachBaseContext happens before onCreate, so classes in secondary dex
        // files can be loaded during application startup.
        MultiDex.install(base)
    }


}
