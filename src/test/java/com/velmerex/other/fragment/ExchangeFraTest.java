/*
 * Fills the seller's exchange form and asks for a texted code, then completes the exchange, sees
 * it refused, or opens the detail and totals screens. The form helper logs in as the seller, hosts
 * a fresh fragment, types the customer's mobile and points, and taps the code button, so every
 * test starts from the same filled form. The server rule keeps the code it would text, and the
 * test reads it back.
 */
package com.velmerex.other.fragment;

import testsupport.ServerRule;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.velmerex.other.R;
import com.velmerex.other.activity.JfCountAct;
import com.velmerex.other.activity.JfDetailAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;

/** The seller's points exchange tab: a texted code turns a customer's points into an exchange; its detail and totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExchangeFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View form(String mobile, String points) {
        login("13800000017");
        ExchangeFra fra = new ExchangeFra();
        FragmentHost.show(fra);
        View view = fra.requireView();
        type(view.findViewById(R.id.vWidgetMobile), mobile);
        type(view.findViewById(R.id.vTvJfGrade), points);
        // The code button sits inside the code widget, so it is found through vWidgetCode.
        tap(view.findViewById(R.id.vWidgetCode).findViewById(R.id.mTvGetCode));
        return view;
    }

    @Test
    public void theTextedCodeExchangesThePoints() {
        View view = form("13800000011", "30");
        // The code can be read only once the server has recorded it, so the test waits before
        // typing it.
        await(() -> server.smsCode("13800000011") != null);
        type(view.findViewById(R.id.vWidgetCode), server.smsCode("13800000011"));
        tap(view.findViewById(R.id.vTvExchange));
        await(() -> dialogShows("积分兑换成功"));
    }

    @Test
    public void pointsAboveTheCustomersBalanceAreRefused() {
        form("13800000012", "500");
        // With 500 points the exchange is refused before any code is sent, which the null code
        // below confirms.
        await(() -> dialogShows("积分兑换失败\n请确认用户积分余额是否充足"));
        assertTrue(server.smsCode("13800000012") == null);
    }

    @Test
    public void theDetailListsTheExchangeAndTheTotalsTheRest() {
        // Zero points still fill the form; this test uses the form only for its links to the
        // detail and totals screens.
        View view = form("13800000011", "0");
        tap(view.findViewById(R.id.vWidgetJfDetail));
        JfDetailAct detail = next(JfDetailAct.class);
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.vRvContent);
        await(() -> {
            layout(rows);
            return shows(rows, "王建国(13800000011)");
        });
        // The totals link is tapped on the exchange form's own view, which is still held after the
        // detail screen was opened.
        tap(view.findViewById(R.id.vWidgetJfCount));
        JfCountAct count = next(JfCountAct.class);
        androidx.recyclerview.widget.RecyclerView totals = count.findViewById(R.id.vRvContent);
        await(() -> {
            layout(totals);
            return shows(totals, "剩余积分：");
        });
    }
}
