/*
 * Hosts the profile tab on its own, as the main screen would. It checks that the tab shows the
 * logged-in user's name and signature and that the settings entry starts the settings activity.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;

import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.SetupActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** The profile tab as the main screen shows it to a logged-in user: name, signature, and the settings entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MeFragmentTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theTabShowsTheUserAndOpensSettings() {
        login("13800000011");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        TextView name = me.requireView().findViewById(R.id.vUsername);
        // The name is filled after the user data loads, so it is awaited. The signature is then
        // read directly, relying on the same load, and its text starts with a prefix.
        await(() -> "王师傅".contentEquals(name.getText()));
        assertEquals("签名:专业水电二十年", ((TextView) me.requireView().findViewById(R.id.vUserSign)).getText().toString());
        tap(me.requireView().findViewById(R.id.vSetup));
        // The returned activity is not used, because the call serves only to check that settings
        // was the screen started.
        next(SetupActivity.class);
    }
}
