package com.velmerex.other.fragment;

import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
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

/** The distributor's "mine" tab: the user's header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JxsMineFraTest {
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
    public void theHeaderShowsTheUser() {
        login("13800000017");
        JxsMineFra fra = new JxsMineFra();
        FragmentHost.show(fra);
        androidx.recyclerview.widget.RecyclerView list = fra.requireView().findViewById(com.velmerex.other.R.id.vRvContent);
        await(() -> {
            layout(list);
            return shows(list, "孙老板");
        });
    }
}
