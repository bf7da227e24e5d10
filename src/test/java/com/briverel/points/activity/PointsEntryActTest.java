/*
 * Logs in as 13800000016, opens the payer entry screen and waits for the card titled 管材品牌积分. That
 * card must show the balance 9970.00 and the limit / 10000. The test then taps the 积分兑换 entry and
 * reads the intent that was started. That intent must target PointsExchangeAct and carry
 * payerInfoId 1 from the card.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.content.Intent;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The points home of a payer's staff: one card a payer (points left of the limit) whose entries open that payer's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsEntryActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aPayerCardOpensTheExchangeOfThatPayer() {
        login("13800000016");
        PointsEntryAct act = route(Router.instance().build("/points/payerEntry"), PointsEntryAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "管材品牌积分"));
        assertTrue(shows(root, "9970.00"));
        // The leading space and slash are part of the expected text, so the limit is matched
        // exactly as it follows the balance.
        assertTrue(shows(root, " / 10000"));
        View entry = find(root, "积分兑换");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        tap(entry);
        // getNextStartedActivity takes the intent out of Robolectric's queue, so it is read just
        // once, into next.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PointsExchangeAct.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("payerInfoId"));
    }
}
