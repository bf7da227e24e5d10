// A plain stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served): there is no push server here, so no client id or message ever arrives; the on/off switch is kept.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() { return INSTANCE; }

    /** Nothing to register with. */
    public void initialize(Context context) {}

    public boolean isPushTurnedOn(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("on", true);
    }

    public void turnOnPush(Context context) { setOn(context, true); }

    public void turnOffPush(Context context) { setOn(context, false); }

    private void setOn(Context context, boolean on) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("on", on).apply();
    }

    /** No server takes the feedback. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return false; }

    /** No launcher badge service here. */
    public boolean setBadgeNum(Context context, int num) { return false; }
}
