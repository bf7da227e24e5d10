/*
 * Opens the subsidy records through the router with type 1. It checks that the screen starts on
 * the pager's second item, the withdrawals, and lists a paid record.
 */
package com.briverel.fortune.ui.giftdet;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import androidx.viewpager.widget.ViewPager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortune.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Subsidy records: income and withdrawals, the tab the route names first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GiftDetActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theWithdrawalTabListsThePaidWithdrawal() {
        login("13800000011");
        // The type extra names the tab to open first; 1 is the withdrawal tab.
        GiftDetAct act = route(Router.instance().build("/gift/giftdet").withInt("type", 1), GiftDetAct.class);
        ViewPager pager = act.findViewById(R.id.mVpGiftDet);
        // Both conditions are in one wait, since the pager may settle and the list may load after
        // the activity has started.
        await(() -> pager.getCurrentItem() == 1 && shows(act.getWindow().getDecorView(), "已发放"));
    }
}
