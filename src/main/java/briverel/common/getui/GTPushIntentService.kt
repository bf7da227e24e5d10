/*
 * Receives the push SDK's callbacks and passes the useful parts to the GTPushHelper singleton.
 * Transmitted payloads are parsed from JSON into PushModel and handed to its pushListener, and
 * then a show feedback is reported. A clicked notification reports a click feedback, while an
 * arrived one is only logged. A new client id is cached in the helper before clientListener is
 * called, so later initialize calls can replay it. Command results are routed by action to
 * handlers that only log or ignore them.
 */
package briverel.common.getui

import android.content.Context
import android.content.Intent
import android.util.Log

import com.alibaba.fastjson.JSON
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import briverel.common.utils.Logger

/**
 * <p>
 * 继承 GTIntentService 接收来⾃个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则⽆法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
class GTPushIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context, pid: Int) {}

    /**
     * Only delegates to the SDK's base service, which keeps its start behaviour.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 透传消息
     * @param context
     * @param msg
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage?) {
        val appid = msg?.appid
        val taskId = msg?.taskId
        val messageId = msg?.messageId
        val pkg = msg?.pkgName
        val cid = msg?.clientId
        // The fallback array only feeds the log line below; the parsing step checks msg.payload
        // again on its own.
        val payload = msg?.payload?: ByteArray(2)
        val data = String(payload)

        Logger.debug("GTPushIntentService  onReceiveMessageData: appid:$appid,taskId:$taskId,messageId:$messageId,payload:$data,pkgName:$pkg,clientId:$cid,")

        if (msg?.payload != null) {
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android.
            val payload = String(msg.payload)
            if (payload.isNotEmpty()) {
                Logger.debug("GTPushIntentService payload $payload")
                // Malformed JSON makes fastjson throw here, and the show feedback below is then
                // skipped too; when no pushListener is set, the parsed model is dropped.
                val pushModel = JSON.parseObject(payload, PushModel::class.java)
                GTPushHelper.get().pushListener?.onReceiveMessage(pushModel)
            }
        }
        // 推送展示
        GTPushHelper.get().pushGtShow(context, msg?.taskId, msg?.messageId)
    }

    /**
     * 通知到达，只有个推通道下发的通知会回调此方法
     * @param context
     * @param msg
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        val appid = msg.appid;
        val taskId = msg.taskId;
        val messageId = msg.messageId;
        val payload = msg.payload;
        val pkg = msg.pkgName;
        val cid = msg.clientId;

        // Arrival is only logged and no feedback is sent, unlike the click path below.
        Logger.debug("GTPushIntentService  onNotificationMessageArrived: appid:$appid,taskId:$taskId,messageId:$messageId,payload:$payload,pkgName:$pkg,clientId:$cid,");
    }

    /**
     * 通知点击，只有个推通道下发的通知会回调此方法
     * @param context
     * @param msg
     */
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        val appid = msg.appid
        val taskId = msg.taskId
        val messageId = msg.messageId
        val payload = msg.payload
        val pkg = msg.pkgName
        val cid = msg.clientId

        Logger.debug("GTPushIntentService  onNotificationMessageClicked: appid:$appid,taskId:$taskId,messageId:$messageId,payload:$payload,pkgName:$pkg,clientId:$cid,");

        // 推送点击
        GTPushHelper.get().pushGtClick(context, taskId, messageId);
    }

    /**
     * 接收 cid
     * @param context
     * @param clientid cid
     */
    override fun onReceiveClientId(context: Context, clientid: String?) {
        // The id is cached before notifying, so a listener registered later still gets it through
        // GTPushHelper.initialize; a null id is passed on as an empty string.
        GTPushHelper.get().clientid = clientid
        GTPushHelper.get().clientListener?.onReceiveId(clientid ?: "")
    }

    /**
     * cid 离线上线通知
     * @param context
     * @param online true 表示 cid 在线，false 表示 cid 离线
     */
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
    }

    /**
     * 各种事件处理回执
     * @param context
     * @param cmdMessage 回执事件
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        // Any other action is ignored; each cast assumes the action matches the message subclass
        // and throws ClassCastException otherwise.
        when (cmdMessage.action) {
            10009 -> {
                // 设置标签回执
                setTagResult(cmdMessage as SetTagCmdMessage)
            }
            10006 -> {
                // 推送点击和展示反馈
                feedbackResult(cmdMessage as FeedbackCmdMessage)
            }
        }
    }

    /**
     * 设置标签回执
     * @param setTagCmdMsg 标签回执
     */
    private fun setTagResult(setTagCmdMsg: SetTagCmdMessage) {
        val sn = setTagCmdMsg.sn
        val code = Integer.valueOf(setTagCmdMsg.code)
        when (code) {
            0, 20001, 20002, 20003, 20004, 20005, 20006, 20008, 20009 -> {
                // 回执码目前不做处理
            }
        }
    }

    /**
     * 推送点击和展示反馈回执
     * @param feedbackCmdMsg 回执
     */
    private fun feedbackResult(feedbackCmdMsg: FeedbackCmdMessage) {
        val appid = feedbackCmdMsg.appid
        val taskid = feedbackCmdMsg.taskId
        val actionid = feedbackCmdMsg.actionId
        val result = feedbackCmdMsg.result
        val timestamp = feedbackCmdMsg.timeStamp
        val cid = feedbackCmdMsg.clientId

        // trimIndent removes the shared leading indentation, so each field is logged on its own
        // unindented line.
        Log.d("intentSer", """
     onReceiveCommandResult -> appid = $appid
     taskid = $taskid
     actionid = $actionid
     result = $result
     cid = $cid
     timestamp = $timestamp
     """.trimIndent())
    }

}
