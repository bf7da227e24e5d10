/*
 * Opens post 1's detail on a tall screen and checks its content and bottom bar. A like makes the
 * vote icon selected and changes the count text to 2赞. The share dialog lists 微信好友 and is removed
 * once a target is tapped, leaving the post open.
 */
package com.briverel.fortunebar.ui.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortunebar.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** A post with its comments; the bottom bar's like and share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "h1600dp")
public class PostDetActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void showsThePostItsCommentsAndTakesALike() {
        login("13800000013");
        PostDetAct act = route(Router.instance().build("/post/postdetail").withString("tid", "1"), PostDetAct.class);
        View screen = act.getWindow().getDecorView();
        await(() -> shows(screen, "卫生间防水怎么做才不漏") && shows(screen, "学习了"));
        // The vote icon is looked up within the collect icon's parent, the bottom bar, rather than
        // the whole window.
        View vote = ((ViewGroup) act.findViewById(R.id.mIvCollect).getParent()).findViewById(R.id.mIvVote);
        tap(vote);
        // The wait ends only when the icon is selected and the count text reads 2赞.
        await(() -> vote.isSelected() && shows(screen, "2赞"));
    }

    @Test
    public void aPostIsSharedToWeChatFriends() {
        login("13800000013");
        PostDetAct act = route(Router.instance().build("/post/postdetail").withString("tid", "1"), PostDetAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "卫生间防水怎么做才不漏"));
        tap(act.findViewById(R.id.mIvShare));
        // The share dialog is found by tag, and requireView() throws if it has no view.
        DialogFragment share = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("mDialogShare");
        RecyclerView targets = share.requireView().findViewById(R.id.mRvContent);
        // The share targets are rows of the dialog's list.
        assertTrue(shows(targets, "微信好友"));
        tapRow(targets, 0); // the WeChat SDK takes the share (the WeChat app that ends it isn't here)
        // Picking a target removes the dialog fragment, so the tag lookup then gives null.
        await(() -> act.getSupportFragmentManager().findFragmentByTag("mDialogShare") == null);
        // Sharing must not close the post screen.
        assertFalse(act.isFinishing());
    }
}
