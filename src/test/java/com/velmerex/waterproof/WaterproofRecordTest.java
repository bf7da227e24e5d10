/*
 * Drives the record screens of order 1011 under Robolectric. Each test logs in, opens a screen
 * either through the bridge (VueJs2AndroidUtils.startPage from a bare host Activity) or through
 * RouterHelper, and takes the started screen with next. It then taps views and waits with await
 * until list text, a dialog or a toast shows. Saving tests end by waiting for isFinishing and
 * reading the latest toast. The offline test seeds SQLite rows and the global offlineFlag, and
 * resets both in finally so later tests see neither.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.waterproof.activity.MaterialInfoAddAct;
import com.velmerex.waterproof.activity.PipServicePictureAct;
import com.velmerex.waterproof.activity.RecordActualUsageAddAct;
import com.velmerex.waterproof.activity.ServicePictureAddAct;
import com.velmerex.waterproof.activity.ServicePictureEntryAct;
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
import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.model.PipServicePictureOfflineModel;
import briverel.common.sqlite.utils.OfflineUtils;
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils;
import briverel.common.ui.application.CommonApp;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The records kept per order (usage, photos per room, materials, pipe photos), opened the way the order page opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class WaterproofRecordTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Logs in, builds a bare Activity as the page, and sends the service-construction action with
     * the page number (3 usage, 4 room photos, 5 materials in these tests); idling the main looper
     * runs what startPage posted before the caller looks for the started screen.
     */
    private static void bridge(int page) {
        login("13800000018");
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        new VueJs2AndroidUtils(order, "1011").startPage("{\"action\":\"service-construction\",\"value\":" + page + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Layout comes first so the RecyclerView has bound children for shows to search; without it
     * the list can hold no views and report nothing.
     */
    private static boolean listed(RecyclerView list, String text) {
        layout(list);
        return shows(list, text);
    }

    @Test
    public void aUsedMaterialIsRecordedForTheConstruction() {
        bridge(3);
        RecordActualUsageAddAct act = next(RecordActualUsageAddAct.class);
        loaded(act);
        tap(act.getBinding().vIvAdd);
        // The category dialog is looked up by its fragment tag only after it exists, since it is
        // shown asynchronously.
        await(() -> act.getSupportFragmentManager().findFragmentByTag("mDialogServiceType") != null);
        DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("mDialogServiceType");
        RecyclerView categories = dialog.requireView().findViewById(R.id.vRvContent);
        await(() -> listed(categories, "防水涂料"));
        tapRow(categories, 0);
        // Picking the first category adds it to the screen's list together with the 施工 text.
        assertTrue(listed(act.getBinding().vRvContent, "防水涂料"));
        assertTrue(listed(act.getBinding().vRvContent, "施工"));
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(act::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Opening the page again and finding the row proves the save was kept, not just shown.
        bridge(3);
        RecordActualUsageAddAct again = next(RecordActualUsageAddAct.class);
        await(() -> listed(again.getBinding().vRvContent, "防水涂料"));
    }

    @Test
    public void aRoomOpensItsPhotoRowsEachWithAnAddSlot() {
        bridge(4);
        ServicePictureEntryAct entry = next(ServicePictureEntryAct.class);
        RecyclerView rooms = entry.getBinding().vRvContent;
        await(() -> listed(rooms, "主卫"));
        int row = 0;
        while (!shows(rooms.findViewHolderForAdapterPosition(row).itemView, "主卫")) row++;
        tapRow(rooms, row);
        ServicePictureAddAct room = next(ServicePictureAddAct.class);
        RecyclerView kinds = room.getBinding().vRvContent;
        await(() -> listed(kinds, "基层处理"));
        assertTrue(shows(kinds, "至少2张图片"));
        // Each kind row holds its own nested photo list, and with nothing taken it holds only the
        // add slot, so its count is 1.
        RecyclerView slots = kinds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vRvContent);
        assertEquals(1, slots.getAdapter().getItemCount());
    }

    @Test
    public void theMaterialInventoryIsSaved() {
        bridge(5);
        MaterialInfoAddAct act = next(MaterialInfoAddAct.class);
        loaded(act);
        // Saving the inventory as loaded, with nothing added, is enough to finish the screen.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(act::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMaterialNeedsItsName() {
        bridge(5);
        MaterialInfoAddAct act = next(MaterialInfoAddAct.class);
        loaded(act);
        // Adding a material opens a name popup; confirming it empty must toast and leave the popup
        // open.
        tap(act.getBinding().vIvAddWl);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(popup.findViewById(R.id.vRight));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    @Test
    public void pipePhotosOfferTheTemplateRowsAndARowNamedFromItsPopup() {
        login("13800000018");
        // Opened by route with the order id rather than through the bridge.
        RouterHelper.INSTANCE.buildPipServicePicture(RuntimeEnvironment.getApplication(), "1011");
        PipServicePictureAct act = next(PipServicePictureAct.class);
        await(() -> shows(act.getWindow().getDecorView(), "进户水表"));
        tap(act.findViewById(R.id.vIvAdd));
        await(() -> dialogShows("确定")); // once the kinds of row have come
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming before typing a name is refused with a toast.
        tap(popup.getWindow().getDecorView(), "确定");
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        type(popup.findViewById(R.id.vEtInput), "厨房水槽");
        tap(popup.getWindow().getDecorView(), "确定");
        // The typed name becomes a new row on the screen.
        await(() -> shows(act.getWindow().getDecorView(), "厨房水槽"));
    }

    @Test
    public void brandPhotosKeptOfflineAreSubmittedWholeAndEndTheScreen() {
        login("13800000018");
        // Seeds an offline order and its pipe-photo row whose brand content holds one 门头 entry
        // with pictures 91 and 92.
        OfflineModel order = new OfflineModel();
        order.setOrderId("1011");
        long id = OfflineUtils.INSTANCE.insert(order);
        PipServicePictureOfflineModel stored = new PipServicePictureOfflineModel();
        stored.setOfflineId(id);
        stored.setBrandTgListContent("[{\"name\":\"门头\",\"pics\":[{\"id\":\"91\",\"url\":\"http://f/a.jpg\"},{\"id\":\"92\",\"url\":\"http://f/b.jpg\"}]}]");
        PipServicePictureOfflineUtils.INSTANCE.insert(stored, 0);
        com.briverel.base.Config.offlineFlag = 1; // as the order's detail sets it for an order kept offline
        try {
            RouterHelper.INSTANCE.buildPipServicePicture(RuntimeEnvironment.getApplication(), "1011");
            PipServicePictureAct act = next(PipServicePictureAct.class);
            // Turns to the second page so the brand fragment's view exists for the lookup below.
            act.getBinding().vVpDetail.setCurrentItem(1);
            RecyclerView brands = act.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.vRvContent);
            await(() -> brands.getAdapter().getItemCount() == 2); // the tips row and the kept 门头 row
            tap(act.getWindow().getDecorView(), "保存");
            await(act::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // After submitting, the stored brand content still holds picture 92, so the whole
            // entry was kept.
            assertTrue(PipServicePictureOfflineUtils.INSTANCE.getDetailByOfflineId(id).getBrandTgListContent().contains("\"92\""));
        } finally {
            // Puts the global flag back to online and removes the seeded rows so other tests in
            // the process are unaffected.
            com.briverel.base.Config.offlineFlag = 2;
            OfflineUtils.INSTANCE.deleteById(id);
            PipServicePictureOfflineUtils.INSTANCE.removeByOfflineId(id);
        }
    }
}
