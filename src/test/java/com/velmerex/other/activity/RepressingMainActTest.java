/*
 * Logs in, opens the re-pressure screen for order 1006 through its router path, and polls until
 * 结束订单 and 普通试压 are both on screen. The data behind them comes from the server held by the class
 * rule.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;

import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** The re-pressure test of an order: with no repeat passed yet, the screen offers to end the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class RepressingMainActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void anOpenRepeatOffersToEndTheOrder() {
        login("13800000012");
        RepressingMainAct act = route(com.briverel.base.router.Router.instance().build("/other/repressingMain").withString("orderId", "1006"), RepressingMainAct.class);
        await(() -> find(act.getWindow().getDecorView(), "结束订单") != null && find(act.getWindow().getDecorView(), "普通试压") != null);
    }
}
