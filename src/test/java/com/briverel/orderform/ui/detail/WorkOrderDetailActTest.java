/*
 * Walks a manager's work-order detail through assignment, points review and confirmation,
 * cancellation and rejection. Each test starts from a list page or a route and ends by routing the
 * same order again to read its new status from the server. managerPage, taken from
 * WorkOrderActTest, logs the manager in and opens a tab by index. button() finds a labelled action
 * in the detail's bottom list and taps its row, and pass() builds on it to approve points through
 * the review dialog. closeScreens runs after every test.
 */
package com.briverel.orderform.ui.detail;

import testsupport.ServerRule;
import static org.robolectric.Shadows.shadowOf;
import static com.briverel.orderform.main.WorkOrderActTest.managerPage;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.waitFor;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;
import com.briverel.orderform.main.WorkOrderAct;
import com.briverel.orderform.ui.assignorder.AssignOrderAct;
import com.briverel.points.activity.PointsConfirmAct;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShadowMMKV;

/**
 * Work-order detail: a manager opens an order waiting for assignment from his list, gives it to a service person (派单): the detail closes, and the order now waits for him.
 * The points of an order: the manager passes them from his 积分审核 tab, then the payer's staff confirms them from 积分确认, and they are issued.
 * A manager cancels an order with a reason, and rejects one waiting for review with a reason (a rejection asks for one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class WorkOrderDetailActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @After
    public void close() {
        testsupport.AppSession.closeScreens(); // the work-order screens answer bus events of later tests otherwise
    }

    @Test
    public void aManagerAssignsTheOrder() {
        // Tab index 1 is the 待派单 page; waitFor holds until the list shows the expected row, and
        // the first row is the one tapped.
        RecyclerView rows = managerPage(1, "待派单").findViewById(R.id.mRvState);
        waitFor(rows, "刘芳");
        tapRow(rows, 0);
        WorkOrderDetailAct detail = next(WorkOrderDetailAct.class);
        TextView status = detail.findViewById(R.id.mTvStatus);
        await(() -> "待派单".contentEquals(status.getText()));
        // 派单 opens the assignment screen; confirming a person there must close both that screen
        // and the detail.
        button(detail, "派单");
        AssignOrderAct assign = next(AssignOrderAct.class);
        RecyclerView people = assign.findViewById(R.id.mRvAssign);
        waitFor(people, "李明");
        tapRow(people, 0);
        tap(assign.getWindow().getDecorView(), "确定");
        // The assignment screen finishes first, then the detail it was opened from.
        await(assign::isFinishing);
        await(detail::isFinishing);
        // A fresh route to order 1002 reads the status from the server instead of the closed
        // detail; 待接单 shows the order now waits for the assigned person.
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1002"), WorkOrderDetailAct.class);
        TextView now = again.findViewById(R.id.mTvStatus);
        await(() -> "待接单".contentEquals(now.getText()));
    }

    @Test
    public void aManagerPassesThePointsOfAnOrder() {
        // Tab 5 is 积分审核, and its list has the id vRvContent rather than the mRvState used by the
        // other tabs.
        RecyclerView rows = managerPage(5, "积分审核").findViewById(R.id.vRvContent);
        waitFor(rows, "李明");
        tapRow(rows, 0);
        pass(next(WorkOrderDetailAct.class));
        // The detail is routed again with entryType 4, and after the pass its status must read
        // 待积分发放.
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1007").withInt("entryType", 4), WorkOrderDetailAct.class);
        await(() -> "待积分发放".contentEquals(((TextView) again.findViewById(R.id.mTvStatus)).getText()));
    }

    @Test
    public void aPayerStaffConfirmsThePointsOfAnOrder() {
        login("13800000021"); // a manager on the payer's staff: his work tab brings the rules of his role
        WorkOrderAct orders = route(Router.instance().build("/order/workorder"), WorkOrderAct.class);
        // The pager's adapter appearing is taken as the work screen having loaded, and only then
        // is the confirm screen routed.
        await(() -> ((ViewPager) orders.findViewById(R.id.mVpOrder)).getAdapter() != null);
        PointsConfirmAct confirm = route(Router.instance().build("/points/confirm").withString("payerInfoId", "1"), PointsConfirmAct.class);
        View page = confirm.getSupportFragmentManager().getFragments().get(0).requireView();
        await(() -> shows(page, "王建国"));
        // The text view is climbed until its parent is a RecyclerView, which makes it that row's
        // item view; the list itself is not looked up by id.
        View row = find(page, "王建国");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView rows = (RecyclerView) row.getParent();
        // getChildAdapterPosition maps the item view to its adapter position, so the tap lands on
        // that row even when it is not the first.
        tapRow(rows, rows.getChildAdapterPosition(row));
        pass(next(WorkOrderDetailAct.class));
        // Here entryType 3 is passed, and after the confirmation the status must read 积分已发放.
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1012").withInt("entryType", 3), WorkOrderDetailAct.class);
        await(() -> "积分已发放".contentEquals(((TextView) again.findViewById(R.id.mTvStatus)).getText()));
    }

    @Test
    public void aManagerCancelsAnOrderWithItsReason() {
        login("13800000013");
        WorkOrderDetailAct detail = route(Router.instance().build("/work/workdetail").withString("id", "1004"), WorkOrderDetailAct.class);
        await(() -> "待预约".contentEquals(((TextView) detail.findViewById(R.id.mTvStatus)).getText()));
        tap(detail.getWindow().getDecorView(), "取消订单");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first tap comes with no reason typed and must be refused with the 不能为空 toast.
        tap(dialog.findViewById(R.id.m_xtv_deal));
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(dialog.findViewById(R.id.m_et_prompt), "客户另约时间");
        // With a reason typed, the same button submits the cancellation, and the re-routed detail
        // must then show 已取消.
        tap(dialog.findViewById(R.id.m_xtv_deal));
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1004"), WorkOrderDetailAct.class);
        await(() -> "已取消".contentEquals(((TextView) again.findViewById(R.id.mTvStatus)).getText()));
    }

    @Test
    public void aManagerRejectsAnOrderOnlyWithAReason() {
        login("13800000013");
        WorkOrderDetailAct detail = route(Router.instance().build("/work/workdetail").withString("id", "1007"), WorkOrderDetailAct.class);
        button(detail, "审核");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // mllyNot chooses rejection; submitting with no reason must bring the 请填写理由 toast.
        tap(dialog.findViewById(R.id.mllyNot));
        tap(dialog.findViewById(R.id.m_xtv_deal));
        assertEquals("请填写理由", ShadowToast.getTextOfLatestToast());
        type(dialog.findViewById(R.id.m_et_prompt), "照片不全");
        tap(dialog.findViewById(R.id.m_xtv_deal));
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1007"), WorkOrderDetailAct.class);
        // A rejected order must show 服务中 again when its detail is reloaded.
        await(() -> "服务中".contentEquals(((TextView) again.findViewById(R.id.mTvStatus)).getText()));
    }

    /** Taps the button of the detail's bottom row that says title. */
    private static void button(WorkOrderDetailAct detail, String title) {
        // waitFor holds until the title shows in the bottom list; the matched text is then climbed
        // to the list's direct child, so tapRow gets that row's adapter position.
        RecyclerView buttons = detail.findViewById(R.id.vRvBottom);
        waitFor(buttons, title);
        View button = find(buttons, title);
        while (button.getParent() != buttons) button = (View) button.getParent();
        tapRow(buttons, buttons.getChildAdapterPosition(button));
    }

    /** 审核 on the points of the detail, passed. */
    private static void pass(WorkOrderDetailAct detail) {
        button(detail, "审核");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // mllyOk chooses the pass, and m_xtv_deal submits it without a reason.
        tap(dialog.findViewById(R.id.mllyOk));
        tap(dialog.findViewById(R.id.m_xtv_deal));
        // The success message shows in a PopupWindow rather than a toast, so the application's
        // latest popup is checked for 操作成功!
        await(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shows(shown.getContentView(), "操作成功!");
        });
    }
}
