/*
 * Builds offline waterproof orders directly in the local store and opens each offline screen on
 * them. The tests check what the screens read back, what saving writes and what reopening shows;
 * one test also starts the version prompt with no update and with a forced one. No server rule is
 * used: every order is inserted through the offline store helpers and its id is kept in the orders
 * list. The @After step closes all screens, then deletes each order and the forms tied to it. Each
 * form test follows the same steps: seed or type, save through the app bar's right button, read
 * the store, then reopen the screen.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.briverel.base.base.application.BaseApplication;
import com.velmerex.waterproof.activity.BaseInfoOtherOfflineAct;
import com.velmerex.waterproof.activity.MaterialInfoAddOfflineAct;
import com.velmerex.waterproof.activity.OfflineDetAct;
import com.velmerex.waterproof.activity.PipServicePictureOfflineAct;
import com.velmerex.waterproof.activity.RecordActualUsageAddOfflineAct;
import com.velmerex.waterproof.activity.ServicePictureAddOfflineAct;
import com.velmerex.waterproof.activity.ServicePrepareOfflineAct;
import com.velmerex.waterproof.activity.ThisServiceInfoOfflineAct;
import com.velmerex.waterproof.activity.VersionUpAct;
import com.velmerex.waterproof.databinding.ActServicePrepareBinding;
import com.velmerex.waterproof.databinding.ActThisServiceInfoAddBinding;
import com.velmerex.waterproof.databinding.ActVersionUpBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import briverel.common.helper.router.RouterHelper;
import briverel.common.model.VersionModel;
import briverel.common.sqlite.model.MaterialInfoOfflineModel;
import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.model.PipServicePictureOfflineModel;
import briverel.common.sqlite.model.RecordActualUsageOfflineModel;
import briverel.common.sqlite.model.ServicePicFsOfflineModel;
import briverel.common.sqlite.model.ServicePrepareOfflineModel;
import briverel.common.sqlite.utils.BaseInfoOtherUtils;
import briverel.common.sqlite.utils.MaterialInfoOfflineUtils;
import briverel.common.sqlite.utils.OfflineUtils;
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils;
import briverel.common.sqlite.utils.RecordActualUsageOfflineUtils;
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils;
import briverel.common.sqlite.utils.ServicePrepareUtils;
import briverel.common.sqlite.utils.ThisServiceInfoOfflineUtils;

/** The waterproof screens that work without the server: the offline order and its forms kept in the store, the update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WaterproofOfflineTest {
    /**
     * Ids of the orders inserted by the current test, so the cleanup removes only those.
     */
    private final List<Long> orders = new ArrayList<>();

    @After
    public void dropOrders() {
        testsupport.AppSession.closeScreens(); // the offline detail, left open, would keep the offline-edit flag on for later tests
        // For each inserted order, the order rows and the usage, material, picture and pipe
        // picture forms are removed by its id.
        for (Long id : orders) {
            OfflineUtils.INSTANCE.deleteById(id);
            OfflineUtils.INSTANCE.deleteOtherById(id);
            RecordActualUsageOfflineUtils.INSTANCE.removeByOfflineId(id);
            MaterialInfoOfflineUtils.INSTANCE.removeByOfflineId(id);
            ServicePicFsOfflineUtils.INSTANCE.removeByOfflineId(id);
            PipServicePictureOfflineUtils.INSTANCE.removeByOfflineId(id);
        }
    }

    /**
     * Inserts a waterproof construction order and records its id for cleanup; every offline screen
     * is opened with the returned id.
     */
    private long waterproofOrder() {
        OfflineModel order = new OfflineModel();
        order.setOrderName("主卫防水");
        order.setOrderServiceType(3);
        order.setOrderServiceTypeName("防水施工");
        order.setFlag(1);
        order.setWaterProofType(1); // 施工, as the add screen stores a waterproof construction order
        long id = OfflineUtils.INSTANCE.insert(order);
        orders.add(id);
        return id;
    }

    @Test
    public void theOfflineOrderHubListsTheFiveWaterproofParts() {
        long id = waterproofOrder();
        // The router helper starts the offline hub for the order id, and next takes the activity
        // it started.
        RouterHelper.INSTANCE.buildOfflineDet(RuntimeEnvironment.getApplication(), id);
        OfflineDetAct act = next(OfflineDetAct.class);
        // The looper is drained so the hub's list is filled before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = act.getBinding().vRvContent;
        layout(list);
        // Each part title is the assertion message, so a failure names the missing part.
        for (String part : new String[]{"基础信息", "本次服务信息", "记录实际用量", "服务图片", "物料盘点"}) assertTrue(part, shows(list, part));
    }

    @Test
    public void thisServiceInfoIsKeptOfflineAndReadBack() {
        long id = waterproofOrder();
        RouterHelper.INSTANCE.buildThisServiceInfoOffline(RuntimeEnvironment.getApplication(), id);
        ThisServiceInfoOfflineAct act = next(ThisServiceInfoOfflineAct.class);
        // The remark widget's content view is the EditText that the typing goes into.
        EditText remark = (EditText) act.getBinding().remark.getContentView();
        type(remark, "阴角加强");
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving writes the form as content text on this order's store row, which must now hold
        // the remark.
        assertTrue(ThisServiceInfoOfflineUtils.INSTANCE.getDetailByOfflineId(id).getContent().contains("阴角加强"));

        // Opening the screen again for the same id must read the stored remark back into the
        // widget.
        RouterHelper.INSTANCE.buildThisServiceInfoOffline(RuntimeEnvironment.getApplication(), id);
        ActThisServiceInfoAddBinding again = next(ThisServiceInfoOfflineAct.class).getBinding();
        assertEquals("阴角加强", again.remark.getContent());
    }

    @Test
    public void offlinePressurePhotosKeepTheOnlinePairing() {
        long id = waterproofOrder();
        ServicePrepareOfflineModel stored = new ServicePrepareOfflineModel();
        stored.setOfflineId(id);
        // The stored row keeps the enter and start photos under their own keys, each as a JSON
        // object with a local path.
        stored.setEnterPressAttachmentVOStr("{\"loacalurl\":\"/sdcard/enter.jpg\"}");
        stored.setStartPressAttachmentVOStr("{\"loacalurl\":\"/sdcard/start.jpg\"}");
        ServicePrepareUtils.INSTANCE.insert(stored, 0);

        RouterHelper.INSTANCE.buildServicePrepareOffline(RuntimeEnvironment.getApplication(), id);
        ServicePrepareOfflineAct act = next(ServicePrepareOfflineAct.class);
        ActServicePrepareBinding b = act.getBinding();
        // the online screen shows enterPressAttachmentVO as the start-pressure photo
        assertEquals("/sdcard/enter.jpg", b.startPressureImageId.getFileModel().getLoacalurl());
        // So the start-test photo slot shows the file stored as the start photo: the two keys
        // cross over between the store and the screen.
        assertEquals("/sdcard/start.jpg", b.startTestImageId.getFileModel().getLoacalurl());

        // Saving without changes must write both photos back under the keys they came from.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        ServicePrepareOfflineModel saved = ServicePrepareUtils.INSTANCE.getDetailByOfflineId(id);
        assertTrue(saved.getEnterPressAttachmentVOStr().contains("enter.jpg"));
        assertTrue(saved.getStartPressAttachmentVOStr().contains("start.jpg"));
    }

    @Test
    public void offlineBaseInfoKeepsTheOwnerName() {
        long id = waterproofOrder();
        RouterHelper.INSTANCE.buildBaseInfoOtherOffline(RuntimeEnvironment.getApplication(), id);
        BaseInfoOtherOfflineAct act = next(BaseInfoOtherOfflineAct.class);
        // The looper is drained so the form is loaded before the name is typed.
        shadowOf(Looper.getMainLooper()).idle();
        // The name field is an InputWidget whose content view is the EditText that is typed into.
        EditText name = (EditText) ((briverel.common.widget.common.InputWidget) act.findViewById(R.id.customerName)).getContentView();
        type(name, "王业主");
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseInfoOtherUtils.INSTANCE.getDetailByOfflineId(id).getContent().contains("王业主"));

        RouterHelper.INSTANCE.buildBaseInfoOtherOffline(RuntimeEnvironment.getApplication(), id);
        BaseInfoOtherOfflineAct again = next(BaseInfoOtherOfflineAct.class);
        // Reopening drains the looper again before the stored name is read from the widget.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王业主", ((briverel.common.widget.common.InputWidget) again.findViewById(R.id.customerName)).getContent());
    }

    @Test
    public void offlineActualUsageIsSavedAndListedAgain() {
        long id = waterproofOrder();
        RecordActualUsageOfflineModel stored = new RecordActualUsageOfflineModel();
        stored.setOfflineId(id);
        // One usage entry is seeded before the screen opens, stored as a JSON array of material,
        // quantity and unit.
        stored.setContent("[{\"materialName\":\"聚氨酯涂料\",\"num\":2,\"unit\":\"罐\"}]");
        RecordActualUsageOfflineUtils.INSTANCE.insert(stored, 0);
        RouterHelper.INSTANCE.buildRecordActualUsageAddOffline(RuntimeEnvironment.getApplication(), id);
        RecordActualUsageAddOfflineAct act = next(RecordActualUsageAddOfflineAct.class);
        // Saving the seeded entry unchanged must keep the material in the stored content.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(RecordActualUsageOfflineUtils.INSTANCE.getDetailByOfflineId(id).getContent().contains("聚氨酯涂料"));

        RouterHelper.INSTANCE.buildRecordActualUsageAddOffline(RuntimeEnvironment.getApplication(), id);
        androidx.recyclerview.widget.RecyclerView list = next(RecordActualUsageAddOfflineAct.class).getBinding().vRvContent;
        // Laying out the list binds its rows so the material name can be found.
        layout(list);
        assertTrue(shows(list, "聚氨酯涂料"));
    }

    private void roomWithPhoto(long id) {
        ServicePicFsOfflineModel pics = new ServicePicFsOfflineModel();
        pics.setOfflineId(id);
        // Seeds one room, 主卫, whose roomPics field is itself a JSON string listing one picture
        // type, 闭水试验, with one local photo.
        pics.setContent("[{\"roomName\":\"主卫\",\"roomType\":1,\"roomPics\":\"[{\\\"typeName\\\":\\\"闭水试验\\\",\\\"pics\\\":[{\\\"loacalurl\\\":\\\"/sdcard/a.jpg\\\"}]}]\"}]");
        ServicePicFsOfflineUtils.INSTANCE.insert(pics);
    }

    @Test
    public void offlineServicePicturesMarkTheRoomDone() {
        long id = waterproofOrder();
        roomWithPhoto(id);
        // A plain activity is used as the caller: start sends the intent from it, and that intent
        // is then built into the picture screen.
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        ServicePictureAddOfflineAct.Companion.start(hub, id, "主卫");
        ServicePictureAddOfflineAct act = Robolectric.buildActivity(ServicePictureAddOfflineAct.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Saving the room with its one photo must mark it complete at 100 in the stored content
        // and keep the photo's path.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String content = ServicePicFsOfflineUtils.INSTANCE.getDetailByOfflineId(id).getContent();
        assertTrue(content, content.contains("\"percentageOffline\":100") && content.contains("a.jpg"));

        // Starting again for the same room must list the stored picture type.
        ServicePictureAddOfflineAct.Companion.start(hub, id, "主卫");
        androidx.recyclerview.widget.RecyclerView list = Robolectric.buildActivity(ServicePictureAddOfflineAct.class, shadowOf(hub).getNextStartedActivity()).setup().get().getBinding().vRvContent;
        layout(list);
        assertTrue(shows(list, "闭水试验"));
    }

    /** The offline material inventory of the order, which has one room, with its rooms laid out. */
    private MaterialInfoAddOfflineAct materialInventory(long id) {
        // The room seeded in the picture store is the one the inventory lays out, as the check on
        // 主卫 below shows.
        roomWithPhoto(id);
        RouterHelper.INSTANCE.buildMaterialInfoAddOffline(RuntimeEnvironment.getApplication(), id);
        MaterialInfoAddOfflineAct act = next(MaterialInfoAddOfflineAct.class);
        layout(act.getBinding().vRvRoomInfoAdd);
        return act;
    }

    @Test
    public void offlineMaterialInventoryKeepsTheCheckedArea() {
        long id = waterproofOrder();
        MaterialInfoAddOfflineAct act = materialInventory(id);
        assertTrue(shows(act.getBinding().vRvRoomInfoAdd, "主卫"));
        // The checked area is set directly on the screen's params rather than typed, then saved.
        act.getParams().setMaterialCheckArea("12.50");
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The stored content must hold 12.50, and reopening must put the same text in the area
        // field.
        assertTrue(MaterialInfoOfflineUtils.INSTANCE.getDetailByOfflineId(id).getContent().contains("12.50"));

        RouterHelper.INSTANCE.buildMaterialInfoAddOffline(RuntimeEnvironment.getApplication(), id);
        assertEquals("12.50", next(MaterialInfoAddOfflineAct.class).getBinding().materialCheckArea.getText().toString());
    }

    @Test
    public void leavingTheInventoryOfAnOrderWithoutPhotosKeepsWhatWasSaved() {
        long id = waterproofOrder();
        MaterialInfoOfflineModel stored = new MaterialInfoOfflineModel();
        stored.setOfflineId(id);
        // An inventory already saved with area 8.00, and no picture rows for the order.
        stored.setContent("{\"materialCheckArea\":\"8.00\"}");
        MaterialInfoOfflineUtils.INSTANCE.insert(stored, 0);
        RouterHelper.INSTANCE.buildMaterialInfoAddOffline(RuntimeEnvironment.getApplication(), id);
        MaterialInfoAddOfflineAct act = next(MaterialInfoAddOfflineAct.class);
        assertEquals("8.00", act.getBinding().materialCheckArea.getText().toString());
        // Leaving by back must not overwrite the stored content; 8.00 has to remain.
        act.onBackPressed();
        assertTrue(MaterialInfoOfflineUtils.INSTANCE.getDetailByOfflineId(id).getContent().contains("8.00"));
    }

    @Test
    public void theRoomCalculatorGivesBackOnlyTheResultOfWhatItShows() {
        // The inventory here opens on a fresh order with the seeded room.
        MaterialInfoAddOfflineAct act = materialInventory(waterproofOrder());
        // The first room's item view holds the calculator button and the input that the result
        // goes into.
        android.view.View room = act.getBinding().vRvRoomInfoAdd.findViewHolderForAdapterPosition(0).itemView;
        tap(room.findViewById(R.id.vIvJsj));
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView keys = popup.findViewById(R.id.vRvContent);
        for (int key : new int[]{13, 15, 14, 19, 15, 12}) tapRow(keys, key); // 2 + 3 =, then + 1
        // With 2 + 3 = already worked out and + 1 still pending, confirming is refused with 请输入计算.
        tap(popup.getWindow().getDecorView(), "确定");
        assertEquals("请输入计算", ShadowToast.getTextOfLatestToast());
        // Pressing = completes 5 + 1, so confirming now puts 6 in the room's input, formatted with
        // two decimals.
        tapRow(keys, 19);
        tap(popup.getWindow().getDecorView(), "确定");
        assertEquals("6.00", ((EditText) room.findViewById(R.id.vEtInput)).getText().toString());
    }

    @Test
    public void offlinePipePhotosAreSavedAndShownAgain() {
        long id = waterproofOrder();
        PipServicePictureOfflineModel stored = new PipServicePictureOfflineModel();
        stored.setOfflineId(id);
        // One floor with one pipe route and one local photo, stored as JSON in the picture list
        // column.
        stored.setServicePicListContent("[{\"pipingName\":\"楼层1\",\"pipingPicList\":[{\"name\":\"主管路\",\"pics\":[{\"loacalurl\":\"/sdcard/p.jpg\"}]}]}]");
        PipServicePictureOfflineUtils.INSTANCE.insert(stored, 0);
        RouterHelper.INSTANCE.buildPipServicePictureOffline(RuntimeEnvironment.getApplication(), id);
        PipServicePictureOfflineAct act = next(PipServicePictureOfflineAct.class);
        // Draining the looper lets the screen load the stored list before saving.
        shadowOf(Looper.getMainLooper()).idle();
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved list must still hold the photo's path.
        assertTrue(PipServicePictureOfflineUtils.INSTANCE.getDetailByOfflineId(id).getServicePicListContent().contains("p.jpg"));

        RouterHelper.INSTANCE.buildPipServicePictureOffline(RuntimeEnvironment.getApplication(), id);
        PipServicePictureOfflineAct again = next(PipServicePictureOfflineAct.class);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(R.id.vRvContent);
        // Reopening and laying out the list must show the route name again.
        layout(list);
        assertTrue(shows(list, "主管路"));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndNoUpdateOpensNothing() {
        // A plain activity is the caller whose started intents are inspected.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        VersionModel none = new VersionModel();
        // A version model with newVersion 0 starts no screen at all.
        none.setNewVersion("0");
        VersionUpAct.Companion.start(main, none);
        assertNull(shadowOf(main).getNextStartedActivity());

        VersionModel forced = new VersionModel();
        forced.setNewVersion("2");
        forced.setVersion("V2.0.0");
        // With newVersion 2 and version V2.0.0, the prompt screen is started; it is built from
        // that intent so its binding can be read.
        VersionUpAct.Companion.start(main, forced);
        ActVersionUpBinding b = Robolectric.buildActivity(VersionUpAct.class, shadowOf(main).getNextStartedActivity()).setup().get().getBinding();
        // The prompt names the version, and the cancel button is not shown, so the update cannot
        // be dismissed.
        assertEquals("发现新版本V2.0.0，是否安装?", b.vPromptContent.getText().toString());
        assertFalse(b.vCancel.isShown());
    }
}
