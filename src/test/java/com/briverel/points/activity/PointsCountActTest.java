/*
 * Opens the statistics screen of payer 1 as 13800000016. The header must show 99.7% and 9970.00,
 * which agrees with 9970 left of the 10000 limit that PointsEntryActTest sees. The counter list
 * must hold 历史发放, 30.00 and 50.00. Only the first check waits; the later checks run once the
 * header has loaded.
 */
package com.briverel.points.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.points.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A payer's statistics: points left over the limit as a percentage, and the issued and redeemed totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsCountActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void thePayersTotalsShow() {
        login("13800000016");
        PointsCountAct act = route(Router.instance().build("/points/count").withString("payerInfoId", "1"), PointsCountAct.class);
        View root = act.getWindow().getDecorView();
        await(() -> shows(root, "99.7%"));
        assertTrue(shows(root, "9970.00"));
        RecyclerView counters = act.findViewById(R.id.vRvContent);
        // A RecyclerView binds its items only during a layout pass, so the counters are laid out
        // before their texts are searched.
        layout(counters);
        assertTrue(shows(counters, "历史发放"));
        assertTrue(shows(counters, "30.00"));
        assertTrue(shows(counters, "50.00"));
    }
}
