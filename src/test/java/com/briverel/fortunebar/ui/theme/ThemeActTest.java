package com.briverel.fortunebar.ui.theme;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.startServer;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A column lists the posts of its class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ThemeActTest {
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
    public void theColumnListsItsPosts() {
        login("13800000011");
        ThemeAct act = route(Router.instance().build("/theme/theme").withString("typeName", "经验分享").withString("typeId", "4"), ThemeAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "卫生间防水怎么做才不漏"));
    }
}
