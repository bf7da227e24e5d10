/*
 * Checks the dashboard for two accounts. A service centre's manager sees the organisation, its
 * statistics and the tester ranking with aligned columns, then the full ranking behind 查看. A
 * region's head picks a service centre through the organisation popup and sees the board reload
 * under its name. The x helper gives a view's left edge on screen, used to compare rank cells with
 * their column titles.
 */
package com.velmerex.other.fragment;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import com.velmerex.other.R;
import com.velmerex.other.activity.OrderRankingListAct;
import com.briverel.base.base.application.BaseApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;

/** The managers' dashboard tab: the user's organisation, its service statistics and its testers' ranking, in full on 查看. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NoticeBoardFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theBoardShowsTheOrganisationAndItsRanking() {
        login("13800000013");
        NoticeBoardFra fra = new NoticeBoardFra();
        FragmentHost.show(fra);
        androidx.recyclerview.widget.RecyclerView rank = fra.requireView().findViewById(R.id.vRvRank);
        // The rank list is laid out on each poll, so its rows exist before 李明 is looked for.
        await(() -> {
            layout(rank);
            return shows(fra.requireView(), "杭州服务中心") && shows(fra.requireView(), "水管试压") && shows(rank, "李明");
        });
        // the service centre's manager ranks its testers, each row under the columns that name its values
        assertTrue(shows(fra.requireView(), "试压员") && shows(fra.requireView(), "完成订单数") && shows(fra.requireView(), "占比"));
        // A fresh layout pass and a drained main looper settle the rows' positions before any
        // coordinate is read.
        rank.requestLayout();
        shadowOf(getMainLooper()).idle();
        // The first rank row's second and third values must start at the same screen x as the
        // titles above them.
        assertEquals(x(fra.requireView().findViewById(R.id.vTvTitle2)), x(rank.getChildAt(0).findViewById(R.id.vTvValue2)));
        assertEquals(x(fra.requireView().findViewById(R.id.vTvTitle3)), x(rank.getChildAt(0).findViewById(R.id.vTvValue3)));
        android.view.ViewGroup totals = fra.requireView().findViewById(R.id.vRvTotalYwc);
        // Every colour-marked total in vRvTotalYwc needs a positive width for its text. The count
        // check after the loop stops an empty list from passing.
        for (int i = 0; i < totals.getChildCount(); i++) { // each total's words have room beside its colour mark
            assertTrue(totals.getChildAt(i).findViewById(R.id.vTvContent).getWidth() > 0);
        }
        assertTrue(totals.getChildCount() > 0);
        tap(fra.requireView().findViewById(R.id.vTvScan));
        OrderRankingListAct list = next(OrderRankingListAct.class);
        androidx.recyclerview.widget.RecyclerView all = list.findViewById(R.id.vRvRank);
        await(() -> {
            layout(all);
            return shows(all, "周强");
        });
        assertTrue(shows(list.getWindow().getDecorView(), "试压员排行榜") && shows(list.getWindow().getDecorView(), "完成订单数"));
    }

    private static int x(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    @Test
    public void anOrganisationPickedLevelByLevelReloadsTheBoard() {
        login("13800000014"); // the region's head sees its service centres
        NoticeBoardFra fra = new NoticeBoardFra();
        FragmentHost.show(fra);
        android.widget.TextView centre = fra.requireView().findViewById(R.id.vTvOrg);
        // The head's board first opens on the region, which must be shown before the picker is
        // opened.
        await(() -> "浙江大区".contentEquals(centre.getText()));
        loaded(fra.requireActivity());
        tap(centre);
        await(() -> dialogShows("浙江大区"));
        android.view.View popup = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(popup, "浙江大区"); // its row opens the level below
        // Unlike the region row, the centre is picked through the vTvIcon of its row, reached as
        // the text's parent. The board then shows 宁波服务中心 in place of the region.
        tap(((android.view.View) find(popup, "宁波服务中心").getParent()).findViewById(R.id.vTvIcon));
        await(() -> "宁波服务中心".contentEquals(centre.getText()));
    }
}
