/*
 * Logs in as 13800000013, opens MainAct and posts event 9 with order id 1001 on RxBus. Idling the
 * main looper then lets MainAct start PromptSucDialogAct. The test taps 查看订单详情 in that host's
 * dialog and waits for the host to finish. The host must have started OrderDetailAct with id 1001.
 */
package com.briverel.waterplus.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;

import android.content.Intent;

import com.briverel.base.rxbus.RxBus;
import com.briverel.orderform.ui.detail.OrderDetailAct;
import com.smart.pressure.ContextProvider;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** A booking made: MainAct shows the reservation-success dialog (event 9), whose button opens the order's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PromptSucDialogActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theSuccessDialogOpensTheBookedOrder() {
        Robolectric.setupContentProvider(ContextProvider.class);
        login("13800000013");
        testsupport.AppSession.open(MainAct.class, null);
        // The payload 1001 posted with event 9 reappears as the id extra of the detail intent
        // checked below.
        RxBus.instance().post(9, "1001");
        // Runs everything queued on the main looper, so the start of PromptSucDialogAct is
        // recorded before next looks for it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        PromptSucDialogAct host = next(PromptSucDialogAct.class);
        await(() -> dialogShows("查看订单详情"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看订单详情");
        await(host::isFinishing);
        // The intent is read from the host's own shadow, because the host is the one that started
        // the detail.
        Intent detail = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        testsupport.AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }
}
