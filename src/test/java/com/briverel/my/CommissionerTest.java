package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.startServer;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.FragmentHost;

/** Commissioner review: a manager approves an applicant of the organization, opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommissionerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void anApplicantIsApprovedIntoAnOrganization() {
        login("13800000013");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vCommissionerExamine));
        CommissionerListActivity list = next(CommissionerListActivity.class);
        await(() -> shows(shown(list), "刘芳"));
        tap(list.findViewById(R.id.vRecyclerView).findViewById(R.id.vItemContent));
        CommissionerInfoActivity info = next(CommissionerInfoActivity.class);
        await(() -> shows(shown(info), "330108199505051234"));
        tap(info.findViewById(R.id.vOrganization));
        androidx.fragment.app.DialogFragment orgs = (androidx.fragment.app.DialogFragment) info.getSupportFragmentManager().findFragmentByTag("opinion");
        tapRow(orgs.getDialog().findViewById(briverel.common.R.id.vRvContent), 0);
        tap(info.findViewById(R.id.vSubmit));
        await(info::isFinishing);
        assertEquals("审核成功!", ShadowToast.getTextOfLatestToast());
        await(() -> !shows(shown(list), "刘芳"));
    }
}
