/*
 * Checks the recommendation score records. The records screen lists score entries, and tapping the
 * 兑换记录 tab of its indicator switches to the exchange records, shown as 管钳 x1. The single-source
 * screen, routed with an id extra, lists the records for id 1008.
 */
package com.briverel.fortune.ui.integraldet;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;


import com.briverel.base.router.Router;
import com.briverel.fortune.R;

import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Recommendation score records: the score list and the exchange records, or one source's records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IntegralDetActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theTabsListScoresAndExchanges() {
        login("13800000011");
        // Routed with no extras, the screen opens on the score list.
        IntegralDetAct act = route(Router.instance().build("/integral/integraldet"), IntegralDetAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "邀请好友注册"));
        // Taps the view labelled 兑换记录 inside the tab indicator.
        tap(act.findViewById(R.id.indicator), "兑换记录");
        await(() -> shows(act.getWindow().getDecorView(), "管钳 x1"));
    }

    @Test
    public void theSingleRouteListsTheRecordsOfItsId() {
        login("13800000011");
        // The id is passed as a string extra, not an int.
        IntegralSigleAct act = route(Router.instance().build("/integral/integralsigle").withString("id", "1008"), IntegralSigleAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "好友完成预约"));
    }
}
