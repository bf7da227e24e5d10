/*
 * GTPushIntentService calls onReceiveMessage with each successfully parsed transmitted payload.
 */
package briverel.common.getui

/**
 * @Description: 个推推送监听
 */
interface OnPushListener {
    fun onReceiveNotification(model: PushModel?)
    fun onReceiveMessage(model: PushModel?)
}
