package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.startServer;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.FragmentHost;

/** Tracked users: the profile tab lists the users the user follows up, by the remark given them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrackUsersTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theTrackedUserIsListed() {
        login("13800000013");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vTrack));
        TrackUserAct act = next(TrackUserAct.class);
        await(() -> shows(shown(act), "滨江老客户"));
    }
}
