/*
 * Drives the messages home under Robolectric. A test account logs in, the home is opened through
 * the router, and the order-messages category row is found and tapped. The list activity that
 * starts is then checked for its type extra and its loaded content. The class rule wraps the whole
 * class rather than each test.
 */
package com.briverel.message;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.waitFor;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.message.activity.MessageListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.widget.item.CommonItemLayout;

/** The messages home: one row a category with its unread count; a row opens that category's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MessageActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aCategoryOpensItsList() {
        login("13800000012");
        MessageAct act = route(Router.instance().build("/message/msg"), MessageAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "订单消息"));
        // The text found is a label inside the row, so the loop climbs parents until it reaches
        // the CommonItemLayout and the tap lands on the row. If no ancestor had that type, the
        // climb would reach the window's non-View parent and the cast would fail.
        View row = find(root, "订单消息");
        while (!(row instanceof CommonItemLayout)) row = (View) row.getParent();
        tap(row);
        MessageListActivity list = next(MessageListActivity.class);
        // The row passes its category as the "type" extra, and "OrderMsg" is the key the list is
        // opened with.
        assertEquals("OrderMsg", list.getIntent().getStringExtra("type"));
        // The list content is awaited separately, because the activity only starts the load when
        // it opens.
        await(() -> shows(list.getWindow().getDecorView(), "您有新的工单"));
        // the forum's messages are listed with the forum (Config.isDisplayBar, on outside the Huawei market build)
        waitFor(act.findViewById(R.id.vRecyclerView), "帖子消息");
    }
}
