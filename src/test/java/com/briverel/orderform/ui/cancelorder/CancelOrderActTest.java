package com.briverel.orderform.ui.cancelorder;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;

import android.content.Intent;
import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;
import com.briverel.orderform.ui.detail.OrderDetailAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShadowMMKV;

/** Ending an order (结束订单): the service person picks how it ended, submits it for review and confirms; the order now waits for review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class CancelOrderActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theServicePersonEndsAnOrderForReview() {
        login("13800000012");
        // CancelOrderAct.startAct goes to the waterproof end screen; this screen is opened by its manifest entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderAct.class).putExtra("id", "1006").putExtra("serviceType", 1);
        CancelOrderAct act = Robolectric.buildActivity(CancelOrderAct.class, intent).setup().get();
        await(() -> { // the choices come with the field list
            tap(act.findViewById(R.id.mStatus).findViewById(R.id.item));
            return dialogShows("合格");
        });
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.vRvContent), 0);
        tap(find(act.getWindow().getDecorView(), "提交审核"));
        await(() -> dialogShows("提交后，该订单即将结束,确定要提交吗?"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(() -> find(act.getWindow().getDecorView(), "操作成功!") != null || act.isFinishing());
        OrderDetailAct detail = route(Router.instance().build("/orderedt/orderdet").withString("id", "1006"), OrderDetailAct.class);
        TextView status = detail.findViewById(R.id.mTvStatus);
        await(() -> "待审核".contentEquals(status.getText()));
    }
}
