/*
 * Opens order lists from the profile tab for two roles. A manager's appointments entry lists his
 * bookings with service and customer, and the first row opens the waterproofing detail, whose
 * model is awaited until it loads. A plumber's entry lists the orders he worked, and his search
 * for a customer name opens another order list with the same rows. The 3000dp screen height keeps
 * the long profile tab and the lists on screen.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.OrderActivity;
import com.velmerex.waterproof.activity.WaterproofDetAct;

import briverel.common.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Orders: the profile tab opens the appointments of the user, all states first; a row opens its detail; the search keeps the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "h3000dp")
public class OrdersTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text checks search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theAppointmentsListTheUsersOrders() {
        login("13800000013"); // a manager, who booked the construction 1013 (a customer's profile has no bookings section)
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vAll));
        OrderActivity orders = next(OrderActivity.class);
        await(() -> shows(shown(orders), "防水服务"));
        assertTrue(shows(shown(orders), "周强"));
        // The tap hits the first row's content in the window.
        tap(orders.findViewById(R.id.vItemContent));
        WaterproofDetAct detail = next(WaterproofDetAct.class); // a waterproofing order's detail
        // The order id travels as a string extra.
        assertEquals("1013", detail.getIntent().getStringExtra("orderId"));
        // Waiting for the detail model checks that the screen loaded that order, not just that it
        // opened.
        await(() -> detail.getDetailModel() != null);
    }

    @Test
    public void aPlumberSeesTheOrdersHeWorked() {
        login("13800000011");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        // The plumber's entry is a separate view from the manager's vAll.
        tap(me.requireView().findViewById(R.id.vAll1));
        OrderActivity orders = next(OrderActivity.class);
        await(() -> shows(shown(orders), "我是水工") && shows(shown(orders), "刘芳"));

        tap(orders.findViewById(R.id.vSearch)); // his search lists his orders too
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.vSearch);
        type(keyword, "刘芳");
        // Confirming opens a further OrderActivity for the keyword, which is checked for the same
        // rows as the first list.
        tap(search.findViewById(R.id.vConfirm));
        OrderActivity found = next(OrderActivity.class);
        await(() -> shows(shown(found), "我是水工") && shows(shown(found), "刘芳"));
    }
}
