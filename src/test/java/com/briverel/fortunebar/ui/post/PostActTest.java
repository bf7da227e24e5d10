/*
 * Writes and publishes a new post, routed with isEdit 0. The test types the title, taps the class
 * row to open a bottom dialog listing the classes and picks its first row. It then types the text
 * into the rich editor and taps 发布, which must close the screen.
 */
package com.briverel.fortunebar.ui.post;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;
import static testsupport.AppSession.tapRow;


import androidx.fragment.app.DialogFragment;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.fortunebar.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.widget.xrichtext.RichTextEditor;
import testsupport.ServerRule;

/** Writing a post: title, class from the server's list, text, then publish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PostActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aPostWithTitleClassAndTextIsPublished() {
        login("13800000011");
        PostAct act = route(Router.instance().build("/post/post").withInt("isEdit", 0), PostAct.class);
        type(act.findViewById(R.id.mEtTitle), "防水卷材怎么选");
        tap(act.findViewById(R.id.mllyClassify));
        // The dialog fragment is awaited before the lookup on the next line, which would otherwise
        // give null and fail the cast's use.
        await(() -> act.getSupportFragmentManager().findFragmentByTag("mDialogBottom") != null);
        DialogFragment classes = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("mDialogBottom");
        // Row 0, the first class in the list, is picked.
        tapRow(classes.getDialog().findViewById(R.id.vRvContent), 0);
        // Text goes into the editor's input field, not into the editor view itself.
        type(((RichTextEditor) act.findViewById(R.id.mInput)).getInput(), "先刷底涂再铺卷材");
        tap(act.getWindow().getDecorView(), "发布");
        // Closing the screen is the only sign that the publish succeeded.
        await(act::isFinishing);
    }
}
