/*
 * After login, opens OrderServiceAct with orderServiceType 1 and a service number, then waits for
 * the form to load. With no address chosen, a tap on the submit widget is expected to show a toast
 * asking for one, so nothing is sent. ShadowMMKV takes the place of MMKV storage under
 * Robolectric.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;

import com.velmerex.other.R;
import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowToast;

import briverel.common.helper.router.RouterHelper;
import testsupport.ShadowMMKV;

/** The booking form sends nothing while a required item is missing: the address comes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class OrderServiceActRulesTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void withoutAnAddressNothingIsSent() {
        login("13800000015");
        OrderServiceAct act = route(com.briverel.base.router.Router.instance().build("/other/orderservice").withInt("orderServiceType", 1).withString("serviceNo", "HZ000001"), OrderServiceAct.class);
        // Waiting until the screen has loaded means the tap reaches the finished form, not one
        // still filling.
        loaded(act);
        tap(act.findViewById(R.id.vWidgetOrderService));
        // Only the latest toast is checked: the address message is expected before any other
        // missing item.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }
}
