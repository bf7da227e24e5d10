package com.velmerex.other.fragment;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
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
import testsupport.FragmentHost;

/** The forum feed tab: the thread types, the headlines and the posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoneyBarFraTest {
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
    public void theFeedShowsHeadlinesAndPosts() {
        login("13800000011");
        MoneyBarFra fra = new MoneyBarFra();
        FragmentHost.show(fra);
        await(() -> shows(fra.requireView(), "卫生间防水怎么做才不漏") && shows(fra.requireView(), "六月试压送财钻"));
    }
}
