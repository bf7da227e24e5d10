package com.briverel.my;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.CustomerActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Customers: the customer search route lists the matching customers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomersTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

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
