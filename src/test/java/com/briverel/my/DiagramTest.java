/*
 * Opens the service-report search through the router with an empty keyword. The test waits for a
 * finished order to appear and taps it by the text it shows. It then checks that a web view
 * activity starts with a report URL, carried as a parcelable WebParam under the "model" extra.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.DiagramActivity;

import briverel.common.widget.webview.WebParam;
import briverel.common.widget.webview.WebViewAct;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Service reports: the report search route lists the finished orders of the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiagramTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text lookups and taps search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theRouteListsTheFinishedOrdersAndARowOpensItsReport() {
        login("13800000011");
        // With an empty keyword the expected row still appears, so the test needs no search term.
        DiagramActivity act = route(Router.instance().build("/me/diagram").withString("keyword", "").withInt("index", 0), DiagramActivity.class);
        await(() -> shows(shown(act), "13800000015"));
        tap(shown(act), "13800000015");
        WebParam report = next(WebViewAct.class).getIntent().getParcelableExtra("model");
        // Only the report path and the start of the query are checked, because the id value
        // depends on the order data.
        assertTrue(report.getUrl().contains("h5/report?id="));
    }
}
