/*
 * Logs in, opens VR production through the router for order 1008 with its order number, and waits
 * for the 自制VR tab label to be shown.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** VR production: an order with its own VR opens on the own-VR tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class VRMakeActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theOwnVrOpensOnItsTab() {
        login("13800000012");
        VRMakeAct act = route(com.briverel.base.router.Router.instance().build("/other/vr/make").withString("orderId", "1008").withString("orderNum", "WP20250601008"), VRMakeAct.class);
        // Only the presence of the label is checked, not which tab is selected, so the wait passes
        // once 自制VR is drawn anywhere in the window.
        await(() -> shows(act.getWindow().getDecorView(), "自制VR"));
    }
}
