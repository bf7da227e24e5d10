package com.velmerex.other.activity;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.startServer;

import com.briverel.base.base.application.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.ShadowMMKV;

/** VR production: an order with its own VR opens on the own-VR tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class VRMakeActTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void theOwnVrOpensOnItsTab() {
        login("13800000012");
        VRMakeAct act = route(com.briverel.base.router.Router.instance().build("/other/vr/make").withString("orderId", "1008").withString("orderNum", "WP20250601008"), VRMakeAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "自制VR"));
    }
}
