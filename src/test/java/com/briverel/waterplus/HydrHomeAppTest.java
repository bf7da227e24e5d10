/*
 * Creates the push service with Robolectric and feeds it two JSON payloads that differ in title,
 * content and bigType. It then reads back the notifications the service posted. Each content
 * intent must open MessageListActivity with a type extra equal to the payload's bigType. So 工单提醒
 * with bigType 2 gives type 2, and 系统通知 with bigType 1 gives type 1. No ServerRule is used here.
 */
package com.briverel.waterplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import briverel.common.getui.GTPushIntentService;

/** Push messages (through the push service, as Getui delivers them) become notifications, each opening the message list of its own kind. */
@RunWith(RobolectricTestRunner.class)
public class HydrHomeAppTest {
    @Test
    public void eachPushIsNotifiedWithItsOwnTarget() {
        GTPushIntentService service = Robolectric.buildService(GTPushIntentService.class).create().get();
        push(service, "{\"title\":\"工单提醒\",\"content\":\"您有新的工单\",\"bigType\":\"2\",\"smallType\":\"5\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next push comes later
        push(service, "{\"title\":\"系统通知\",\"content\":\"系统维护\",\"bigType\":\"1\",\"smallType\":\"5\"}");
        Intent order = target("工单提醒");
        assertEquals("com.briverel.message.activity.MessageListActivity", order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("type"));
        assertEquals("1", target("系统通知").getStringExtra("type"));
    }

    /**
     * Wraps the JSON as UTF-8 bytes in a GTTransmitMessage and hands it to onReceiveMessageData,
     * with the service itself as the context argument.
     */
    private static void push(GTPushIntentService service, String payload) {
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, msg);
    }

    /** What tapping the notification with that title opens. */
    private static Intent target(String title) {
        // Goes over every notification posted to the manager and matches the content title
        // exactly. It returns the Intent saved in the matching notification's PendingIntent. If
        // none matches, an AssertionError naming the title fails the test.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(manager).getAllNotifications())
            if (title.equals(shadowOf(shown).getContentTitle().toString())) return shadowOf(shown.contentIntent).getSavedIntent();
        throw new AssertionError("not notified: " + title);
    }
}
