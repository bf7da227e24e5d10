/*
 * Logs in as 13800000012 and routes to the subsidy detail screen with both id and subsidyId set to
 * 1008. It waits until the status reads 已完成, taps 无补贴 and confirms the dialog. The test passes
 * once the activity is finishing.
 */
package com.briverel.orderform.ui.subsidydet;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;

import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShadowMMKV;

/** Subsidy application detail: after confirming, 无补贴 gives the subsidy up and closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class SubsidyDetActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void noSubsidyGivesTheApplicationUp() {
        login("13800000012");
        SubsidyDetAct act = route(Router.instance().build("/form/subsidyDet").withString("id", "1008").withString("subsidyId", "1008"), SubsidyDetAct.class);
        TextView status = act.findViewById(R.id.mTvStatus);
        // The tap waits until the status text reads 已完成, so it lands on a loaded detail and not on
        // an empty layout.
        await(() -> "已完成".contentEquals(status.getText()));
        tap(act.getWindow().getDecorView(), "无补贴");
        await(() -> dialogShows("确定该订单没有试压补贴 放弃申请吗?"));
        // The 确定 button is searched in the newest dialog's own window, because a dialog's views
        // are not under the activity's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(act::isFinishing);
    }
}
