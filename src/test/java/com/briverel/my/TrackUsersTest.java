/*
 * Opens tracked users from the profile tab, which FragmentHost hosts alone. The test waits for the
 * remark of the followed user to appear in the list served by the class-wide test server.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.TrackUserAct;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Tracked users: the profile tab lists the users the user follows up, by the remark given them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrackUsersTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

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
        // The list loads from the server after the screen starts, so the remark is awaited rather
        // than asserted at once.
        await(() -> shows(shown(act), "滨江老客户"));
    }
}
