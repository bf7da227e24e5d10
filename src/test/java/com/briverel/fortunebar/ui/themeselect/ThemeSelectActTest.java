/*
 * Checks the topic picker for an account without personal recommendations. Skipping writes the
 * theme_select cache entry and closes the screen. Choosing a topic and confirming also closes the
 * screen and sets the logged-in user's follow setting status to 1.
 */
package com.briverel.fortunebar.ui.themeselect;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.fortunebar.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.helper.cache.CacheHelper;
import briverel.common.ui.application.CommonApp;

/** The topic picker of a user without personal recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ThemeSelectActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void skippingIsRememberedWhereTheForumLooksForIt() {
        login("13800000012");
        ThemeSelectAct act = Robolectric.buildActivity(ThemeSelectAct.class).setup().get();
        // The entry is empty before anything is tapped, so the non-empty check after skipping
        // shows that the skip wrote it.
        assertTrue(CacheHelper.isEmpty("theme_select"));
        loaded(act);
        tap(act.findViewById(R.id.mCbSkip));
        // Checked with assertTrue instead of await, since the skip tap closes the screen at once.
        assertTrue(act.isFinishing());
        assertFalse(CacheHelper.isEmpty("theme_select"));
    }

    @Test
    public void aPickedTopicTurnsTheRecommendationsOn() {
        login("13800000012");
        ThemeSelectAct act = Robolectric.buildActivity(ThemeSelectAct.class).setup().get();
        // The topics arrive from the server, so the row tap waits for 行业资讯 to be listed.
        await(() -> shows(act.getWindow().getDecorView(), "行业资讯"));
        tapRow(act.findViewById(R.id.mRvTheme), 0);
        tap(act.findViewById(R.id.mTvEnter));
        await(act::isFinishing);
        // The status is compared as an Integer, so a null status fails the assertion instead of
        // throwing.
        assertEquals(Integer.valueOf(1), CommonApp.Companion.getUser().getFollowSettingStatus());
    }
}
