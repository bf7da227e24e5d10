/*
 * Covers the recommendation score page, reached as fortune type 2. One test finds the product
 * named 管钳, taps the exchange button in its row and waits for a success toast. The other uses an
 * account without organisation credits. It lets the clock run past the marquee's flip interval and
 * checks that the page neither closes nor loses its placeholder.
 */
package com.briverel.fortune.ui.integral;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortune.R;
import com.briverel.fortune.main.FortuneAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The recommendation score page: score of the first organisation's products, exchanged for score. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IntegralFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aProductOfTheFirstOrganisationIsExchanged() {
        login("13800000011");
        FortuneAct act = route(Router.instance().build("/fortune/fortune").withInt("type", 2), FortuneAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "管钳"));
        // The product's name view is found by its text, so its row can be reached through the
        // parent.
        TextView name = find(act.getWindow().getDecorView(), "管钳");
        // The exchange button is looked up inside the name's parent, which assumes both sit in the
        // same row layout.
        tap(((ViewGroup) name.getParent()).findViewById(R.id.mTvExchange));
        // The success is reported only as a toast, read from Robolectric's record of the latest
        // one.
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user without organisation credits: the page's marquee has no lines and stays on past its flip interval. */
    @Test
    public void thePageOfAUserWithoutOrganisationCreditsStaysOpen() {
        login("13800000013");
        FortuneAct act = route(Router.instance().build("/fortune/fortune").withInt("type", 2), FortuneAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "暂无机构"));
        // Moves the paused main looper's clock 7 seconds ahead and runs every task that falls due
        // in that time, including the marquee's flips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The page must still be open after those tasks have run.
        assertFalse(act.isFinishing());
        assertTrue(shows(act.getWindow().getDecorView(), "暂无机构"));
    }
}
