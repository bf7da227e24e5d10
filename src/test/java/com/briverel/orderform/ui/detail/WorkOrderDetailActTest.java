package com.briverel.orderform.ui.detail;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.waitFor;
import static testsupport.AppSession.tapRow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;
import com.briverel.orderform.main.WorkOrderAct;
import com.briverel.orderform.ui.assignorder.AssignOrderAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** Work-order detail: a manager opens an order waiting for assignment from his list, gives it to a service person (派单): the detail closes, and the order now waits for him. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class WorkOrderDetailActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aManagerAssignsTheOrder() {
        login("13800000013");
        WorkOrderAct orders = route(Router.instance().build("/order/workorder"), WorkOrderAct.class);
        ViewPager pager = orders.findViewById(R.id.mVpOrder);
        await(() -> pager.getAdapter() != null);
        tap(find(orders.findViewById(R.id.indicator), "待派单"));
        RecyclerView rows = orders.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.mRvState);
        waitFor(rows, "刘芳");
        tapRow(rows, 0);
        WorkOrderDetailAct detail = next(WorkOrderDetailAct.class);
        TextView status = detail.findViewById(R.id.mTvStatus);
        await(() -> "待派单".contentEquals(status.getText()));
        RecyclerView buttons = detail.findViewById(R.id.vRvBottom);
        waitFor(buttons, "派单");
        View button = find(buttons, "派单");
        while (button.getParent() != buttons) button = (View) button.getParent();
        tapRow(buttons, buttons.getChildAdapterPosition(button));
        AssignOrderAct assign = next(AssignOrderAct.class);
        RecyclerView people = assign.findViewById(R.id.mRvAssign);
        waitFor(people, "李明");
        tapRow(people, 0);
        tap(find(assign.getWindow().getDecorView(), "确定"));
        await(assign::isFinishing);
        await(detail::isFinishing);
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1002"), WorkOrderDetailAct.class);
        TextView now = again.findViewById(R.id.mTvStatus);
        await(() -> "待接单".contentEquals(now.getText()));
    }
}
