/*
 * Logs in, opens ExchangeAct through its router path, and expects the close button to be visible
 * and a tap on it to finish the activity. The test uses one ServerRule for the whole class
 * together with the AppSession helpers: login, route and tap.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.velmerex.other.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The exchange as a screen of its own (its route): it holds the exchange form, which offers to close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExchangeActTest {
    /**
     * As a class rule, one server runs for every test in the class, not one per test.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theScreenHoldsTheFormAndCloses() {
        login("13800000017");
        ExchangeAct act = route(Router.instance().build("/other/PATH_exchange"), ExchangeAct.class);
        View close = act.findViewById(R.id.vIvClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        tap(close);
        assertTrue(act.isFinishing());
    }
}
