/*
 * Logs in as the worker 13800000011, opens the water points screen and waits for the 管材品牌积分 card.
 * It then checks the total 260.00 and the notice about 20.0 points expiring at year end. Tapping
 * the detail widget must start PointsDetailAct with roleType 1, the counterpart of the 2 used by
 * PointsDetailActTest.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.content.Intent;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.points.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A water worker's points: the total, each payer's points, the points that expire this year; the detail link opens the worker's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WaterPointsActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theWorkersPointsAndTheExpiringOnesShow() {
        login("13800000011");
        WaterPointsAct act = route(Router.instance().build("/points/waterPoints"), WaterPointsAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "管材品牌积分"));
        assertTrue(shows(root, "260.00"));
        assertTrue(shows(root, "您有20.0积分年底过期失效，请尽快使用！"));

        tap(act.findViewById(R.id.vWidgetJfDetail));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PointsDetailAct.class.getName(), detail.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing roleType fails instead of matching 1.
        assertEquals(1, detail.getIntExtra("roleType", 0));
    }
}
