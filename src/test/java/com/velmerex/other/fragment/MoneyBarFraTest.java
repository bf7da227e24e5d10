/*
 * Starts the full main screen with the pressure provider registered, switches to the 财吧 tab, and
 * finds that tab's fragment among those the activity holds. It then waits for a headline and a
 * post; tapping the post opens the post detail with the post's tid. The @After closing of screens
 * stops this main screen from handling the events of later tests.
 */
package com.velmerex.other.fragment;

import testsupport.ServerRule;
import testsupport.ShadowMMKV;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import com.briverel.fortunebar.ui.detail.PostDetAct;

import com.briverel.waterplus.activity.MainAct;
import com.smart.pressure.ContextProvider;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.ui.application.CommonApp;
import testsupport.AppSession;

/** The forum feed tab (财吧) of the main screen: the headlines and the posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class MoneyBarFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }

    @Test
    public void theFeedShowsHeadlinesAndPosts() {
        Robolectric.setupContentProvider(ContextProvider.class);
        login("13800000011");
        MainAct main = AppSession.open(MainAct.class, null);
        tap(main.findViewById(com.briverel.waterplus.R.id.vWidgetTab), "财吧");
        // The fragment is found by type among all the activity's fragments, since switching tabs
        // returns no handle to it.
        MoneyBarFra fra = (MoneyBarFra) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoneyBarFra).findFirst().get();
        await(() -> shows(fra.requireView(), "卫生间防水怎么做才不漏") && shows(fra.requireView(), "六月试压送财钻"));
        tap(fra.requireView(), "卫生间防水怎么做才不漏"); // the post lies on the screen under the feed's header
        // For this post, as the server rule serves it, the tid extra is the string 1.
        assertEquals("1", AppSession.next(PostDetAct.class).getIntent().getStringExtra("tid"));
    }
}
