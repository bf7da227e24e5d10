/*
 * Maps path strings to activity class names in a table filled once when the class loads, and
 * starts the matching screen. build(path) returns a new Postcard that collects extras in a Bundle
 * and an optional transition; navigation(context) looks the path up, loads the class by name
 * through reflection and starts it with those extras. A listed class that cannot be loaded is
 * treated like an unknown path.
 */
package com.briverel.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a screen by its path: build(path), the extras, then navigation(context). The screens are
 * named by class, so the table holds the whole app without depending on its parts.
 */
public class Router {
    /**
     * Eagerly made single instance; Router keeps no state of its own, so every Postcard is
     * independent.
     */
    private static final Router router = new Router();
    /**
     * Written only in the static block below and read afterwards; class initialisation publishes
     * it to every thread, so lookups need no locking as long as nothing else writes to it.
     */
    private static final Map<String, String> routes = new HashMap<>();

    static {
        // Each row is {path, fully qualified activity class}; paths are matched exactly, case and
        // slashes included, so "/me/order/" would not match "/me/order".
        String[][] table = {
            {"/form/subsidyDet", "com.briverel.orderform.ui.subsidydet.SubsidyDetAct"},
            {"/fortune/fortune", "com.briverel.fortune.main.FortuneAct"},
            {"/gift/giftdet", "com.briverel.fortune.ui.giftdet.GiftDetAct"},
            {"/info/userinfo", "com.briverel.fortunebar.ui.userinfo.UserInfoAct"},
            {"/integral/integraldet", "com.briverel.fortune.ui.integraldet.IntegralDetAct"},
            {"/integral/integralsigle", "com.briverel.fortune.ui.integraldet.IntegralSigleAct"},
            {"/me/bank/auth", "com.briverel.my.activity.AuthActivity"},
            {"/me/bank/card", "com.briverel.my.activity.BankActivity"},
            {"/me/code/security", "com.briverel.my.activity.SecurityCodeActivity"},
            {"/me/common/question", "com.briverel.my.activity.CommonQuestionAct"},
            {"/me/common/search", "com.briverel.my.activity.CommonSearchActivity"},
            {"/me/customer", "com.briverel.my.activity.CustomerActivity"},
            {"/me/diagram", "com.briverel.my.activity.DiagramActivity"},
            {"/me/friend", "com.briverel.my.activity.FriendListActivity"},
            {"/me/integral", "com.briverel.my.activity.IntegralActivity"},
            {"/me/invite/friend", "com.briverel.my.activity.FriendActivity"},
            {"/me/mate", "com.briverel.my.activity.MateSearchActivity"},
            {"/me/order", "com.briverel.my.activity.OrderActivity"},
            {"/me/process", "com.briverel.my.activity.OrderProcessActivity"},
            {"/me/pwd/pay/setup", "com.briverel.my.activity.PayPwdSetupActivity"},
            {"/me/pwd/pay/update", "com.briverel.my.activity.PayPwdUpdateActivity"},
            {"/me/setting", "com.briverel.my.activity.SetupActivity"},
            {"/me/subsidy", "com.briverel.my.activity.SubsidyActivity"},
            {"/me/subsidy/add", "com.briverel.my.activity.SubsidyAddActivity"},
            {"/me/subsidy/examine", "com.briverel.my.activity.SubsidyExamineActivity"},
            {"/me/subsidy/examine/search", "com.briverel.my.activity.SubsidyExamineSearchActivity"},
            {"/me/subsidy/search", "com.briverel.my.activity.SubsidySearchActivity"},
            {"/me/trackUser", "com.briverel.my.activity.TrackUserAct"},
            {"/message/msg", "com.briverel.message.MessageAct"},
            {"/offline/add", "com.briverel.offline.activity.OfflineAddAct"},
            {"/offline/list", "com.briverel.offline.activity.OfflineListAct"},
            {"/offline/pressureMain", "com.briverel.offline.activity.PressureMainOfflineAct"},
            {"/offline/vr", "com.briverel.offline.activity.VROfflineAct"},
            {"/order/MyOrderForm", "com.briverel.orderform.main.MyOrderFormAct"},
            {"/order/transfer", "com.briverel.orderform.ui.ordertransfer.OrderTransferAct"},
            {"/order/workorder", "com.briverel.orderform.main.WorkOrderAct"},
            {"/orderedt/orderdet", "com.briverel.orderform.ui.detail.OrderDetailAct"},
            {"/other/PATH_exchange", "com.velmerex.other.activity.ExchangeAct"},
            {"/other/address", "com.velmerex.other.activity.SubsidyExchangeAddressAct"},
            {"/other/bluetoothList", "com.velmerex.other.activity.BluetoothListAct"},
            {"/other/jf/count", "com.velmerex.other.activity.JfCountAct"},
            {"/other/jf/detail", "com.velmerex.other.activity.JfDetailAct"},
            {"/other/orderservice", "com.velmerex.other.activity.OrderServiceAct"},
            {"/other/pressureEnter", "com.velmerex.other.activity.PressureEnterAct"},
            {"/other/pressureMain", "com.velmerex.other.activity.PressureMainAct"},
            {"/other/repressingMain", "com.velmerex.other.activity.RepressingMainAct"},
            {"/other/smartPressure", "com.velmerex.other.activity.SmartPressureAct"},
            {"/other/vr/make", "com.velmerex.other.activity.VRMakeAct"},
            {"/points/confirm", "com.briverel.points.activity.PointsConfirmAct"},
            {"/points/count", "com.briverel.points.activity.PointsCountAct"},
            {"/points/detail", "com.briverel.points.activity.PointsDetailAct"},
            {"/points/exchange", "com.briverel.points.activity.PointsExchangeAct"},
            {"/points/payerEntry", "com.briverel.points.activity.PointsEntryAct"},
            {"/points/waterPoints", "com.briverel.points.activity.WaterPointsAct"},
            {"/post/mypost", "com.briverel.fortunebar.ui.mypost.MyPostAct"},
            {"/post/post", "com.briverel.fortunebar.ui.post.PostAct"},
            {"/post/postdetail", "com.briverel.fortunebar.ui.detail.PostDetAct"},
            {"/search/searchall", "com.briverel.fortunebar.ui.allsearch.SearchAllAct"},
            {"/searchgao/searchgao", "com.briverel.order.ui.search.SearchGaoAct"},
            {"/service/addservice", "com.briverel.order.ui.service.AddServiceAct"},
            {"/service/previewService", "com.briverel.order.ui.service.PreviewServiceAct"},
            {"/theme/theme", "com.briverel.fortunebar.ui.theme.ThemeAct"},
            {"/waterproof/PressureCount", "com.velmerex.waterproof.activity.PressureCountAct"},
            {"/waterproof/WaterproofAssignOrder", "com.velmerex.waterproof.activity.WaterproofAssignOrderAct"},
            {"/waterproof/baseInfoAdd", "com.velmerex.waterproof.activity.BaseInfoAddAct"},
            {"/waterproof/baseInfoAddOffline", "com.velmerex.waterproof.activity.BaseInfoAddOfflineAct"},
            {"/waterproof/baseInfoOther", "com.velmerex.waterproof.activity.BaseInfoOtherAddAct"},
            {"/waterproof/baseInfoOtherOffline", "com.velmerex.waterproof.activity.BaseInfoOtherOfflineAct"},
            {"/waterproof/det", "com.velmerex.waterproof.activity.WaterproofDetAct"},
            {"/waterproof/materialInfoAddOffline", "com.velmerex.waterproof.activity.MaterialInfoAddOfflineAct"},
            {"/waterproof/offlineDet", "com.velmerex.waterproof.activity.OfflineDetAct"},
            {"/waterproof/orderEnd", "com.velmerex.waterproof.activity.OrderEndAct"},
            {"/waterproof/orderEndOther", "com.velmerex.waterproof.activity.OrderEndOtherAct"},
            {"/waterproof/orderEndSg", "com.velmerex.waterproof.activity.OrderEndSgAct"},
            {"/waterproof/pipServicePicture", "com.velmerex.waterproof.activity.PipServicePictureAct"},
            {"/waterproof/pipServicePictureOffline", "com.velmerex.waterproof.activity.PipServicePictureOfflineAct"},
            {"/waterproof/recordActualUsageAddOffline", "com.velmerex.waterproof.activity.RecordActualUsageAddOfflineAct"},
            {"/waterproof/servicePictureEntryOffline", "com.velmerex.waterproof.activity.ServicePictureEntryOfflineAct"},
            {"/waterproof/servicePrepare", "com.velmerex.waterproof.activity.ServicePrepareAct"},
            {"/waterproof/servicePrepareOffline", "com.velmerex.waterproof.activity.ServicePrepareOfflineAct"},
            {"/waterproof/thisServiceInfoOfflineAct", "com.velmerex.waterproof.activity.ThisServiceInfoOfflineAct"},
            {"/work/workdetail", "com.briverel.orderform.ui.detail.WorkOrderDetailAct"}
        };
        // A path listed twice keeps the class of its last row, since put replaces the earlier
        // value.
        for (String[] route : table) routes.put(route[0], route[1]);
    }

    public static Router instance() {
        return router;
    }

    /**
     * Each call returns a new Postcard, so extras set for one navigation never leak into another.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * A builder: the with methods fill it in any order and return it for chaining; navigation can
     * be called more than once, each time with the same extras.
     */
    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();
        /**
         * -1 means no transition was asked for; navigation checks only enterAnim against it.
         */
        private int enterAnim = -1, exitAnim = -1;

        /**
         * Package-private, so callers outside this package get a Postcard only through
         * Router.build.
         */
        Postcard(String path) {
            this.path = path;
        }

        public Postcard withInt(String key, int value) {
            // A later call with the same key replaces the earlier value, whatever its type.
            extras.putInt(key, value);
            return this;
        }

        public Postcard withLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        /**
         * Both are animation resource ids applied right after the screen starts; 0 for both asks
         * for no animation, while -1 for enterAnim leaves the default.
         */
        public Postcard withTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /** Starts the screen of the path; an unknown path opens nothing. */
        public void navigation(Context context) {
            // null when the path is not in the table.
            String screen = routes.get(path);
            Class<?> cls;
            try {
                // String.valueOf turns a missing entry into the text "null", which Class.forName
                // cannot load, so an unknown path ends in the catch below just like a class that
                // cannot be found. Example: build("/me/nothing").navigation(ctx) logs "no screen
                // for /me/nothing" and starts nothing.
                cls = Class.forName(String.valueOf(screen));
            } catch (ClassNotFoundException e) {
                Log.w("Router", "no screen for " + path);
                return;
            }
            // putExtras copies the Bundle's entries into the Intent, so the same Postcard can be
            // navigated again with its extras unchanged.
            Intent intent = new Intent(context, cls).putExtras(extras);
            // Starting an activity from an application or service context needs a new task; from
            // an activity the screen joins its task.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A class that loads but is not a declared activity makes this throw
            // ActivityNotFoundException, which is not caught here.
            context.startActivity(intent);
            // The transition must follow startActivity at once and only an Activity can override
            // it, so other contexts keep the default animation.
            if (enterAnim != -1 && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        }
    }
}
