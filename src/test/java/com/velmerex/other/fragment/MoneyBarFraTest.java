package com.velmerex.other.fragment;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.velmerex.other.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;

/** The forum feed tab: the headlines and the posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoneyBarFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theFeedShowsHeadlinesAndPosts() {
        login("13800000011");
        MoneyBarFra fra = new MoneyBarFra();
        FragmentHost.show(fra);
        RecyclerView posts = fra.requireView().findViewById(R.id.vRvContent);
        await(() -> {
            layout(posts);
            return shows(posts, "卫生间防水怎么做才不漏") && shows(fra.requireView(), "六月试压送财钻");
        });
    }
}
