/*
 * Has three tests. The first opens the waterproof detail as a tester and ends the order through
 * the end screen, which also closes the detail. The second drives the page bridge to open the base
 * info form, filled from the server. The third ends pipe order 1006 from the pressure flow after a
 * confirmation dialog. The detail helper logs in, opens the screen through the router helper, and
 * waits until its model has loaded, so each test starts with the data in place.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.app.Activity;

import briverel.common.ui.application.CommonApp;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.waterproof.activity.BaseInfoAddAct;
import com.velmerex.waterproof.activity.OrderEndAct;
import com.velmerex.waterproof.activity.OrderEndOtherAct;
import com.velmerex.waterproof.activity.WaterproofDetAct;
import com.velmerex.waterproof.databinding.ActBaseInfoAddBinding;
import com.velmerex.waterproof.databinding.ActOrderEndBinding;
import com.velmerex.waterproof.utils.VueJs2AndroidUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import briverel.common.helper.router.RouterHelper;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The waterproof order detail as the order lists open it (its end-order button, the bridge its page calls) and the end of an order from the pressure screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class WaterproofDetTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static WaterproofDetAct detail(String orderId) {
        login("13800000018");
        RouterHelper.INSTANCE.buildWaterproofDet(RuntimeEnvironment.getApplication(), orderId, 2);
        WaterproofDetAct act = next(WaterproofDetAct.class);
        await(() -> act.getDetailModel() != null);
        return act;
    }

    @Test
    public void aSignedInOrderEndsThroughTheEndScreenWhichClosesIt() {
        WaterproofDetAct act = detail("1011");
        // The third right button of the app bar is the detail's end-order button.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRightThird));
        OrderEndAct end = next(OrderEndAct.class);
        ActOrderEndBinding b = end.getBinding();
        await(() -> b.vRvContent.getAdapter().getItemCount() > 1);
        tap(end.getVAppBarWidget().findViewById(R.id.vTvRight));
        // Submitting before a completion state is chosen is refused with this toast, and the
        // screen stays open.
        assertEquals("请选择完成情况", ShadowToast.getTextOfLatestToast());

        // Row 1 of the statuses is picked by position, not by its text.
        tapRow(b.vRvContent, 1);
        tap(end.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(end::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The detail is finishing too, so ending the order closes the screen it was started from.
        assertTrue(act.isFinishing());
    }

    @Test
    public void theBridgeOpensTheBaseInfoOfTheOrder() {
        WaterproofDetAct act = detail("1011");
        // The bridge is called directly with the JSON a page would send; action
        // service-construction leads to the base info form.
        new VueJs2AndroidUtils(act, "1011").startPage("{\"action\":\"service-construction\",\"value\":1}");
        // Idling the main looper runs the work the bridge posted, which starts the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseInfoAddAct base = next(BaseInfoAddAct.class);
        ActBaseInfoAddBinding b = base.getBinding();
        await(() -> "刘芳".equals(b.customerName.getContent()));
        // The service address is filled as province, city and district joined together.
        assertEquals("浙江省杭州市滨江区", b.vWidgetServiceAddress.getContent());
    }

    @Test
    public void aPipeOrderEndedFromItsPressureScreensIsSubmittedAfterConfirming() {
        login("13800000012");
        RouterHelper.INSTANCE.buildOrderEndOther(RuntimeEnvironment.getApplication(), "1006", 1, null);
        OrderEndOtherAct act = next(OrderEndOtherAct.class);
        RecyclerView statuses = act.getBinding().vRvContent;
        await(() -> statuses.getAdapter().getItemCount() > 0);
        tapRow(statuses, 1); // 不合格: no payer points to choose, no photos to add
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        // Submitting shows a confirmation first; only 确定 sends the end to the server.
        await(() -> dialogShows("提交后，该订单即将结束,确定要提交吗?"));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> {
            // Success is shown in a popup window, not a toast, so the latest popup's content view
            // is searched.
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shows(shown.getContentView(), "操作成功!");
        });
    }
}
