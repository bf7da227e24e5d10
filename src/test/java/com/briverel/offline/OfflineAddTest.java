/*
 * Creates an offline order through the list and add screens and checks what the local store holds.
 * A plain AppCompat host starts first, the session signs in, and the dictionary listing the
 * service types is loaded and awaited before any screen opens. The add screen is tried once
 * without a name, which must save nothing. It is then tried with a name and the first service
 * type, which must add exactly one order and close the screen.
 */
package com.briverel.offline;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;

import androidx.appcompat.app.AppCompatActivity;

import com.briverel.offline.activity.OfflineAddAct;
import com.briverel.offline.activity.OfflineListAct;
import com.briverel.offline.databinding.ActOfflineAddBinding;
import com.briverel.offline.databinding.ActOfflineListBinding;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import briverel.common.helper.router.RouterHelper;
import briverel.common.ui.application.CommonApp;
import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.utils.OfflineUtils;
import briverel.common.utils.DictUtils;
import testsupport.AppSession;

/** An offline order created from the list's add button, with the service types the dictionary gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class)
public class OfflineAddTest {
    @ClassRule
    public static final ServerRule server = new ServerRule(); // before the application, which asks it for an access token

    @Test
    public void anOrderWithoutNumberIsSavedLocallyAndListed() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompat widgets need an AppCompat theme, and it must be set before setup() creates the
        // views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = controller.setup().get();
        AppSession.login("13800000011");
        boolean[] loaded = new boolean[1];
        // The flag is a one-element array because the lambda can only capture effectively final
        // locals.
        DictUtils.INSTANCE.initDictList(host, false, list -> { loaded[0] = true; return kotlin.Unit.INSTANCE; }); // as MainAct loads it at start
        await(() -> loaded[0]);

        RouterHelper.INSTANCE.buildOfflineList(host);
        OfflineListAct list = next(OfflineListAct.class);
        tap(((ActOfflineListBinding) list.binding()).vIvAdd);
        OfflineAddAct add = next(OfflineAddAct.class);
        ActOfflineAddBinding form = (ActOfflineAddBinding) add.binding();

        // Later checks compare against this count, so leftover rows in the store do not matter.
        int before = OfflineUtils.INSTANCE.queryList().size(); // the store outlives one test
        tap(form.vTvAdd);
        assertEquals(before, OfflineUtils.INSTANCE.queryList().size()); // no name: nothing saved

        AppSession.type(form.orderName, "地下室");
        AppSession.tapRow(form.vRvServiceType, 0); // 水管试压
        tap(form.vTvAdd);

        List<OfflineModel> stored = OfflineUtils.INSTANCE.queryList();
        assertEquals(before + 1, stored.size());
        // The new order is read at index before, which relies on queryList returning orders in
        // insertion order.
        assertEquals("地下室", stored.get(before).getOrderName());
        assertEquals(1, stored.get(before).getOrderServiceType());
        assertTrue(add.isFinishing());
    }
}
