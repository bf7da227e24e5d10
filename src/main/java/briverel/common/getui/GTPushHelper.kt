/*
 * Keeps one process-wide instance that wraps the push SDK's PushManager and holds the listeners
 * and client id it shares with GTPushIntentService, which writes clientid and calls both
 * listeners. initialize starts the SDK only while no client id is known; once an id is cached, it
 * passes that id straight to clientListener instead.
 */
package briverel.common.getui

import android.content.Context

import com.igexin.sdk.PushManager
import com.prisavel.base.base.application.BaseApplication

/**
 * @Description: 个推帮助类
 */
class GTPushHelper {

    companion object{
        /**
         * Renames the generated getter so it does not clash on the JVM with the private getInst
         * below; get(), getInst() and instance all return this one lazily created object.
         */
        @get:JvmName("lazyInst")
        private val inst: GTPushHelper by lazy { GTPushHelper() }

        private fun getInst(): GTPushHelper = inst

        fun get(): GTPushHelper = getInst()

        val instance: GTPushHelper get() = inst
    }

    var pushListener: OnPushListener? = null
    var clientListener: OnPushClientListener? = null
    var clientid: String? = null

    /**
     * 初始化
     */
    fun initialize() {
        // A null or empty id starts the SDK, and the id later arrives through
        // GTPushIntentService.onReceiveClientId.
        if (clientid.isNullOrEmpty()) {
            // 个推初始化
            PushManager.getInstance().initialize(BaseApplication.app)
        } else {
            clientListener?.onReceiveId(clientid ?: "")
        }
    }

    /**
     * 是否接收消息
     * @return
     */
    fun isPushTurnedOn(): Boolean = PushManager.getInstance().isPushTurnedOn(BaseApplication.app)

    /**
     * 个推开启推送SDK(默认开启)
     */
    fun turnOnPush() {
        if (!isPushTurnedOn()) {
            PushManager.getInstance().turnOnPush(BaseApplication.app)
        }
    }

    /**
     * 个推关闭推送SDK(默认开启)
     */
    fun turnOffPush() {
        if (isPushTurnedOn()){
            PushManager.getInstance().turnOffPush(BaseApplication.app)
        }
    }

    fun setOnPushListener(onPushListener: OnPushListener?) {
        pushListener = onPushListener
    }

    fun setOnPushClientListener(onPushClientListener: OnPushClientListener) {
        clientListener = onPushClientListener
    }

    fun handleMsg(model: PushModel) {}

    /**
     * Only clientListener is dropped; pushListener and the cached clientid stay set.
     */
    fun clear() {
        clientListener = null
    }

    /**
     * 推送通知展示
     * @param taskid
     * @param messageid
     * @return
     */
    fun pushGtShow(context: Context?, taskid: String?, messageid: String?): Boolean {
        return PushManager.getInstance().sendFeedbackMessage(context, taskid,
            messageid,  60001)
    }

    /**
     * 推送通知点击
     * @param taskid
     * @param messageid
     * @return
     */
    fun pushGtClick(context: Context?, taskid: String?, messageid: String?): Boolean {
        return PushManager.getInstance().sendFeedbackMessage(context, taskid,
            messageid, 60002)
    }

}
