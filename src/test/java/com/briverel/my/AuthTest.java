/*
 * Walks through real-name verification. The auth screen is reached through the router, and a
 * too-short ID number is refused with a format toast. A full-length number is then submitted, and
 * the screen finishes. A fresh Settings activity is built afterwards to confirm the verified state
 * shows there, which relies on the submit having finished first.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.AuthActivity;
import com.briverel.my.activity.SetupActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

/** Real-name verification: the ID number must be well formed; a verified user is shown as such in Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuthTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root that the text lookups and taps search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void aWellFormedIdVerifiesTheUser() {
        login("13800000013");
        AuthActivity auth = route(Router.instance().build("/me/bank/auth"), AuthActivity.class);
        type(auth.findViewById(R.id.vName), "张伟");
        type(auth.findViewById(R.id.vCardId), "3301");
        tap(shown(auth), "提交");
        // The four-character number must fail the format check, and the screen stays open for the
        // retry with the corrected number.
        await(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(auth.findViewById(R.id.vCardId), "330106198001011234");
        tap(shown(auth), "提交");
        // Finishing is the sign that verification was accepted. Settings is built only after it,
        // so its load reflects the new state.
        await(auth::isFinishing);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        await(() -> shows(shown(setup), "已认证"));
    }
}
