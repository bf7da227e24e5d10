/*
 * Follows a manager approving a commissioner applicant. The profile tab is hosted on its own, and
 * its review entry opens the applicant list. An applicant's row opens the detail, an organization
 * is picked from a dialog, and the review is submitted. After submission the detail finishes with
 * a success toast, and the applicant drops off the list, which is still open. Each step waits for
 * the data the next tap needs.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.CommissionerInfoActivity;
import com.briverel.my.activity.CommissionerListActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Commissioner review: a manager approves an applicant of the organization, opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommissionerTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text checks search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void anApplicantIsApprovedIntoAnOrganization() throws Exception {
        login("13800000013");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vCommissionerExamine));
        CommissionerListActivity list = next(CommissionerListActivity.class);
        await(() -> shows(shown(list), "刘芳"));
        // Searching inside the recycler view first makes the tap land on the first applicant row.
        tap(list.findViewById(R.id.vRecyclerView).findViewById(R.id.vItemContent));
        CommissionerInfoActivity info = next(CommissionerInfoActivity.class);
        await(() -> shows(shown(info), "330108199505051234"));
        // The organization choices load separately from the applicant details. The private
        // mOrgArrays list is read by reflection, and the test waits until it is non-empty so the
        // picker has rows to offer.
        java.lang.reflect.Field loaded = CommissionerInfoActivity.class.getDeclaredField("mOrgArrays");
        loaded.setAccessible(true);
        await(() -> {
            try {
                return !((java.util.List<?>) loaded.get(info)).isEmpty();
            } catch (IllegalAccessException e) {
                // A reflection failure is rethrown as an AssertionError so it fails the test.
                throw new AssertionError(e);
            }
        });
        tap(info.findViewById(R.id.vOrganization));
        // The picker is a DialogFragment added under the tag "opinion", and its dialog holds the
        // rows. Row 0 picks the first organization.
        androidx.fragment.app.DialogFragment orgs = (androidx.fragment.app.DialogFragment) info.getSupportFragmentManager().findFragmentByTag("opinion");
        tapRow(orgs.getDialog().findViewById(briverel.common.R.id.vRvContent), 0);
        tap(info.findViewById(R.id.vSubmit));
        await(info::isFinishing);
        assertEquals("审核成功!", ShadowToast.getTextOfLatestToast());
        // The list activity is still alive behind the detail, so this checks that it refreshes
        // after the approval.
        await(() -> !shows(shown(list), "刘芳"));
    }
}
