/*
 * Opens my posts through the router and finds a listed post. The test long-presses its row,
 * confirms the 是否删除该帖子? dialog with 确定, and waits for the post to leave the list.
 */
package com.briverel.fortunebar.ui.mypost;

import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerRule;

/** My posts: the published ones are listed, and a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyPostActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aPublishedPostIsListedAndDeletedByLongPress() {
        login("13800000011");
        MyPostAct act = route(Router.instance().build("/post/mypost"), MyPostAct.class);
        View screen = act.getWindow().getDecorView();
        await(() -> shows(screen, "卫生间防水怎么做才不漏"));
        // Starting from the title's text view, the loop below climbs to the direct child of the
        // RecyclerView, the row that takes the long press.
        View row = find(screen, "卫生间防水怎么做才不漏");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // performLongClick runs the row's long-click handling directly, without a touch event.
        row.performLongClick();
        await(() -> dialogShows("是否删除该帖子?"));
        // The latest dialog is the confirmation, and 确定 is tapped inside its window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The list must reload without the post before the wait ends.
        await(() -> !shows(screen, "卫生间防水怎么做才不漏"));
    }
}
