package com.briverel.orderform.main;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.briverel.orderform.ui.orderstate.OrderStateFra;
import com.velmerex.waterproof.activity.OrderEndOtherAct;
import com.velmerex.waterproof.activity.OrderEndSgAct;

import testsupport.ShadowMMKV;

/**
 * My orders: the service person's pending tab lists the order assigned to him; 接单 on its row takes it into service.
 * In the 服务中 tab, 结束订单 on a row opens the end of that order; a waterproof construction signed in (防水施工) is ended from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class MyOrderFormActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static boolean rowShows(RecyclerView list, String text) {
        layout(list);
        return find(list, text) != null;
    }

    @Test
    public void aPendingOrderIsReceivedFromItsRow() {
        login("13800000012");
        MyOrderFormAct act = route(Router.instance().build("/order/MyOrderForm"), MyOrderFormAct.class);
        RecyclerView list = act.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRvState);
        await(() -> rowShows(list, "刘芳"));
        tapIn(list, find(list, "接单"));
        await(() -> !rowShows(list, "刘芳"));
    }

    /** The 服务中 tab, opened as its route opens it. */
    private static RecyclerView serving(String mobile) {
        login(mobile);
        MyOrderFormAct act = route(Router.instance().build("/order/MyOrderForm").withInt("type", 1), MyOrderFormAct.class);
        return act.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderStateFra && f.requireArguments().getInt("state") == 1)
                .findFirst().get().requireView().findViewById(R.id.mRvState);
    }

    /** Taps a view of a list's row, the list laid out again by its window (rowShows lays it out wider). */
    private static void tapIn(RecyclerView list, View view) {
        list.requestLayout();
        tap(view);
    }

    /** The row of a list that shows text. */
    private static View row(RecyclerView list, String text) {
        View row = find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    @Test
    public void anOrderInServiceIsEndedFromItsRow() {
        RecyclerView list = serving("13800000012");
        await(() -> rowShows(list, "结束订单"));
        tapIn(list, find(list, "结束订单"));
        OrderEndOtherAct end = next(OrderEndOtherAct.class);
        assertEquals("1006", end.getIntent().getStringExtra("orderId"));
        await(() -> end.getBinding().vRvContent.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aWaterproofConstructionIsEndedFromItsRow() {
        RecyclerView list = serving("13800000018");
        await(() -> rowShows(list, "防水施工"));
        tapIn(list, find(row(list, "防水施工"), "结束订单"));
        OrderEndSgAct end = next(OrderEndSgAct.class);
        await(() -> end.findViewById(R.id.vBtnExamine) != null); // the popup lies over the screen
        RecyclerView statuses = end.findViewById(R.id.vRvContent);
        await(() -> statuses.getAdapter() != null && statuses.getAdapter().getItemCount() > 0);
        tapRow(statuses, 0);
        tap(end.findViewById(R.id.vBtnExamine));
        await(end::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }
}
