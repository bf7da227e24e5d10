/*
 * Routes to the fortune activity with type 0, which shows the diamonds page. The test waits first
 * for the game list and then for a balance that has actually arrived.
 */
package com.briverel.fortune.ui.drill;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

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

/** The diamonds page: the balance and the games that win diamonds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FinancialDrillFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void showsTheBalanceAndTheGames() {
        login("13800000011");
        // route() builds the router call for /fortune/fortune and returns the started activity as
        // a FortuneAct.
        FortuneAct act = route(Router.instance().build("/fortune/fortune").withInt("type", 0), FortuneAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "幸运大转盘"));
        TextView count = act.findViewById(R.id.mTvCount);
        // The count must be neither empty nor 0, so the wait fails if a nonzero balance never
        // arrives.
        await(() -> !"0".contentEquals(count.getText()) && count.getText().length() > 0);
    }
}
