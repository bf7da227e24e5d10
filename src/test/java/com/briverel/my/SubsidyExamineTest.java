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

/** Subsidy review: the route opens the applications waiting in the manager's organization; one passed leaves the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyExamineTest {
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
    public void anApplicationPassedLeavesTheWaitingTab() {
        login("13800000013");
        SubsidyExamineActivity examine = route(Router.instance().build("/me/subsidy/examine"), SubsidyExamineActivity.class);
        await(() -> shows(shown(examine), "13800000011"));
        tap(examine.findViewById(R.id.vItemContent));
        SubsidyExamineInfoActivity info = next(SubsidyExamineInfoActivity.class);
        await(() -> shows(shown(info), "13800000011"));
        tap(info.findViewById(R.id.vExamine));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.vPass));
        tap(dialog.findViewById(R.id.vConfirm));
        await(info::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        await(() -> !shows(shown(examine), "13800000011"));
    }
}
