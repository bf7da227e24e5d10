/*
 * Signs in as the manager and opens workmates from the profile tab, which FragmentHost hosts. The
 * test then waits for the workmate's phone number to appear in the list served by the class-wide
 * test server.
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
import com.briverel.my.activity.MateActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Workmates: the manager's workmates from the profile tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WorkmatesTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theManagerSeesTheWorkmate() {
        login("13800000011");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vMate));
        MateActivity mates = next(MateActivity.class);
        // The list fills only after a server reply, so the number is polled for rather than
        // asserted at once.
        await(() -> shows(shown(mates), "13800000019"));
    }
}
