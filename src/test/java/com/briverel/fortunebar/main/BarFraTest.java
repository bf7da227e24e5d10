/*
 * Hosts the forum fragment in a test activity. The screen qualifier makes the screen 1600dp tall,
 * so the lists lay out more rows at once. The first test checks that the home shows a column name
 * and posts. The second switches to the 推荐 tab and checks that it holds the followed columns'
 * posts but not a post from the home.
 */
package com.briverel.fortunebar.main;

import static org.junit.Assert.assertFalse;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.view.View;


import com.briverel.base.base.application.BaseApplication;
import com.briverel.fortunebar.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** The forum tab: its home lists the columns and all posts, its 推荐 page the posts of the followed columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "h1600dp")
public class BarFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theHomeListsColumnsAndPosts() {
        login("13800000012");
        BarFra bar = new BarFra();
        // FragmentHost.show attaches the fragment to an activity and returns that activity, so its
        // window holds the fragment's views.
        View screen = FragmentHost.show(bar).getWindow().getDecorView();
        await(() -> shows(screen, "经验分享") && shows(screen, "卫生间防水怎么做才不漏") && shows(screen, "滨江工地找搭档"));
    }

    @Test
    public void recommendedHoldsTheFollowedColumnsPosts() {
        login("13800000011");
        BarFra bar = new BarFra();
        FragmentHost.show(bar);
        tap(bar.requireView().findViewById(R.id.indicator), "推荐");
        // The wait ends when the child manager holds two fragments. The 推荐 page is then picked by
        // its type rather than by index.
        await(() -> bar.getChildFragmentManager().getFragments().size() == 2);
        View page = bar.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendPostFra).findFirst().get().requireView();
        await(() -> shows(page, "卫生间防水怎么做才不漏") && shows(page, "杭州服务中心六月活动"));
        // 滨江工地找搭档 appears on the home list, so its absence here shows that this page does not list
        // all posts.
        assertFalse(shows(page, "滨江工地找搭档"));
    }
}
