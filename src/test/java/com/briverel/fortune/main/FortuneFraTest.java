/*
 * Logs in as two different accounts through AppSession against the server of the class rule, shows
 * a new wealth fragment for each, and joins its pager's page titles with spaces. The middle title
 * differs between the two logins, while the first and last stay the same.
 */
package com.briverel.fortune.main;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.login;

import androidx.viewpager.widget.ViewPager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.fortune.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;

/** The wealth tab's pages follow the role: a seller sees 积分, a water worker 补贴. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FortuneFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * A new fragment on each call, so the pages reflect the current login rather than an earlier
     * one.
     */
    private static String titles() {
        FortuneFra fra = new FortuneFra();
        FragmentHost.show(fra);
        ViewPager pager = fra.requireView().findViewById(R.id.mVpFortune);
        StringBuilder titles = new StringBuilder();
        // Titles joined by single spaces, with trim removing the trailing one.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void theTabsFollowTheRole() {
        login("13800000017");
        assertEquals("财钻 积分 推荐分", titles());
        login("13800000011");
        assertEquals("财钻 补贴 推荐分", titles());
    }
}
