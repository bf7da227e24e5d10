package com.briverel.orderform.main;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** My orders: the service person's pending tab lists the order assigned to him; 接单 on its row takes it into service. */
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
        tap(find(list, "接单"));
        await(() -> !rowShows(list, "刘芳"));
    }
}
