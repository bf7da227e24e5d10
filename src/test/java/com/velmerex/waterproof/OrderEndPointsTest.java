/*
 * Ends waterproof order 1011 as 合格 with no new check, adjusts the payer's points by 10 with a
 * remark, and submits. It then logs in as a manager and reads the stored points on the work order
 * detail. The end screen is opened through the router helper and taken from the started
 * activities, and each step waits for the server's answer before the next tap.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.router.Router;
import com.briverel.orderform.ui.detail.WorkOrderDetailAct;
import com.velmerex.waterproof.activity.OrderEndAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import briverel.common.helper.router.RouterHelper;
import briverel.common.ui.application.CommonApp;
import briverel.common.ui.widget.PayerPointsWidget;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** A waterproof order ended 合格 with no new check: the payer's points are offered, adjusted and submitted with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class OrderEndPointsTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void thePayersPointsAreAdjustedAndSubmittedWithTheEnd() {
        login("13800000018");
        RouterHelper.INSTANCE.buildOrderEnd(RuntimeEnvironment.getApplication(), "1011");
        OrderEndAct end = next(OrderEndAct.class);
        View screen = end.getWindow().getDecorView();
        RecyclerView statuses = end.getBinding().vRvContent;
        // More than one status row must be loaded before 合格 can be tapped by its text.
        await(() -> statuses.getAdapter().getItemCount() > 1);
        tap(screen, "合格");
        tap(end.getBinding().vWidgetJc);
        await(() -> dialogShows("否"));
        // Answering 否 to the check question leads on to the payer points section that is awaited
        // next.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否");

        PayerPointsWidget points = end.getBinding().vWidgetPayerPoints;
        await(() -> shows(points, "管材品牌积分") && shows(points, "水管试压") && shows(points, "使用本品牌管材"));
        tap(points.findViewById(R.id.vTvAdjustPoints));
        await(() -> dialogShows("调整说明"));
        Dialog popup = ShadowDialog.getLatestDialog();
        type(popup.findViewById(R.id.itemScore), "10");
        tap(popup.findViewById(R.id.vRight));
        // A score with no remark is refused with this toast, and the popup stays open for the
        // remark.
        assertEquals("请输入调整说明", ShadowToast.getTextOfLatestToast());
        type(popup.findViewById(R.id.remark), "多用一卷");
        tap(popup.findViewById(R.id.vRight));
        await(() -> shows(points, "多用一卷")); // the adjustment row, with its remark
        // After the adjustment of 10, the subsidy total reads 40.
        assertEquals("40", ((TextView) points.findViewById(R.id.subsidyScore)).getText().toString());

        tap(end.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(end::isFinishing);
        // Switching to the manager's account shows what the server stored, not what the end screen
        // kept on screen.
        login("13800000013");
        WorkOrderDetailAct detail = route(Router.instance().build("/work/workdetail").withString("id", "1011").withInt("entryType", 4), WorkOrderDetailAct.class);
        View page = detail.getWindow().getDecorView();
        tap(page, "积分信息");
        // The stored total comes back as 40.00, the same 40 with two decimals, together with the
        // remark.
        await(() -> shows(page, "40.00") && shows(page, "多用一卷")); // the manager sees what was stored
    }
}
