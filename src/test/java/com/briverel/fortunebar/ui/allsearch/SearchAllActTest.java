/*
 * Searches the forum through the router with the keyword 六月. It then opens the full news list from
 * the news section's title and checks that the same item is on it.
 */
package com.briverel.fortunebar.ui.allsearch;

import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** The forum search: its news section's title opens the whole news list of the keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchAllActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theNewsTitleOpensTheNewsList() {
        login("13800000011");
        // The keyword goes in as a string extra; the results load after the screen opens.
        SearchAllAct act = route(Router.instance().build("/search/searchall").withString("keyword", "六月"), SearchAllAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "杭州服务中心六月活动"));
        // The found text view sits inside the section's title row. The loop below climbs its
        // parents to the direct child of the RecyclerView, the row itself, and that row is what
        // gets tapped.
        View title = find(act.getWindow().getDecorView(), "相关水电资讯");
        while (!(title.getParent() instanceof RecyclerView)) title = (View) title.getParent();
        tap(title);
        // next() returns the list activity the tap started.
        SearchCommonlistAct list = next(SearchCommonlistAct.class);
        await(() -> shows(list.getWindow().getDecorView(), "杭州服务中心六月活动"));
    }
}
