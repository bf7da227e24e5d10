/*
 * Exercises the feedback screens. A new feedback is refused until its type is chosen, then sent
 * and found in the history list. An existing feedback opens to show its reply, and the first
 * attachment tile offers a choice that includes the album. Screens are built directly with
 * Robolectric, except the detail, which is reached by tapping a history row.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;
import static testsupport.AppSession.tapRow;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.FeedbackActivity;
import com.briverel.my.activity.FeedbackInfoActivity;
import com.briverel.my.activity.FeedbackListActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

/** Feedback: a type must be picked; a sent one stands in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FeedbackTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text lookups and taps search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void aFeedbackNeedsItsTypeAndIsSent() {
        login("13800000012");
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(act.findViewById(R.id.vFeedbackContent), "列表加载太慢");
        tap(act.findViewById(R.id.vSubmit));
        // Content is filled but no type is chosen, so the missing-type toast is the one expected.
        assertEquals("请选择反馈类型!", ShadowToast.getTextOfLatestToast());
        tap(act.findViewById(R.id.vFeedbackType));
        // The type picker is taken as the first fragment in the activity's manager rather than
        // looked up by tag. Row 1 is the second type offered.
        androidx.fragment.app.DialogFragment types = (androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().getFragments().get(0);
        tapRow(types.getDialog().findViewById(briverel.common.R.id.vRvContent), 1);
        tap(act.findViewById(R.id.vSubmit));
        await(act::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // A fresh history screen is built after the submit has finished, so its load includes the
        // new entry.
        FeedbackListActivity history = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        await(() -> shows(shown(history), "列表加载太慢"));
    }

    @Test
    public void aSentFeedbackOpensWithItsReply() {
        login("13800000011");
        FeedbackListActivity history = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        await(() -> shows(shown(history), "希望增加夜间模式"));
        // The row is tapped by its text, so the tap goes to the feedback sent earlier under this
        // account.
        tap(shown(history), "希望增加夜间模式");
        FeedbackInfoActivity info = next(FeedbackInfoActivity.class);
        await(() -> shows(shown(info), "已记录，谢谢建议"));
    }

    @Test
    public void theAttachmentTileOffersCameraAndAlbum() {
        login("13800000012");
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView tiles = act.findViewById(R.id.vAttachRecyclerView);
        // The tile's view holder exists only once the recycler view has laid out its first item,
        // so the test waits for it before tapping the icon inside.
        await(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        tap(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vAttachIcon));
        // The choice appears as a dialog, which is matched by the text of its album option.
        await(() -> dialogShows("相册选择"));
    }
}
