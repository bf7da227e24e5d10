/*
 * Exercises the waterproof service screens of order 1011 along three entry paths. The bridge sends
 * JSON actions to VueJs2AndroidUtils from a bare host Activity. RouterHelper routes start an
 * intent that next or getNextStartedActivity picks up. The Companion.start helpers are checked by
 * the extras they put on the intent. Order info screens are built by orderInfo as
 * ActivityControllers so each test can destroy them, and tab with turned moves their pager and
 * waits for the scroll to settle. Most tests log in first, and the ServerRule class rule is shared
 * by every test.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.tapRow;
import static testsupport.AppSession.type;
import static testsupport.AppSession.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.other.activity.RepressingMainAct;
import com.velmerex.waterproof.activity.BaseInfoOtherAddAct;
import com.velmerex.waterproof.activity.BaseInfoOtherOfflineAct;
import com.velmerex.waterproof.activity.MemberSelectedAct;
import com.velmerex.waterproof.activity.OrderEndAct;
import com.velmerex.waterproof.activity.OrderEndOtherAct;
import com.velmerex.waterproof.activity.OrderEndSgAct;
import com.velmerex.waterproof.activity.PressureCountAct;
import com.velmerex.waterproof.activity.ServicePictureEntryAct;
import com.velmerex.waterproof.activity.RecordActualUsageAddOfflineAct;
import com.velmerex.waterproof.activity.ServicePrepareAct;
import com.velmerex.waterproof.activity.ServicePrepareOfflineAct;
import com.velmerex.waterproof.activity.ThisServiceInfoAddAct;
import com.velmerex.waterproof.activity.WaterproofAssignOrderAct;
import com.velmerex.waterproof.databinding.ActThisServiceInfoAddBinding;
import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding;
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
import briverel.common.ui.application.CommonApp;
import testsupport.FragmentHost;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The waterproof service record of an order, each part opened the way the app opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class WaterproofServiceTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** What the order page asks for through its bridge, from a screen of the app. */
    private static void bridge(String json) {
        // Uses the mobile 13800000018 unless a test passes another.
        bridge("13800000018", json);
    }

    /**
     * Logs in as the given mobile, then sends the JSON from a bare page and idles the main looper
     * so the started screen is recorded before next reads it.
     */
    private static void bridge(String mobile, String json) {
        login(mobile);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new VueJs2AndroidUtils(page, "1011").startPage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thisServiceInfoIsSavedAndShownAgain() {
        bridge("{\"action\":\"service-construction\",\"value\":2}");
        ThisServiceInfoAddAct act = next(ThisServiceInfoAddAct.class);
        ActThisServiceInfoAddBinding b = act.getBinding();
        // Waiting for the loaded contact shows the form's data has arrived before the remark is
        // typed over it.
        await(() -> "刘芳".equals(b.contactPerson.getContent()));
        type(b.remark.getContentView(), "基层已清理");
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(act::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening and reading the remark back shows it was saved, not just typed.
        bridge("{\"action\":\"service-construction\",\"value\":2}");
        ActThisServiceInfoAddBinding again = next(ThisServiceInfoAddAct.class).getBinding();
        await(() -> "基层已清理".equals(again.remark.getContent()));
    }

    @Test
    public void servicePicturesListTheRoomsOfTheOrderAndTakeANewOne() {
        bridge("{\"action\":\"service-construction\",\"value\":4}");
        ServicePictureEntryAct act = next(ServicePictureEntryAct.class);
        await(() -> shows(act.getBinding().getRoot(), "主卫"));
        // The add button opens the type dialog by tag; 厨房 must be listed before row 1 is tapped,
        // and the new room and a toast follow.
        tap(act.getBinding().vIvAdd);
        await(() -> act.getSupportFragmentManager().findFragmentByTag("mDialogServiceType") != null);
        RecyclerView kinds = act.getSupportFragmentManager().findFragmentByTag("mDialogServiceType").requireView().findViewById(R.id.vRvContent);
        waitFor(kinds, "厨房");
        tapRow(kinds, 1);
        await(() -> shows(act.getBinding().getRoot(), "厨房"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assigningNeedsAPersonThenAssignsTheOneChosen() {
        bridge("13800000013", "{\"action\":\"didTapButtonAction\",\"value\":3}"); // the manager re-assigns
        WaterproofAssignOrderAct act = next(WaterproofAssignOrderAct.class);
        loaded(act);
        // Saving before anyone is picked is refused with a toast.
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        assertEquals("请选择派单人员", ShadowToast.getTextOfLatestToast());

        tap(act.getBinding().vWidgetFw);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView people = popup.findViewById(R.id.vRvContent);
        layout(people);
        // Reads the first person's name before tapping, so the assertion compares against whatever
        // the list holds rather than a fixed name.
        String chosen = ((TextView) people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString();
        tapRow(people, 0);
        tap(popup.getWindow().getDecorView(), "确定");
        layout(act.getBinding().vRvFw);
        assertTrue(shows(act.getBinding().vRvFw, chosen));
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        // Success shows in a PopupWindow, not a toast, so the latest popup is polled; it is null
        // until one appears.
        await(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shows(shown.getContentView(), "订单派单成功!");
        });
    }

    @Test
    public void servicePreparationShowsTheServiceAddress() {
        login("13800000018");
        RouterHelper.INSTANCE.buildServicePrepare(RuntimeEnvironment.getApplication(), "1011");
        ServicePrepareAct act = next(ServicePrepareAct.class);
        // The address is read from the prepare screen once its data has loaded.
        await(() -> "江南大道100号3幢201室".equals(act.getBinding().serviceDetailAddr.getContent()));
    }

    @Test
    public void orderInfoShowsTheOwnerOfTheOrderAndSavesThePlumberPicked() {
        login("13800000018");
        // The controller is kept so the screen can be destroyed at the end of the test.
        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> screen = orderInfo();
        BaseInfoOtherAddAct act = tab(screen, 1); // 项目人员
        tap(act.getMProjectUserInfoFra().getBinding().vIvUser);
        MemberSelectedAct contacts = next(MemberSelectedAct.class);
        waitFor(contacts.getBinding().vRvContent, "钱师傅");
        tapRow(contacts.getBinding().vRvContent, 0);
        assertEquals("钱师傅", act.getMProjectUserInfoFra().getBinding().plumber.getContent());
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy(); // ends its autosave, which would go on into the next tests

        // A fresh screen reading back 钱师傅 proves the pick was saved.
        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> again = orderInfo();
        tab(again, 1);
        await(() -> "钱师傅".equals(again.get().getMProjectUserInfoFra().getBinding().plumber.getContent()));
        again.pause().stop().destroy();
    }

    @Test
    public void aSavedPlumberTagIsTakenOffWithOneTap() {
        login("13800000018");
        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> screen = orderInfo();
        BaseInfoOtherAddAct act = tab(screen, 1); // 项目人员
        View tags = act.getMProjectUserInfoFra().getBinding().vRvTag;
        // Tapping the tag selects it before the save.
        tap(tags, "准时上门");
        tap(act.getVAppBarWidget().findViewById(R.id.vTvRight));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();

        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> again = orderInfo();
        View saved = tab(again, 1).getMProjectUserInfoFra().getBinding().vRvTag;
        // find is null until the tags are filled, so the null check comes first; once shown, the
        // saved tag must be selected.
        await(() -> find(saved, "准时上门") != null && find(saved, "准时上门").isSelected());
        // One tap on the saved tag clears its selection.
        tap(saved, "准时上门");
        await(() -> !find(saved, "准时上门").isSelected());
        again.pause().stop().destroy();
    }

    @Test
    public void theProductUsedIsPickedFromItsDrawer() {
        login("13800000018");
        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> screen = orderInfo();
        BaseInfoOtherAddAct act = tab(screen, 3); // 用料情况
        FraMaterialsUsedBinding used = act.getMMaterialsUsedFra().getBinding();
        tap(used.productSelected);
        await(() -> dialogShows("重置")); // once the products have come
        android.app.Dialog drawer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView products = drawer.findViewById(R.id.vRvContent);
        waitFor(products, "防水卷材");
        // Row 1 is tapped only after 防水卷材 is listed, and the choice lands in the field once the
        // drawer is confirmed.
        tapRow(products, 1);
        tap(drawer.getWindow().getDecorView(), "确定");
        assertEquals("防水卷材", used.productSelected.getContent());
        screen.pause().stop().destroy(); // ends its autosave
    }

    /** The order info turned to a tab of its row. */
    private static BaseInfoOtherAddAct tab(org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> screen, int tab) {
        // Taps the tab row at the given position (1 project staff, 3 materials here), then waits
        // for the pager to reach that page.
        tapRow(screen.get().getBinding().vRvTab, tab);
        turned(screen.get().getBinding().vVpDetail);
        return screen.get();
    }

    /** Waits until the pager has scrolled to its page, frame by frame as a screen draws them (the host draws none). */
    private static void turned(androidx.viewpager.widget.ViewPager pager) {
        // computeScroll advances the scroller one step per call; the page is reached when scrollX
        // equals currentItem times width, e.g. page 3 with width 1080 ends at 3240, and a zero
        // width passes at once.
        await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    /** The order info of 1011 as its route opens it, once the order's owner shows. */
    private static org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> orderInfo() {
        RouterHelper.INSTANCE.buildBaseInfoOther(RuntimeEnvironment.getApplication(), "1011", 2);
        // The routed intent is taken from the application and built into a controller directly,
        // instead of through next, so the caller owns its lifecycle.
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<BaseInfoOtherAddAct> screen = Robolectric.buildActivity(BaseInfoOtherAddAct.class, intent).setup();
        // The order's owner 刘芳 showing marks the screen as loaded.
        await(() -> shows(screen.get().getWindow().getDecorView(), "刘芳"));
        return screen;
    }

    @Test
    public void pressureStatisticsCountTheServicePersonsOrders() {
        login("13800000018");
        RouterHelper.INSTANCE.buildPressureCount(RuntimeEnvironment.getApplication());
        PressureCountAct act = next(PressureCountAct.class);
        await(() -> {
            // Re-lays out on each poll because the totals arrive after the screen opens.
            layout(act.getBinding().vRvStatusTotal);
            return shows(act.getBinding().vRvStatusTotal, "服务中");
        });
    }

    @Test
    public void theConstructionEndIsSubmittedFromItsPopup() {
        login("13800000018");
        RouterHelper.INSTANCE.buildOrderEndSg(RuntimeEnvironment.getApplication(), "1011");
        OrderEndSgAct act = next(OrderEndSgAct.class);
        await(() -> act.findViewById(R.id.vBtnExamine) != null); // the popup lies over the screen
        RecyclerView statuses = act.findViewById(R.id.vRvContent);
        // A status row must exist before the first one is picked and the examine button submits
        // it.
        await(() -> statuses.getAdapter().getItemCount() > 0);
        tapRow(statuses, 0);
        tap(act.findViewById(R.id.vBtnExamine));
        await(act::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHomeTileOpensTheBookingOfItsKind() {
        login("13800000018");
        // Hosts the home fragment alone and polls until the booking tile is among its laid-out
        // rows.
        RecyclerView tiles = FragmentHost.show(new HomeFra()).findViewById(R.id.vRvContent);
        await(() -> listedTile(tiles) >= 0);
        tapRow(tiles, listedTile(tiles));
        android.content.Intent booking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tile's intent names the booking screen by class name and carries orderServiceType 3.
        assertEquals("com.velmerex.other.activity.OrderServiceAct", booking.getComponent().getClassName());
        assertEquals(3, booking.getIntExtra("orderServiceType", 0));
    }

    /**
     * Looks only at attached children and returns the adapter position of the one showing the
     * tile, not its child index; -1 means it is not laid out yet.
     */
    private static int listedTile(RecyclerView tiles) {
        layout(tiles);
        for (int row = 0; row < tiles.getChildCount(); row++)
            if (shows(tiles.getChildAt(row), "防水直刷预约")) return tiles.getChildAdapterPosition(tiles.getChildAt(row));
        return -1;
    }

    @Test
    public void eachStartHelperHandsOnTheIdItsScreenReads() {
        // A bare activity starts each screen, and its shadow returns the intents in start order,
        // so each check reads the intent just started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RepressingMainAct.Companion.start(from, "1011");
        // Online screens take the order id as the string extra orderId.
        assertEquals("1011", shadowOf(from).getNextStartedActivity().getStringExtra("orderId"));
        OrderEndAct.Companion.start(from, "1011");
        assertEquals("1011", shadowOf(from).getNextStartedActivity().getStringExtra("orderId"));
        OrderEndOtherAct.Companion.start(from, "1011");
        assertEquals("1011", shadowOf(from).getNextStartedActivity().getStringExtra("orderId"));
        ServicePrepareAct.Companion.start(from, "1011");
        assertEquals("1011", shadowOf(from).getNextStartedActivity().getStringExtra("orderId"));
        WaterproofAssignOrderAct.Companion.start(from, "1011");
        assertEquals("1011", shadowOf(from).getNextStartedActivity().getStringExtra("orderId"));
        BaseInfoOtherOfflineAct.Companion.start(from, 7L);
        // Offline screens take a long offlineId; the default 0 makes a missing extra fail the
        // check.
        assertEquals(7L, shadowOf(from).getNextStartedActivity().getLongExtra("offlineId", 0));
        RecordActualUsageAddOfflineAct.Companion.start(from, 7L, 1);
        assertEquals(7L, shadowOf(from).getNextStartedActivity().getLongExtra("offlineId", 0));
        ServicePrepareOfflineAct.Companion.start(from, 7L);
        assertEquals(7L, shadowOf(from).getNextStartedActivity().getLongExtra("offlineId", 0));
    }
}
