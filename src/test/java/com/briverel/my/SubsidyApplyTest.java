/*
 * Fills in and submits a worker's subsidy application against the class-wide test server. form()
 * signs in, opens subsidy management from the profile tab, waits for an order's apply action and
 * opens its application form. Each test then waits for the pipe-use rows before typing, because
 * they load after the form opens. One test submits through two dialogs, a confirmation and then a
 * result, and the other checks the total of the typed lengths.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;
import static testsupport.AppSession.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.SubsidyActivity;
import com.briverel.my.activity.SubsidyAddActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.FragmentHost;
import testsupport.ServerRule;

/** A subsidy application: the form of a finished order shows its pipe-use rows; filled in, it is submitted and the form closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyApplyTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static SubsidyAddActivity form() {
        login("13800000012");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vSubsidyManagement));
        SubsidyActivity subsidy = next(SubsidyActivity.class);
        View list = subsidy.getWindow().getDecorView();
        await(() -> shows(list, "补贴申请"));
        tap(list, "补贴申请");
        return next(SubsidyAddActivity.class);
    }

    @Test
    public void anApplicationIsSubmitted() {
        SubsidyAddActivity form = form();
        RecyclerView pipes = form.findViewById(R.id.vRvPipingConsumption);
        // Rows are typed into by adapter position, and a position has a view holder only once the
        // list has laid it out, so this wait has to come first.
        waitFor(pipes, "冷水管(米)");
        type(form.findViewById(R.id.vName), "李明");
        type(form.findViewById(R.id.vPhone), "13800000012");
        type(pipes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vWidgetInput), "10");
        tap(form.getWindow().getDecorView(), "提交");
        await(() -> dialogShows("确认提交补贴申请吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vConfirm));
        // Waiting for both conditions makes sure the tap below reaches the result dialog and not
        // the confirmation that came before it.
        await(() -> !dialogShows("确认提交补贴申请吗？") && dialogShows("确定")); // submitted
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vConfirm));
        await(form::isFinishing);
    }

    @Test
    public void theUsedLengthsAddUpWithTheirDecimals() {
        SubsidyAddActivity form = form();
        RecyclerView pipes = form.findViewById(R.id.vRvPipingConsumption);
        waitFor(pipes, "冷水管(米)");
        type(pipes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vWidgetInput), "1.5");
        type(pipes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vWidgetInput), "2.5");
        // Worked example: 1.5 in the first row and 2.5 in the second add up to 4, which the total
        // field must show. A sum that dropped the decimals would give 1 + 2 = 3 instead.
        await(() -> shows(form.findViewById(R.id.vConsumption), "4"));
    }
}
