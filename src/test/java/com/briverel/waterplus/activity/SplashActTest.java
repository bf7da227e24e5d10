/*
 * Each test starts logged out on a cleared cache with ContextProvider installed. It then launches
 * SplashAct through prompt, which answers the privacy dialog with the given button. Agreeing
 * finishes the splash and starts MainAct, whose bottom bar titles are read through tabs. Declining
 * finishes the splash and leaves the stored agreement at 0.
 */
package com.briverel.waterplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;

import androidx.fragment.app.Fragment;

import com.briverel.orderform.main.MyOrderFormFra;
import com.briverel.waterplus.R;
import com.smart.pressure.ContextProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.ServerRule;
import testsupport.ShadowMMKV;

import briverel.common.helper.cache.CacheHelper;
import briverel.common.utils.LoginHelper;
import briverel.common.widget.common.BottomBarModel;
import briverel.common.widget.common.BottomBarWidget;

/** The start as Android does it (HydrHomeApp, the launcher SplashAct): the privacy prompt, then MainAct with the tabs of the login state and role. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SplashActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        testsupport.AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }

    @Before
    public void firstRunLoggedOut() {
        // Clearing the cache makes every test meet the privacy dialog afresh, and it also resets
        // the ys value read below.
        CacheHelper.getVal().clear();
        // Logging out here means only the installer test, which logs in itself, starts with a
        // user.
        LoginHelper.Companion.get().logout();
        Robolectric.setupContentProvider(ContextProvider.class);
    }

    /** The launcher up to its privacy prompt, answered with that button. */
    private static SplashAct prompt(String answer) {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        await(() -> dialogShows(answer));
        // find searches the dialog's own window for the view with the answer text, since the
        // dialog is not part of the splash's view tree.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer));
        return splash;
    }

    private static List<String> tabs(MainAct main) {
        List<String> titles = new ArrayList<>();
        // Titles are collected in bar order, so the expected lists compare positions as well as
        // names.
        for (BottomBarModel tab : ((BottomBarWidget) main.findViewById(R.id.vWidgetTab)).getData()) titles.add(tab.getTitle());
        return titles;
    }

    @Test
    public void agreeingOpensMainWithTheLoggedOutTabs() {
        SplashAct splash = prompt("同意并继续");
        await(splash::isFinishing);
        MainAct main = next(MainAct.class);
        // Agreeing stores 1 under ys; in decliningFinishes it stays at the getInt default of 0.
        assertEquals(1, CacheHelper.getVal().getInt("ys", 0));
        assertEquals(List.of("首页", "财吧", "消息", "我的"), tabs(main));
    }

    @Test
    public void anInstallerLoggedInGetsTheOrderTabSelected() {
        // Logging in before the splash gives MainAct the logged-in tabs from its start, five for
        // this account.
        login("13800000012");
        SplashAct splash = prompt("同意并继续");
        await(splash::isFinishing);
        MainAct main = next(MainAct.class);
        assertEquals(List.of("首页", "订单", "财吧", "消息", "我的"), tabs(main));
        // vFlyMain holds the fragment shown for the selected tab, which must be MyOrderFormFra
        // here.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.vFlyMain);
        assertTrue(shown instanceof MyOrderFormFra);
    }

    @Test
    public void decliningFinishes() {
        SplashAct splash = prompt("不同意");
        // Asserted without await, so the splash must already be finishing when the tap on 不同意
        // returns.
        assertTrue(splash.isFinishing());
        assertEquals(0, CacheHelper.getVal().getInt("ys", 0));
    }
}
