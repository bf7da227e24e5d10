/*
 * open is shared by both tests. It logs in as 13800000016, routes to the exchange screen of payer
 * 1, fills in the worker's phone 13800000011 and the points, and taps for the SMS code. With 10
 * points, the code recorded for that phone is typed and the exchange button tapped, which must end
 * in the success dialog. With 1000 points, nothing more is done after open, and the failure dialog
 * must appear.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.points.databinding.ActPointsExchangeBinding;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * A payer's staff redeems a water worker's points with the code texted to the worker; points above
 * the worker's balance are refused (13200) with the balance dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsExchangeActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static ActPointsExchangeBinding open(String points) {
        login("13800000016");
        PointsExchangeAct act = route(Router.instance().build("/points/exchange").withString("payerInfoId", "1"), PointsExchangeAct.class);
        ActPointsExchangeBinding b = act.getBinding();
        type(b.vWidgetMobile, "13800000011");
        type(b.vTvJfGrade, points);
        tap(b.vWidgetCode.findViewById(briverel.common.R.id.mTvGetCode));
        return b;
    }

    @Test
    public void theCodeTextedToTheWorkerRedeemsThePoints() {
        ActPointsExchangeBinding b = open("10");
        // Waits both for the server to hold a code for the worker's phone and for the code widget
        // to turn disabled after the request.
        await(() -> server.smsCode("13800000011") != null && !b.vWidgetCode.isEnabled());
        type(b.vWidgetCode, server.smsCode("13800000011"));
        // vTvExchange is tapped only after it becomes selected, which happens once the typed code
        // is in place.
        await(() -> b.vTvExchange.isSelected());
        tap(b.vTvExchange);
        await(() -> dialogShows("积分兑换成功"));
    }

    @Test
    public void pointsAboveTheBalanceShowTheBalanceDialog() {
        open("1000");
        await(() -> dialogShows("积分兑换失败\n请确认用户积分余额是否充足"));
    }
}
