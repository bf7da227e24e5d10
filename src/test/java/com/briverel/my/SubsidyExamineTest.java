/*
 * Reviews a subsidy application as a manager against the class-wide test server. The review screen
 * is opened by route. The applicant's number identifies the application, first in the list, then
 * in its detail screen, and finally by its absence from the waiting tab once it has been passed.
 * Passing goes through the detail screen's review dialog, where a choice is tapped and then a
 * confirmation.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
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
import com.briverel.my.activity.SubsidyExamineActivity;
import com.briverel.my.activity.SubsidyExamineInfoActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

/** Subsidy review: the route opens the applications waiting in the manager's organization; one passed leaves the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyExamineTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void anApplicationPassedLeavesTheWaitingTab() {
        login("13800000013");
        SubsidyExamineActivity examine = route(Router.instance().build("/me/subsidy/examine"), SubsidyExamineActivity.class);
        await(() -> shows(shown(examine), "13800000011"));
        tap(examine.findViewById(R.id.vItemContent));
        SubsidyExamineInfoActivity info = next(SubsidyExamineInfoActivity.class);
        await(() -> shows(shown(info), "13800000011"));
        tap(info.findViewById(R.id.vExamine));
        // Both taps below go to this same dialog, so it is fetched once, right after the review
        // button opens it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.vPass));
        tap(dialog.findViewById(R.id.vConfirm));
        await(info::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The waiting tab is the list fragment whose type argument is 0. Its view is polled until
        // the applicant's number is gone, rather than checked once.
        View waiting = examine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.briverel.my.fragment.SubsidyExamineFragment && f.requireArguments().getInt("type") == 0)
                .findFirst().get().requireView();
        await(() -> !shows(waiting, "13800000011"));
    }
}
