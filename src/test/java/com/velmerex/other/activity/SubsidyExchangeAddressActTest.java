/*
 * Logs in, opens the address list through its router path, and polls the window until one seller's
 * name and its street address are both on screen, as the class's server rule serves them.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sellers where a subsidy can be exchanged, as the gift tab's route opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyExchangeAddressActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theSellersAreListedWithTheirAddresses() {
        login("13800000011");
        SubsidyExchangeAddressAct act = route(Router.instance().build("/other/address"), SubsidyExchangeAddressAct.class);
        // Both texts are awaited together, so a list that showed the name without the address
        // would keep the poll waiting.
        await(() -> shows(act.getWindow().getDecorView(), "滨江建材店") && shows(act.getWindow().getDecorView(), "杭州市滨江区长河路88号"));
    }
}
