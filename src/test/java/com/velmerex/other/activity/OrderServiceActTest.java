/*
 * Opens OrderServiceAct with type 3 and an InlineServiceModel that carries only an id. The test
 * waits until the quarter and card fields show values from that order, which the test server
 * supplies. Login comes first, and ShadowMMKV takes the place of MMKV storage.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;

import com.velmerex.other.R;
import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.helper.router.RouterHelper;
import briverel.common.model.InlineServiceModel;
import briverel.common.widget.common.InputWidget;
import testsupport.ShadowMMKV;

/** Booking again (type 3): the form is filled from the order the route names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class OrderServiceActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void bookingAgainFillsTheFormFromTheOrder() {
        login("13800000015");
        InlineServiceModel model = new InlineServiceModel();
        // Only the id is set; every other form value has to come from the server's order for that
        // id.
        model.setId("1001");
        OrderServiceAct act = route(com.briverel.base.router.Router.instance().build("/other/orderservice").withInt("type", 3).withParcelable("model", model), OrderServiceAct.class);
        InputWidget quarter = act.findViewById(R.id.customerQuarter);
        InputWidget card = act.findViewById(R.id.serviceCardNo);
        // The fields are filled after an asynchronous answer, so the test polls with await instead
        // of asserting at once.
        await(() -> "星耀城".equals(quarter.getContent()) && "HZ000001".equals(card.getContent()));
    }
}
