/*
 * Covers customers in two flows. The search route opens the customer list with keyword and index
 * extras, and it must show the matching customer but not a non-matching one. The add flow goes
 * from the profile tab's add entry through the common search screen's add button to the form. The
 * form is refused while the customer type is unset and succeeds once a type is picked. The new
 * customer is then found by routing the list with its name as the keyword.
 */
package com.briverel.my;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.login;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import androidx.fragment.app.DialogFragment;

import com.briverel.my.activity.CommonSearchActivity;
import com.briverel.my.activity.CustomerActivity;
import com.briverel.my.activity.CustomerAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;
import testsupport.ServerRule;

/** Customers: one is added from the profile tab's customer search (type and phone checked); the search route lists the matching ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomersTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text lookups and taps search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theSearchRouteListsTheCustomer() {
        login("13800000013");
        // The keyword narrows the result, so a customer that does not match it must not appear.
        CustomerActivity act = route(Router.instance().build("/me/customer").withString("keyword", "钱").withInt("index", 0), CustomerActivity.class);
        await(() -> shows(shown(act), "钱师傅"));
        assertTrue(!shows(shown(act), "星耀装饰"));
    }

    @Test
    public void aCustomerNeedsTypeAndPhoneAndIsAdded() {
        login("13800000013");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vCustomerAdd));
        CommonSearchActivity search = next(CommonSearchActivity.class);
        tap(shown(search), "新增");
        CustomerAddActivity add = next(CustomerAddActivity.class);
        type(add.findViewById(R.id.vName), "孙工");
        type(add.findViewById(R.id.vPhone), "13900000003");
        tap(shown(add), "提交");
        // Name and phone are filled, so the missing type alone triggers this toast, which is read
        // right after the tap.
        assertEquals("请选择客户类型!", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.vCustomerType));
        // The type picker is registered under the empty tag, so it is looked up by "". Row 0 is
        // the first type offered.
        DialogFragment types = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("");
        tapRow(types.getDialog().findViewById(briverel.common.R.id.vRvContent), 0);
        tap(shown(add), "提交");
        await(add::isFinishing);
        assertEquals("新增客户成功!", ShadowToast.getTextOfLatestToast());
        // Routing again with the new name as the keyword confirms that the add reached the data
        // the list reads, not just that the form closed.
        CustomerActivity list = route(Router.instance().build("/me/customer").withString("keyword", "孙工").withInt("index", 0), CustomerActivity.class);
        await(() -> shows(shown(list), "13900000003"));
    }
}
