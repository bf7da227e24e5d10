/*
 * Routes to another user's profile with id 1 and enterType 0 on a tall screen. It waits until both
 * the user's name and one of that user's posts are shown.
 */
package com.briverel.fortunebar.ui.userinfo;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Another user's profile with that user's posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "h1600dp")
public class UserInfoActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void showsTheUserAndTheirPosts() {
        login("13800000013");
        // The user id goes in as a string extra and enterType as an int.
        UserInfoAct act = route(Router.instance().build("/info/userinfo").withString("id", "1").withInt("enterType", 0), UserInfoAct.class);
        View screen = act.getWindow().getDecorView();
        // A single wait covers both, since the profile and its posts may arrive separately.
        await(() -> shows(screen, "王师傅") && shows(screen, "卫生间防水怎么做才不漏"));
    }
}
