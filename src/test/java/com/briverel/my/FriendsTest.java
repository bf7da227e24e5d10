/*
 * Checks invitations in two ways. The friends route, opened with an empty keyword, lists each
 * invited user under the remark given to them. The invite screen, reached from the profile tab,
 * shows the user's invite code and puts it on the system clipboard when the copy button is tapped.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.FriendActivity;
import com.briverel.my.activity.FriendListActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Invite friends: the invite code is copied; the route lists the users invited, by the remark given them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FriendsTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text checks search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theInvitedFriendIsListed() {
        login("13800000011");
        FriendListActivity act = route(Router.instance().build("/me/friend").withString("keyword", "").withInt("index", 0), FriendListActivity.class);
        // The row is matched by the remark, not by the friend's own name.
        await(() -> shows(shown(act), "邻居"));
    }

    @Test
    public void theInviteCodeIsCopied() {
        login("13800000011");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vFriend));
        FriendActivity act = next(FriendActivity.class);
        // The copy button is tapped only once the code is shown, so the code has loaded before it
        // is copied.
        await(() -> shows(shown(act), "WP1001"));
        tap(act.findViewById(R.id.vInviteCopy));
        // Robolectric provides a working clipboard, so the clip written by the tap can be read
        // back. Item 0 holds the copied text.
        android.content.ClipboardManager clip = (android.content.ClipboardManager) act.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("WP1001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
