/*
 * Logs in as 13800000016, opens the confirmation list of payer 1 and waits for 王建国 to show. It
 * then opens the search from the third right-hand title icon. SearchAct must be told which search
 * to run through its Search_type extra. Submitting the name starts another PointsConfirmAct, and
 * that activity's list must show the name again.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.helper.db.DBConfig;
import briverel.common.ui.activity.SearchAct;

/** The points waiting for the payer's confirmation, and a search among them by the worker's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsConfirmActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void pendingPointsAreListedAndSearchedByName() {
        login("13800000016");
        PointsConfirmAct act = route(Router.instance().build("/points/confirm").withString("payerInfoId", "1"), PointsConfirmAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "王建国"));

        tap(act.findViewById(briverel.common.R.id.vIvRightThird));
        SearchAct search = next(SearchAct.class);
        // getIntExtra falls back to 0, so a missing Search_type extra fails the equality check
        // instead of throwing.
        assertEquals(DBConfig.TYPE_SEARCH_POINTS_CONFIRM, search.getIntent().getIntExtra("Search_type", 0));
        type(search.findViewById(briverel.common.R.id.vSearch), "王建国");
        tap(search.findViewById(briverel.common.R.id.vConfirm));
        // The result is checked on the PointsConfirmAct that the search starts, not on the act
        // opened at the top.
        PointsConfirmAct found = next(PointsConfirmAct.class);
        await(() -> shows(found.getWindow().getDecorView(), "王建国"));
    }
}
