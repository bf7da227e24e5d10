/*
 * Withdraws a rejected subsidy application from its row, against the class-wide test server. It
 * checks that the application leaves the rejected tab and appears on the to-apply tab. tab() finds
 * a list page by the type argument its fragment was created with, so tabs are matched by type
 * rather than by position.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.SubsidyActivity;
import com.briverel.my.fragment.SubsidyFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.FragmentHost;
import testsupport.ServerRule;

/** A rejected subsidy application (已驳回) withdrawn from its row goes back to the applications to make (待申请). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyWithdrawTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View tab(SubsidyActivity subsidy, int type) {
        return subsidy.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubsidyFragment && f.requireArguments().getInt("type") == type).findFirst().get().requireView();
    }

    @Test
    public void aRejectedApplicationIsWithdrawn() {
        login("13800000012");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vSubsidyManagement));
        SubsidyActivity subsidy = next(SubsidyActivity.class);
        // Selecting the rejected tab first brings up its page, the fragment whose type is 2.
        tap(subsidy.findViewById(R.id.vIndicator), "已驳回");
        View rejected = tab(subsidy, 2);
        await(() -> shows(rejected, "2025-06-06 10:00:00"));
        tap(rejected, "撤回补贴申请");
        await(() -> dialogShows("撤回补贴申请后该订单将返回 补贴申请列表，确定要撤回吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vConfirm));
        View toApply = tab(subsidy, 0);
        // The rejected row is recognised by one order time and the to-apply row by another. Both
        // conditions are polled together because the two lists change separately.
        await(() -> shows(toApply, "2025-06-05 15:00:00") && !shows(rejected, "2025-06-06 10:00:00"));
    }
}
