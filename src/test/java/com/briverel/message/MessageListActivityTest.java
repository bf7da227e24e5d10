/*
 * Starts a category list directly with an explicit intent carrying the type extra, as a push
 * would. The first test checks that mark-all-read hides the unread marker, keeps the row's text,
 * and publishes on RxBus code 4102. The second checks that tapping a forum message starts the post
 * detail with its ids. Each test waits for the list content before it looks up or taps a row's
 * views.
 */
package com.briverel.message;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.content.Intent;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.rxbus.RxBus;
import com.briverel.message.activity.MessageListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's list (opened as a push opens it, with its type): mark-all-read clears the unread
 * marks and tells the messages home (RxBus 4102); a forum message opens its post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MessageListActivityTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * setup() runs the activity through its lifecycle, so its views exist when it returns. The
     * type argument is the category key, for example "OrderMsg" or "PostMsg".
     */
    private static MessageListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    @Test
    public void markAllReadClearsTheUnreadMarks() {
        login("13800000012");
        MessageListActivity act = open("OrderMsg");
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "您有新的工单"));
        // findViewById returns the first match, so this checks the marker of the first row only.
        View unread = act.findViewById(R.id.vUnread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        List<Object> refresh = new ArrayList<>();
        // The listener is registered before the tap so that the 4102 event sent by mark-all-read
        // is caught. It collects whatever payload arrives, and the test checks only that something
        // did.
        RxBus.instance().registerRxBus(act, 4102, (RxBus.OnRxBusListener<Object>) refresh::add);

        tap(act.findViewById(R.id.vAllRead));
        // The marker turns INVISIBLE rather than GONE, and the next assert confirms the row's text
        // is still shown.
        await(() -> act.findViewById(R.id.vUnread).getVisibility() == View.INVISIBLE);
        assertTrue(shows(root, "订单通知"));
        assertTrue(!refresh.isEmpty());
    }

    @Test
    public void aForumMessageOpensItsPost() {
        login("13800000011");
        MessageListActivity act = open("PostMsg");
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "[回帖通知]"));
        tap(act.findViewById(R.id.vItemContent));
        // The post detail is checked by class name only. Its intent is read back from the
        // application's shadow, where Robolectric records started activities.
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.briverel.fortunebar.ui.detail.PostDetAct", post.getComponent().getClassName());
        // Both ids come from the forum message listed for this account.
        assertEquals("1", post.getStringExtra("tid"));
        assertEquals("1", post.getStringExtra("pid"));
    }
}
