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

/** Service-card codes: a queried code opens its record for changing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServiceCodeTest {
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
    public void aQueriedCodeOpensItsRecord() {
        login("13800000013");
        AddServiceCodeAct act = Robolectric.buildActivity(AddServiceCodeAct.class).setup().get();
        com.briverel.my.fragment.AddServiceCodeFra query = (com.briverel.my.fragment.AddServiceCodeFra) act.getSupportFragmentManager().getFragments().get(1);
        ((briverel.common.widget.common.ItemInputLayout) query.requireView().findViewById(R.id.mQueryServiceCode)).setContent("HZ000001");
        tap(query.requireView().findViewById(R.id.mTvQuery));
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ModifyServiceCodeAct modify = next(ModifyServiceCodeAct.class);
        await(() -> "滨江建材店".equals(((briverel.common.widget.common.ItemInputLayout) modify.findViewById(R.id.mDistributorName)).getText()));
    }
}
