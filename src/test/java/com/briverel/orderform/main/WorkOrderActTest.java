package com.briverel.orderform.main;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** Work orders: a manager's rules give him every tab; the first lists the phone orders of his branch, 已结束 the cancelled ones too (积分审核: WorkOrderDetailActTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class WorkOrderActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @After
    public void close() {
        testsupport.AppSession.closeScreens(); // the work-order screens answer bus events of later tests otherwise
    }

    @Test
    public void aManagerSeesTheTabsHisRulesAllowAndThePhoneOrders() {
        login("13800000013");
        WorkOrderAct act = route(Router.instance().build("/order/workorder"), WorkOrderAct.class);
        ViewPager pager = act.findViewById(R.id.mVpOrder);
        await(() -> pager.getAdapter() != null);
        assertEquals(7, pager.getAdapter().getCount());
        Fragment first = act.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.requireView().findViewById(R.id.mRvState);
        await(() -> {
            layout(list);
            return find(list, "卫生间漏水，请回电") != null;
        });
    }

    /** The page of a work-order tab (its index and title), as manager 13800000013 opens it. */
    public static View managerPage(int index, String title) {
        login("13800000013");
        WorkOrderAct act = route(Router.instance().build("/order/workorder"), WorkOrderAct.class);
        ViewPager pager = act.findViewById(R.id.mVpOrder);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index, false); // the page as a swipe leaves it (this tab row, rebuilt on every count, drops taps when the whole suite runs)
        return testsupport.AppSession.page(act, title);
    }

    @Test
    public void aCancelledOrderIsListedAsEnded() {
        RecyclerView list = managerPage(6, "已结束").findViewById(R.id.mRvState);
        waitFor(list, "浙江省杭州市西湖区文三路200号5幢102室");
        View row = find(list, "浙江省杭州市西湖区文三路200号5幢102室");
        while (row.getParent() != list) row = (View) row.getParent();
        tapRow(list, list.getChildAdapterPosition(row));
        com.briverel.orderform.ui.detail.WorkOrderDetailAct detail = next(com.briverel.orderform.ui.detail.WorkOrderDetailAct.class);
        await(() -> "已取消".contentEquals(((TextView) detail.findViewById(R.id.mTvStatus)).getText()));
    }
}
