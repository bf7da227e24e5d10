/*
 * Holds only constant route strings, each a leading slash followed by slash-separated segments,
 * with no state or logic. The first segment groups related entries, such as "/me", "/other",
 * "/waterproof", "/offline" and "/points". Groups like "/order" and "/service" mix constants of
 * different naming styles. Each value is the exact text to match, so a route must come from the
 * constant, not be rebuilt from its name.
 */
package briverel.common.helper.router;

public class Paths {
    /**
     * This entry and PATH_LOGIN are the only two under "/app".
     */
    public static final String PATH_MAIN = "/app/main";
    /**
     * Many entries below share the "/me" first segment, some with three or four segments.
     */
    public static final String PATH_ME_CUSTOMER = "/me/customer";
    public static final String PATH_ME_CODE_SECURITY = "/me/code/security";
    public static final String PATH_ME_DIAGRAM = "/me/diagram";
    public static final String PATH_ME_MATE = "/me/mate";
    public static final String PATH_ORDER_DET = "/orderedt/orderdet";
    public static final String PATH_GIFT_DET = "/gift/giftdet";
    public static final String PATH_INTEGRAL_DET = "/integral/integraldet";
    /**
     * Shares "/integral" with PATH_INTEGRAL_DET, but its last segment is "integralsigle".
     */
    public static final String PATH_INTEGRAL_DET_SIGLE = "/integral/integralsigle";
    public static final String PATH_WORK_DET = "/work/workdetail";
    /**
     * The segment "searchgao" is used as both the group and the name.
     */
    public static final String PATH_SEARCHGAO = "/searchgao/searchgao";
    public static final String PATH_SEARCH_ALL = "/search/searchall";
    public static final String PATH_BANK_CARD = "/me/bank/card";
    public static final String PATH_BANK_AUTH = "/me/bank/auth";
    public static final String PATH_SETTING = "/me/setting";
    public static final String PATH_POSTDETAIL = "/post/postdetail";
    public static final String PATH_PWD_PAY_SETUP = "/me/pwd/pay/setup";
    public static final String PATH_PWD_PAY_UPDATE = "/me/pwd/pay/update";
    public static final String PATH_USERINFO = "/info/userinfo";
    public static final String PATH_ADD_SERVICE = "/service/addservice";
    public static final String PATH_FORTUNE = "/fortune/fortune";
    /**
     * This value sits under "/me", while PATH_MYORDERFORM, PATH_WORK_ORDER and path_order_transfer
     * sit under "/order"; they are separate routes.
     */
    public static final String PATH_ORDER = "/me/order";
    public static final String PATH_INTEGRAL = "/me/integral";
    /**
     * The value keeps the capitals in "MyOrderForm", so any string written to match it must use
     * the same case.
     */
    public static final String PATH_MYORDERFORM = "/order/MyOrderForm";
    public static final String PATH_PROCESS = "/me/process";
    public static final String PATH_FRIEND = "/me/friend";
    public static final String PATH_THEME = "/theme/theme";
    public static final String PATH_LOGIN = "/app/login";
    /**
     * The subsidy entries nest: "/me/subsidy" is the prefix of add, search and examine, and
     * examine/search goes down to four segments. The subsidy detail sits under "/form" instead.
     */
    public static final String PATH_SUBSIDY = "/me/subsidy";
    public static final String PATH_SUBSIDY_ADD = "/me/subsidy/add";
    public static final String PATH_APPLY_SUBSIDY_DET = "/form/subsidyDet";
    public static final String PATH_SUBSIDY_SEARCH = "/me/subsidy/search";
    public static final String PATH_SUBSIDY_EXAMINE = "/me/subsidy/examine";
    public static final String PATH_COMMON_QUESTION = "/me/common/question";
    public static final String PATH_SUBSIDY_EXAMINE_SEARCH = "/me/subsidy/examine/search";
    public static final String PATH_COMMON_SEARCH = "/me/common/search";
    public static final String PATH_WORK_ORDER = "/order/workorder";
    /**
     * The constant reads TRACTUSER, but the value ends in "trackUser".
     */
    public static final String PATH_TRACTUSER = "/me/trackUser";
    public static final String PATH_INVITE_FRIEND = "/me/invite/friend";
    /**
     * Constant names in the "/other" group mix upper- and lower-case suffixes, and some values
     * have three segments, as "/other/vr/make" does.
     */
    public static final String PATH_order_service = "/other/orderservice";
    public static final String PATH_bluetooth_list = "/other/bluetoothList";
    public static final String PATH_pressure_main = "/other/pressureMain";
    public static final String PATH_pressure_enter = "/other/pressureEnter";
    public static final String PATH_smart_pressure = "/other/smartPressure";
    public static final String PATH_repressing_main = "/other/repressingMain";
    public static final String PATH_address = "/other/address";
    public static final String PATH_vr_make = "/other/vr/make";
    /**
     * The value's last segment is the literal text "PATH_exchange", unlike the plain names used
     * elsewhere.
     */
    public static final String PATH_exchange = "/other/PATH_exchange";
    public static final String PATH_jf_count = "/other/jf/count";
    public static final String PATH_jf_detail = "/other/jf/detail";
    /**
     * Shares "/service" with PATH_ADD_SERVICE.
     */
    public static final String PATH_preview_service = "/service/previewService";
    /**
     * Constants from here on use a lowercase "path_" prefix, but their values follow the same
     * segment pattern.
     */
    public static final String path_post = "/post/post";
    public static final String path_message = "/message/msg";
    public static final String path_mypost = "/post/mypost";
    /**
     * The "/waterproof" group runs through path_PressureCount and includes the offline entries
     * below, each with its own value.
     */
    public static final String path_waterproof_det = "/waterproof/det";
    public static final String path_waterproof_orderEnd = "/waterproof/orderEnd";
    public static final String path_waterproof_orderEndSg = "/waterproof/orderEndSg";
    public static final String path_waterproof_baseInfoAdd = "/waterproof/baseInfoAdd";
    public static final String path_waterproof_orderEnd_other = "/waterproof/orderEndOther";
    public static final String path_waterproof_WaterproofAssignOrder = "/waterproof/WaterproofAssignOrder";
    public static final String path_pipServicePicture = "/waterproof/pipServicePicture";
    public static final String path_baseInfoOther = "/waterproof/baseInfoOther";
    public static final String path_servicePrepare = "/waterproof/servicePrepare";
    /**
     * Most offline values here end in "Offline". path_offlineDet uses "offlineDet", and
     * path_thisServiceInfoOffline ends in "OfflineAct".
     */
    public static final String path_pipServicePictureOffline = "/waterproof/pipServicePictureOffline";
    public static final String path_baseInfoOtherOffline = "/waterproof/baseInfoOtherOffline";
    public static final String path_servicePrepareOffline = "/waterproof/servicePrepareOffline";
    public static final String path_recordActualUsageAddOffline = "/waterproof/recordActualUsageAddOffline";
    public static final String path_materialInfoAddOffline = "/waterproof/materialInfoAddOffline";
    public static final String path_baseInfoAddOffline = "/waterproof/baseInfoAddOffline";
    public static final String path_offlineDet = "/waterproof/offlineDet";
    public static final String path_servicePictureEntryOffline = "/waterproof/servicePictureEntryOffline";
    public static final String path_thisServiceInfoOffline = "/waterproof/thisServiceInfoOfflineAct";
    /**
     * The "/offline" group is separate from the offline entries under "/waterproof", and
     * "/offline/pressureMain" is a different value from "/other/pressureMain".
     */
    public static final String path_offline_list = "/offline/list";
    public static final String path_offline_add = "/offline/add";
    public static final String path_offline_pressureMain = "/offline/pressureMain";
    public static final String path_offline_vr = "/offline/vr";
    /**
     * Listed after the "/offline" group, but its value still starts with "/waterproof".
     */
    public static final String path_PressureCount = "/waterproof/PressureCount";
    public static final String path_order_transfer = "/order/transfer";
    /**
     * Six entries share the "/points" first segment, and "/points/count" is a different value from
     * "/other/jf/count".
     */
    public static final String path_points_confirm = "/points/confirm";
    public static final String path_points_count = "/points/count";
    public static final String path_points_detail= "/points/detail";
    public static final String path_points_exchange = "/points/exchange";
    public static final String path_points_payerEntry= "/points/payerEntry";
    public static final String path_points_waterPoints = "/points/waterPoints";



}
