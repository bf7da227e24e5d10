/*
 * Routes the order-detail screen for pending order 1003 as a logged-in service person, then checks
 * that its status text and its state button agree once the detail has loaded.
 */
package com.briverel.orderform.ui.detail;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;

import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** The service person's order detail shows the order's state and the button of its next step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class OrderDetailActTest {
    /**
     * As a JUnit ClassRule, the server is started once for the class.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aPendingOrderOffersToReceiveIt() {
        login("13800000012");
        OrderDetailAct act = route(Router.instance().build("/orderedt/orderdet").withString("id", "1003"), OrderDetailAct.class);
        TextView status = act.findViewById(R.id.mTvStatus);
        // The status text is filled only after the detail loads, so the test waits for it instead
        // of reading it at once.
        await(() -> "待接单".contentEquals(status.getText()));
        TextView button = act.findViewById(R.id.mTvStatusBtn);
        // isShown is true only when the button and every ancestor are visible, so a hidden bottom
        // bar would also fail here.
        assertTrue(button.isShown());
        assertEquals("接单", button.getText().toString());
    }
}
