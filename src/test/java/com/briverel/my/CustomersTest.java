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

/** Customers: the customer search route lists the matching customers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomersTest {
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
    public void theSearchRouteListsTheCustomer() {
        login("13800000013");
        CustomerActivity act = route(Router.instance().build("/me/customer").withString("keyword", "钱").withInt("index", 0), CustomerActivity.class);
        await(() -> shows(shown(act), "钱师傅"));
        assertTrue(!shows(shown(act), "星耀装饰"));
    }
}
