package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.app.Activity;

import briverel.common.ui.application.CommonApp;
import com.velmerex.waterproof.activity.BaseInfoAddAct;
import com.velmerex.waterproof.activity.OrderEndAct;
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

/** The waterproof order detail as the order lists open it: its page, its end-order button and the bridge its page calls. */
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
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRightThird));
        OrderEndAct end = next(OrderEndAct.class);
        ActOrderEndBinding b = end.getBinding();
        await(() -> b.vRvContent.getAdapter().getItemCount() > 1);
        tap(end.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("请选择完成情况", ShadowToast.getTextOfLatestToast());

        tapRow(b.vRvContent, 1);
        tap(end.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(end::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void theBridgeOpensTheBaseInfoOfTheOrder() {
        WaterproofDetAct act = detail("1011");
        new VueJs2AndroidUtils(act, "1011").startPage("{\"action\":\"service-construction\",\"value\":1}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseInfoAddAct base = next(BaseInfoAddAct.class);
        ActBaseInfoAddBinding b = base.getBinding();
        await(() -> "刘芳".equals(b.customerName.getContent()));
        assertEquals("浙江省杭州市滨江区", b.vWidgetServiceAddress.getContent());
    }
}
