/*
 * Logs in and opens PressureMainAct for an order id. The test waits until the stored manual test
 * value and the save button are both shown, taps save, and waits for the success toast. The data
 * comes from the class's ServerRule, and ShadowMMKV takes the place of MMKV storage.
 */
package com.velmerex.other.activity;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;

import com.velmerex.other.R;
import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowToast;

import briverel.common.widget.common.InputWidget;
import testsupport.ShadowMMKV;

/** The pressure test of an order: the stored manual test shows, and 保存 sends it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class PressureMainActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theManualTestShowsAndIsSaved() {
        login("13800000012");
        PressureMainAct act = route(com.briverel.base.router.Router.instance().build("/other/pressureMain").withString("orderId", "1006"), PressureMainAct.class);
        InputWidget enter = act.findViewById(R.id.enterPress);
        // Both conditions are awaited together, so the tap happens only once the stored value has
        // arrived and the save button exists.
        await(() -> "0.4".equals(enter.getContent()) && find(act.getWindow().getDecorView(), "保存") != null);
        // The button is found by its text within the whole window, so no view id is needed.
        tap(act.getWindow().getDecorView(), "保存");
        // Saving is asynchronous, so the test polls for the toast instead of reading it at once.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
