/*
 * Exercises the subsidy and points pages of the fortune activity. open() routes with a page type
 * and waits until the count view shows an expected balance; this serves as the load check, and for
 * the seller it is the whole test. Type 1 is used for the subsidy page and type 3 for the seller's
 * points. Depending on the account, tapping the withdraw widget shows either the real-name dialog
 * or the dialog listing the ways to withdraw.
 */
package com.briverel.fortune.ui.gift;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortune.R;
import com.briverel.fortune.main.FortuneAct;
import com.briverel.fortune.ui.cashwithother.CashOtherAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The subsidy page: its withdrawal gates, then the three ways to withdraw; the seller's points page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GiftFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static FortuneAct open(int type, String balance) {
        FortuneAct act = route(Router.instance().build("/fortune/fortune").withInt("type", type), FortuneAct.class);
        // The wait stops only on the exact text, so a balance shown as 350 or 350.0 would not
        // match 350.00.
        await(() -> balance.contentEquals(((TextView) act.findViewById(R.id.mTvCount)).getText()));
        return act;
    }

    @Test
    public void anExpiredRealNameAsksToVerifyAgain() {
        login("13800000018");
        FortuneAct act = open(1, "0.00");
        // With this account the tap leads to a dialog about the expired real-name check instead of
        // the list of ways.
        tap(act.findViewById(R.id.vWidgetTx));
        assertEquals(true, dialogShows("实名信息已过期，请重新进行实名认证"));
    }

    @Test
    public void aVerifiedUserPicksWeChatAmongTheThreeWays() {
        login("13800000011");
        FortuneAct act = open(1, "350.00");
        tap(act.findViewById(R.id.vWidgetTx));
        // The subsidy page is taken as the activity's first fragment; this holds only while no
        // other fragment comes before it.
        GiftFra gift = (GiftFra) act.getSupportFragmentManager().getFragments().get(0);
        // The ways dialog belongs to the page's child fragment manager, not the activity's, so it
        // is looked up there.
        DialogFragment ways = (DialogFragment) gift.getChildFragmentManager().findFragmentByTag("mDialogCash");
        await(() -> shows(ways.getDialog().getWindow().getDecorView(), "微信"));
        // Row 2, the third way, is the WeChat one.
        tapRow(ways.getDialog().findViewById(R.id.mRvContent), 2);
        // Reads the type extra the page put on the started withdrawal screen; -1 is returned only
        // if the extra is missing.
        assertEquals(1, next(CashOtherAct.class).getIntent().getIntExtra("type", -1));
    }

    @Test
    public void aSellerSeesHisPoints() {
        login("13800000017");
        // open() already waits for 80.00 on the count view, which is the whole check.
        open(3, "80.00");
    }
}
