/*
 * Checks offline orders as kept in the local store: the list screen's rows, the normal pressure
 * test saved and reopened, a VR photo removed before saving, and an empty photo upload. Each
 * screen is opened through the router helper from a bare host activity, and started() then builds
 * the activity the router asked for. No server rule runs here, and all data comes from the store.
 * The store keeps rows from earlier tests, so the first test clears it, while the others work on
 * the id their own insert returns.
 */
package com.briverel.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.offline.activity.OfflineListAct;
import com.briverel.offline.activity.PressureMainOfflineAct;
import com.briverel.offline.activity.VROfflineAct;
import com.briverel.offline.databinding.ActOfflineListBinding;
import com.briverel.offline.databinding.ActVrOfflineBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import briverel.common.helper.router.RouterHelper;
import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.model.PressureMainModel;
import briverel.common.sqlite.utils.OfflineUtils;
import briverel.common.sqlite.utils.PressureMainUtils;
import briverel.common.utils.OfflineUploadXUtils;
import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemTextWidget;

/** Offline orders as the app opens them: the stored orders listed, the pressure test and the VR photos of one kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OfflineOrderTest {
    /**
     * Takes and removes the host's next started intent, then builds and fully sets up the activity
     * class named by its component, using that intent, so extras such as the order id reach it. An
     * unknown class name becomes an AssertionError, which fails the test.
     */
    private static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View view) throws InterruptedException {
        testsupport.AppSession.tap(view);
    }

    /**
     * Walks the view tree depth first and collects, in child order, the content of every
     * ItemTextWidget with the given id. A matching widget is not searched further, while any other
     * container is.
     */
    private static List<String> texts(ViewGroup group, int id, List<String> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ItemTextWidget && child.getId() == id) {
                found.add(((ItemTextWidget) child).getContent());
            } else if (child instanceof ViewGroup) {
                texts((ViewGroup) child, id, found);
            }
        }
        return found;
    }

    @Test
    public void aStoredOrderIsListedAsNotBound() throws Exception {
        for (OfflineModel left : OfflineUtils.INSTANCE.queryList()) OfflineUtils.INSTANCE.deleteById(left.getId()); // the store outlives one test
        OfflineModel order = new OfflineModel();
        order.setOrderName("三楼卫生间");
        order.setOrderServiceType(1);
        order.setOrderServiceTypeName("水管试压");
        order.setFlag(1);
        OfflineUtils.INSTANCE.insert(order);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.INSTANCE.buildOfflineList(host);
        OfflineListAct list = (OfflineListAct) started(host);
        // Idling lets the list read the store and bind its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = ((ActOfflineListBinding) list.binding()).vRvContent;
        assertEquals("[三楼卫生间]", texts(rows, R.id.orderName, new ArrayList<>()).toString());
        // An order saved without an order number is listed with the unbound label in its number
        // field.
        assertEquals("[未绑定]", texts(rows, R.id.orderNum, new ArrayList<>()).toString());
    }

    private static InputWidget endPress(PressureMainOfflineAct act) {
        // The tabs attach on the main looper, so it is idled before the fragments are listed. If
        // the normal tab is missing, the test fails rather than returning null.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.briverel.offline.fragment.NormalPressureOfflineFra) {
                return f.getView().findViewById(R.id.endPress);
            }
        }
        throw new AssertionError("no normal tab");
    }

    @Test
    public void theNormalPressureTestOfAnOrderIsSavedAndReadBack() throws Exception {
        OfflineModel order = new OfflineModel();
        order.setOrderName("二楼厨房");
        order.setOrderServiceType(1);
        long offlineId = OfflineUtils.INSTANCE.insert(order);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.INSTANCE.buildPressureMainOffline(host, offlineId);
        // The intent is peeked before started() takes it off the queue, so the same intent can
        // open the screen a second time below.
        Intent intent = shadowOf(host).peekNextStartedActivity();
        PressureMainOfflineAct act = (PressureMainOfflineAct) started(host);
        android.widget.EditText typed = (android.widget.EditText) endPress(act).getContentView();
        testsupport.AppSession.type(typed, "1.2"); // the tab keeps what is typed into the focused field
        // Saving is done with the right-hand button of the app bar.
        click(act.vAppBarWidget().findViewById(R.id.vTvRight));

        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        PressureMainModel stored = PressureMainUtils.INSTANCE.getDetailByOfflineId(offlineId);
        assertEquals("1.2", stored.getEndPress());
        assertEquals(2, stored.getIsIntelligentTest());
        // A fresh activity built from the same intent reads the saved test back from the store,
        // and the last check reads it from the end-pressure field.
        PressureMainOfflineAct reopened = Robolectric.buildActivity(PressureMainOfflineAct.class, intent).setup().get();
        assertEquals("1.2", endPress(reopened).getContent());
    }

    /**
     * Works like texts(), but collects the text of every visible view with id vTvName. isShown
     * also requires every ancestor to be visible, so hidden cells are left out.
     */
    private static List<String> names(ViewGroup group, List<String> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == R.id.vTvName && child.isShown()) {
                found.add(((android.widget.TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                names((ViewGroup) child, found);
            }
        }
        return found;
    }

    @Test
    public void aRemovedVrPhotoStaysRemovedAfterSaving() throws Exception {
        OfflineModel order = new OfflineModel();
        order.setOrderName("一楼客厅");
        order.setOrderServiceType(3);
        order.setVrContent("[{\"name\":\"Bedroom\",\"loacalurl\":\"/sdcard/a-Bedroom.jpg\"},"
                + "{\"name\":\"Kitchen\",\"loacalurl\":\"/sdcard/a-Kitchen.jpg\"}]");
        long offlineId = OfflineUtils.INSTANCE.insert(order);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.INSTANCE.buildVROffline(host, offlineId);
        VROfflineAct act = (VROfflineAct) started(host);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = ((ActVrOfflineBinding) act.binding()).vRvContent;
        assertEquals("[Bedroom, Kitchen]", names(grid, new ArrayList<>()).toString());

        // The first child is the Bedroom cell, as the order checked above shows, and its delete
        // icon removes that photo before the save.
        click(grid.getChildAt(0).findViewById(R.id.vIvDel));
        click(act.vAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String kept = OfflineUtils.INSTANCE.getDetailById(offlineId).getVrContent();
        // Parsing the stored JSON, rather than only matching text, shows that exactly one photo
        // entry remains.
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(kept, briverel.common.model.FileModel.class).size());
        assertTrue(kept.contains("Kitchen"));
    }

    @Test
    public void anEmptyBatchOfPhotosIsUploadedAtOnce() {
        List<Integer> uploaded = new ArrayList<>();
        OfflineUploadXUtils.INSTANCE.start(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).create().get(), new ArrayList<>(), null,
                (files, done) -> { uploaded.add(files.size()); return kotlin.Unit.INSTANCE; });
        // The check runs straight after start(), with no idling of the looper. The callback must
        // therefore already have been called once, with zero files, when start() returned.
        assertEquals(List.of(0), uploaded);
    }
}
