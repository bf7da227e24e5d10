/*
 * Opens the FAQ from the profile tab and checks paging. Once the first page shows, the list is
 * swiped up repeatedly until an item from the next page appears. The list is taken from the first
 * fragment that the FAQ activity holds.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.CommonQuestionAct;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** FAQ: scrolling to the end of a tab loads its next page below the first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FaqTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    /**
     * Simulates a finger dragging from near the bottom of the list to its top. The down event is 5
     * px above the bottom edge, and four moves each rise a quarter of that height. For example, in
     * a 1000 px list y goes 995, 746.25, 497.5, 248.75, 0, and the up comes at the top 100 ms
     * after the down. The coordinates are relative to the list, because the events are dispatched
     * to it directly.
     */
    private static void swipeUp(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = list.getWidth() / 2, y = list.getHeight() - 5;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y - i * y / 4f, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, 0, 0));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        login("13800000011");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vCommonQuestion));
        CommonQuestionAct faq = next(CommonQuestionAct.class);
        RecyclerView list = faq.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.vRvContent);
        await(() -> shows(list, "如何预约试压？"));
        // The swipe sits inside the condition, so each check scrolls once more until the next
        // page's item shows. One swipe may not reach the end when the first page fills the screen.
        await(() -> {
            swipeUp(list);
            return shows(list, "常见问题 21");
        });
    }
}
