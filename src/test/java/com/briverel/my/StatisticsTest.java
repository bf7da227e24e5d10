/*
 * Opens the statistics screen from the profile tab, which FragmentHost hosts alone, and checks its
 * pressure-test figures against the class-wide test server. The first test waits for the bookings
 * count label. The second waits for the bookings line of the order chart, then asks the summary
 * page's presenter directly for a period with no days and expects that line to become empty.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.DataStatisticsAct;
import com.briverel.my.fragment.PressureTestSummaryFra;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Statistics: the profile tab opens the pressure-test overview of the default period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StatisticsTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theOverviewShowsTheBookings() {
        login("13800000014");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vDataStatic));
        DataStatisticsAct act = next(DataStatisticsAct.class);
        await(() -> {
            TextView booked = act.findViewById(R.id.mTvOrderReserveNum);
            // While data loads, the label may not be found or filled yet, so each poll checks both
            // for null and for the prefix.
            return booked != null && booked.getText().toString().startsWith("试压预约数：");
        });
    }

    @Test
    public void aPeriodWithNoDaysEmptiesTheBookingChart() {
        login("13800000014");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vDataStatic));
        DataStatisticsAct act = next(DataStatisticsAct.class);
        // The chart is looked up once. Later waits read its current data again through getData(),
        // so they see whatever data was set after this point.
        LineChart chart = act.findViewById(R.id.mChartOrderStatistics);
        await(() -> chart.getData() != null && !chart.getData().getDataSets().get(1).getValues().isEmpty()); // the bookings line
        // The summary page is found by its type among the screen's fragments, so its position in
        // the manager does not matter.
        PressureTestSummaryFra summary = (PressureTestSummaryFra) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PressureTestSummaryFra).findFirst().get();
        summary.mPresenter.getOrderStatistics("2026-12-10", "2026-12-01", 0); // a period that ends before it starts has no days
        await(() -> chart.getData().getDataSets().get(1).getValues().isEmpty());
    }
}
