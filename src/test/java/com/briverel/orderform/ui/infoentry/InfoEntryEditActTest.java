/*
 * Two independent checks. The first drives the basic-info edit screen, opened from an order
 * detail, to the save prompt that appears on back. The second binds MaterialsUsedAdapter to a
 * single view holder twice, first with piping data and then without, so a reused row must not keep
 * the earlier pipe value.
 */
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

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.adapter.BaseViewHolder;
import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.orderform.R;
import com.briverel.orderform.adapter.MaterialsUsedAdapter;
import com.briverel.orderform.model.MaterialsUsedModel;
import com.briverel.orderform.ui.detail.OrderDetailAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import briverel.common.model.PipConsumptionModel;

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
        // The detail is routed only to be the launching activity; startAct is called on the Kotlin
        // companion with 0 and order id 1006.
        InfoEntryEditAct.Companion.startAct(detail, 0, "1006");
        InfoEntryEditAct edit = next(InfoEntryEditAct.class);
        RecyclerView form = edit.findViewById(R.id.mRvContent);
        // The form's rows live in a RecyclerView, so it is laid out again on each check until the
        // customer-name row has been bound.
        await(() -> {
            layout(form);
            return form.findViewById(R.id.mCustomerName) != null;
        });
        // Advances the main looper by 300 ms so that tasks posted with a delay as the form appears
        // run before the name is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        type(form.findViewById(R.id.mCustomerName), "王女士");
        // Back on a changed form must ask before closing; confirming with 确定 saves and finishes
        // the screen.
        edit.onBackPressed();
        await(() -> dialogShows("是否要保存"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(edit::isFinishing);
    }

    @Test
    public void materialsReloadedWithoutPipingShowNoEarlierPipeNames() {
        MaterialsUsedAdapter materials = new MaterialsUsedAdapter();
        // Inflating the row needs a real activity context; the FrameLayout serves only as parent,
        // and view type 0 is the one bound.
        BaseViewHolder row = materials.onCreateViewHolder(new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()), 0);
        MaterialsUsedModel piped = new MaterialsUsedModel();
        List<PipConsumptionModel> pipes = new ArrayList<>();
        pipes.add(new PipConsumptionModel("1", "Ø20", "2"));
        piped.setPipingConsumption(pipes);
        // First bind: a model with one pipe entry.
        materials.notifyItem(piped);
        materials.onBindViewHolder(row, 0);
        // The same holder is bound again after clear() and a model with no piping, as a reused row
        // would be.
        materials.clear(); // a reload, as the info page makes it
        materials.notifyItem(new MaterialsUsedModel());
        materials.onBindViewHolder(row, 0);
        // The Q1 row's content must fall back to 未填写 rather than keep text from the first bind.
        assertEquals("未填写", ((TextView) row.itemView.findViewById(R.id.mQualityQ1).findViewById(R.id.tv_content)).getText().toString());
    }
}
