/*
 * Transfers order 1002 from the manager's detail screen to another area. It then routes the detail
 * again and opens its flow record, to check that the order still waits for assignment and that the
 * record names the new centre. The area is set directly on its select row, and the organisation
 * dialog must then list the Ningbo centre for that area.
 */
package com.briverel.orderform.ui.ordertransfer;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.waitFor;
import static testsupport.AppSession.tapRow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.my.activity.OrderProcessActivity;
import com.briverel.orderform.R;
import com.briverel.orderform.ui.detail.WorkOrderDetailAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import briverel.common.model.AddressModel;
import briverel.common.widget.common.ItemSelectLayout;
import testsupport.ShadowMMKV;

/** Order transfer (订单转派): a manager moves an order waiting for assignment to the service centre of another area; its flow record tells of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class OrderTransferActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void aManagerTransfersAnOrderToAnotherCentre() {
        login("13800000013");
        WorkOrderDetailAct detail = route(Router.instance().build("/work/workdetail").withString("id", "1002"), WorkOrderDetailAct.class);
        TextView status = detail.findViewById(R.id.mTvStatus);
        // The bottom actions are searched only after the detail has loaded, which the 待派单 status
        // marks.
        await(() -> "待派单".contentEquals(status.getText()));
        RecyclerView buttons = detail.findViewById(R.id.vRvBottom);
        waitFor(buttons, "订单转派");
        View button = find(buttons, "订单转派");
        while (button.getParent() != buttons) button = (View) button.getParent();
        tapRow(buttons, buttons.getChildAdapterPosition(button));
        OrderTransferAct transfer = next(OrderTransferAct.class);
        // the area picker's choice
        ((ItemSelectLayout) transfer.findViewById(R.id.mServiceArea)).setAddr(new AddressModel("浙江省", "330000", "宁波市", "330200", "鄞州区", "330212", "", "", ""));
        // The item view inside mOrgs opens the organisation dialog, whose list comes from the area
        // set just before.
        tap(transfer.findViewById(R.id.mOrgs).findViewById(R.id.item));
        await(() -> dialogShows("宁波服务中心"));
        // The first centre in the dialog's list is chosen.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.vRvContent), 0);
        tap(transfer.getWindow().getDecorView(), "确定");
        // Success counts as either the 订单转派成功! text on screen or the screen finishing, and the
        // wait ends at whichever comes first.
        await(() -> find(transfer.getWindow().getDecorView(), "订单转派成功!") != null || transfer.isFinishing());
        WorkOrderDetailAct again = route(Router.instance().build("/work/workdetail").withString("id", "1002"), WorkOrderDetailAct.class);
        TextView now = again.findViewById(R.id.mTvStatus);
        // A transfer leaves the status at 待派单; only the centre changes.
        await(() -> "待派单".contentEquals(now.getText()));
        tap(again.findViewById(R.id.mllyRecord));
        OrderProcessActivity record = next(OrderProcessActivity.class);
        // The flow record's list must hold an entry 转派至宁波服务中心.
        waitFor(record.findViewById(R.id.vRecyclerView), "转派至宁波服务中心");
    }
}
