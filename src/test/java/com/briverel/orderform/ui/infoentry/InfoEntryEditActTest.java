package com.briverel.orderform.ui.infoentry;

import testsupport.ServerRule;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;
import com.briverel.orderform.ui.detail.OrderDetailAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.ShadowMMKV;

/** Basic info: an edited form asks on leaving whether to save, and saving it closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class InfoEntryEditActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void leavingAnEditedFormSavesIt() {
        login("13800000012");
        OrderDetailAct detail = route(Router.instance().build("/orderedt/orderdet").withString("id", "1006"), OrderDetailAct.class);
        InfoEntryEditAct.Companion.startAct(detail, 0, "1006");
        InfoEntryEditAct edit = next(InfoEntryEditAct.class);
        RecyclerView form = edit.findViewById(R.id.mRvContent);
        await(() -> {
            layout(form);
            return form.findViewById(R.id.mCustomerName) != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        type(form.findViewById(R.id.mCustomerName), "王女士");
        edit.onBackPressed();
        await(() -> dialogShows("是否要保存"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(edit::isFinishing);
    }
}
