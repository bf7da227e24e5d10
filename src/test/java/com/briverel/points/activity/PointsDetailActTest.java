/*
 * Opens the points detail of payer 1 with roleType 2 and waits for the issued entry 30.00积分. It
 * then switches the indicator to 核销 and waits for the redeemed entry 50.00积分 together with 兑换工具.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.points.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A payer's points detail: the issued tab lists what was issued, the redeemed tab what was redeemed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsDetailActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void issuedAndRedeemedAreListedApart() {
        login("13800000016");
        // roleType 2 is sent together with a payerInfoId here, while the worker's detail link in
        // WaterPointsActTest sends roleType 1.
        PointsDetailAct act = route(Router.instance().build("/points/detail").withInt("roleType", 2).withString("payerInfoId", "1"), PointsDetailAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "30.00积分"));
        tap(act.getBinding().vIndicator, "核销");
        // Both texts sit in one condition, so the wait lasts until both are on screen at the same
        // time.
        await(() -> shows(root, "50.00积分") && shows(root, "兑换工具"));
    }
}
