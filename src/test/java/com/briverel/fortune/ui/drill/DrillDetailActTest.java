/*
 * Opens the diamond records screen for a logged-in account. It waits until the list shows entries
 * for the two rules 每日签到 and 完成订单, which requires the records to have been fetched and bound to
 * rows.
 */
package com.briverel.fortune.ui.drill;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;

import org.robolectric.Robolectric;

import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The diamond records (财钻明细) of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DrillDetailActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void listsTheRulesThatGaveDiamonds() {
        login("13800000011");
        DrillDetailAct act = Robolectric.buildActivity(DrillDetailAct.class).setup().get();
        // Both labels are searched for across the whole window, so the wait ends only once both
        // list rows are on screen.
        await(() -> shows(act.getWindow().getDecorView(), "每日签到") && shows(act.getWindow().getDecorView(), "完成订单"));
    }
}
