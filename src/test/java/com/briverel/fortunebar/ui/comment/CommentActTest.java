/*
 * Drives post 1's detail screen; post() routes there and waits until the comment 学习了 shows, and
 * both tests start from that point. One writes a comment in the comment screen's rich text editor,
 * publishes it and waits for the detail, still open underneath, to show the new text. The other
 * opens a reply that quotes a comment and checks that both texts appear on the reply's detail.
 */
package com.briverel.fortunebar.ui.comment;

import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortunebar.R;
import com.briverel.fortunebar.ui.detail.PostDetAct;
import com.briverel.fortunebar.ui.replydet.ReplyDetAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.widget.xrichtext.RichTextEditor;
import testsupport.ServerRule;

/** Commenting on a post from its detail, and the detail of a reply that quotes a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "h1600dp")
public class CommentActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static PostDetAct post() {
        // The post id goes in as the string extra tid.
        PostDetAct post = route(Router.instance().build("/post/postdetail").withString("tid", "1"), PostDetAct.class);
        // The route returns before the comments load, so the wait for 学习了 makes sure the page is
        // filled before it is used.
        await(() -> shows(post.getWindow().getDecorView(), "学习了"));
        return post;
    }

    @Test
    public void aCommentIsPostedAndTheDetailReloadsWithIt() {
        login("13800000013");
        PostDetAct post = post();
        tap(post.findViewById(R.id.mRlyCmt));
        CommentAct comment = next(CommentAct.class);
        // The editor is a composite view; text is typed into the input field returned by
        // getInput().
        type(((RichTextEditor) comment.findViewById(R.id.et_input)).getInput(), "先做闭水试验");
        tap(comment.getWindow().getDecorView(), "发表");
        // Publishing closes the comment screen.
        await(comment::isFinishing);
        // Shows up only if the detail has reloaded its comments.
        await(() -> shows(post.getWindow().getDecorView(), "先做闭水试验"));
    }

    @Test
    public void aQuotingReplyOpensItsDetail() {
        login("13800000013");
        // The quoting reply's text is found, and the loop below climbs to the direct child of the
        // RecyclerView, the whole row, which takes the tap.
        View quote = find(post().getWindow().getDecorView(), "有问题可以问我");
        while (!(quote.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) quote = (View) quote.getParent();
        tap(quote);
        ReplyDetAct reply = next(ReplyDetAct.class);
        // The reply detail must show both the quoted comment and the reply.
        await(() -> shows(reply.getWindow().getDecorView(), "学习了") && shows(reply.getWindow().getDecorView(), "有问题可以问我"));
    }
}
