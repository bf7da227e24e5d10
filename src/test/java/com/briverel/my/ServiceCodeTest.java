/*
 * Drives the service-code screens against the test server. A user is signed in, the add-code
 * screen opens and switches to its query page, and a code is queried there. The test then waits
 * until the modify screen opens with the record's distributor name filled in. The server rule is
 * class-wide, so one server serves the whole class.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.AddServiceCodeAct;
import com.briverel.my.activity.ModifyServiceCodeAct;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Service-card codes: a queried code opens its record for changing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServiceCodeTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void aQueriedCodeOpensItsRecord() {
        login("13800000013");
        AddServiceCodeAct act = Robolectric.buildActivity(AddServiceCodeAct.class).setup().get();
        tap(act.findViewById(R.id.indicator), "修改服务卡号");
        // Takes the second fragment the manager holds as the query page. This depends on the order
        // in which the screen adds its fragments, so adding or reordering pages there changes
        // which fragment is cast here.
        com.briverel.my.fragment.AddServiceCodeFra query = (com.briverel.my.fragment.AddServiceCodeFra) act.getSupportFragmentManager().getFragments().get(1);
        type(query.requireView().findViewById(R.id.mQueryServiceCode), "HZ000001");
        tap(query.requireView().findViewById(R.id.mTvQuery));
        // The query answer arrives asynchronously, so the test waits until some activity has been
        // started before calling next(). Peeking leaves the started intent queued.
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ModifyServiceCodeAct modify = next(ModifyServiceCodeAct.class);
        await(() -> "滨江建材店".equals(((briverel.common.widget.common.ItemInputLayout) modify.findViewById(R.id.mDistributorName)).getText()));
    }
}
