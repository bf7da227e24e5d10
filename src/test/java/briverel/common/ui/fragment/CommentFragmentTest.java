/*
 * Hosts the comment fragment in a bare activity, hands it an order id and a comment flag as
 * arguments, and waits until its list has loaded from the server of the class rule and bound the
 * expected remark. AppSession supplies the guest session and the polling wait.
 */
package briverel.common.ui.fragment;

import testsupport.AppSession;
import testsupport.ServerRule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import briverel.common.R;

/**
 * The comment part of an order's detail loads the order and shows its stars, labels and remark.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class CommentFragmentTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** An order detail screen holding the comment part, as the detail screens add it. */
    public static class OrderDetailHost extends AbsActivity {
        /**
         * The host uses the fragment's layout as its own, and the fragment itself is added over it
         * into android.R.id.content.
         */
        @Override
        public int getLayoutId() {
            return R.layout.fragment_comment;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    @Test
    public void aFinishedOrderShowsItsComment() {
        AppSession.guest();

        ActivityController<OrderDetailHost> controller = Robolectric.buildActivity(OrderDetailHost.class);
        // The theme is set before setup because AppCompat views need an AppCompat theme when they
        // are inflated.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        OrderDetailHost host = controller.setup().get();
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("id", "1009");
        args.putString("is_comment", "1");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.requireView().findViewById(R.id.vRecyclerView);
        // The detail loads asynchronously, so the check is polled until the adapter has items and
        // a row shows the remark.
        AppSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && "很专业".equals(remark(list)));
    }

    private static String remark(RecyclerView list) {
        // Without an explicit measure and layout the list may have no child rows. Laying it out at
        // 1080 by 1920 binds the visible rows so findViewById can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView remark = list.getChildAt(i).findViewById(R.id.vFeedbackContent);
            // Returns the text of the first row that has a remark view, skipping rows without one.
            // A null result keeps the await polling.
            if (remark != null) return remark.getText().toString();
        }
        return null;
    }
}
