package com.briverel.waterplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import briverel.common.getui.GTPushIntentService;

/** A push message (through the push service, as Getui delivers it) becomes a notification that opens the message list of its kind. */
@RunWith(RobolectricTestRunner.class)
public class HydrHomeAppTest {
    @Test
    public void aPushMessageIsNotified() {
        GTPushIntentService service = Robolectric.buildService(GTPushIntentService.class).create().get();
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload("{\"title\":\"工单提醒\",\"content\":\"您有新的工单\",\"bigType\":\"2\",\"smallType\":\"5\"}".getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, msg);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("工单提醒", shadowOf(shown).getContentTitle().toString());
        assertEquals("com.briverel.message.activity.MessageListActivity",
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("2", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("type"));
    }
}
