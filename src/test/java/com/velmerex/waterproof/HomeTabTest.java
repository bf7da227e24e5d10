package com.velmerex.waterproof;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.shows;

import androidx.fragment.app.Fragment;

import com.briverel.waterplus.activity.MainAct;
import com.smart.pressure.ContextProvider;
import com.velmerex.other.fragment.ExchangeFra;
import com.velmerex.other.fragment.JxsMineFra;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.ui.application.CommonApp;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The main screen's tabs: before anyone logs in it opens on home, with its bookings; a seller's open on his exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class HomeTabTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        testsupport.AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }

    @Test
    public void aGuestSeesTheHomeTabFirst() {
        Robolectric.setupContentProvider(ContextProvider.class);
        testsupport.AppSession.guest();
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFra));
        HomeFra home = (HomeFra) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFra).findFirst().get();
        testsupport.AppSession.layout(home.requireView().findViewById(R.id.vRvContent));
        assertTrue(shows(home.requireView(), "防水直刷预约"));
    }

    @Test
    public void aSellerOpensOnHisExchangeTabAndHasHisOwnProfile() {
        Robolectric.setupContentProvider(ContextProvider.class);
        testsupport.AppSession.login("13800000017");
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        assertTrue(shown(main) instanceof ExchangeFra);
        testsupport.AppSession.tap(testsupport.AppSession.find(main.findViewById(R.id.vWidgetTab), "我的"));
        assertTrue(shown(main) instanceof JxsMineFra);
    }

    /** The page of the main screen in sight. */
    private static Fragment shown(MainAct main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.vFlyMain && !f.isHidden()).findFirst().orElse(null);
    }
}
