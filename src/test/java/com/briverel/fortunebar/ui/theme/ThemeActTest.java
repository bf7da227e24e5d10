/*
 * Routes to a column screen with its name 经验分享 and type id 4. It waits for a post of that column
 * to appear in its list.
 */
package com.briverel.fortunebar.ui.theme;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** A column lists the posts of its class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ThemeActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theColumnListsItsPosts() {
        login("13800000011");
        // Both extras are passed as strings, the numeric type id included.
        ThemeAct act = route(Router.instance().build("/theme/theme").withString("typeName", "经验分享").withString("typeId", "4"), ThemeAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "卫生间防水怎么做才不漏"));
    }
}
