/*
 * Looks up a worker's recommendation score. The lookup route is opened with the worker's name as
 * the keyword, and the matching row is found by the phone number it shows and tapped. The score
 * detail that opens must show the same number.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.IntegralActivity;
import com.briverel.my.activity.IntegralInfoActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Recommendation score: the lookup route lists the matching workers with their score. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IntegralTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text lookups and taps search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theLookupFindsTheWorkerAndHisRowOpensHisScores() {
        login("13800000013");
        // The keyword is a name while the row is matched by phone, so the lookup must link one to
        // the other.
        IntegralActivity act = route(Router.instance().build("/me/integral").withString("keyword", "王建国").withInt("index", 0), IntegralActivity.class);
        await(() -> shows(shown(act), "13800000011"));
        tap(shown(act), "13800000011");
        IntegralInfoActivity info = next(IntegralInfoActivity.class);
        // The detail showing the same phone confirms that it opened for the tapped row.
        await(() -> shows(shown(info), "13800000011"));
    }
}
