/*
 * Opens app screens by turning each call into a route path plus named extras, then handing the
 * built postcard to Router to navigate from the given Activity or Context. Every method except
 * buildLogin builds one postcard, chains withString, withInt, withLong or withParcelable for its
 * arguments, and calls navigation, so each extra key must match what the target screen reads.
 * Nullable numbers get defaults before sending: 0 for offline ids and the search index, 1 for
 * serviceType, orderServiceType and waterProofType. buildLogin only reads Config.isLogin and
 * reports through a callback and an RxBus event. No state is kept between calls.
 */
package briverel.common.helper.router

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.router.Router
import com.briverel.base.rxbus.RxBus
import briverel.common.R
import briverel.common.helper.db.DBConfig
import briverel.common.model.InlineServiceModel
import briverel.common.model.ParamModel

object RouterHelper {
    /**
     * Never navigates. It reports the login state through the optional callback, and when not
     * logged in it also posts an RxBus event with the values 2 and 1.
     */
    fun buildLogin(onSucess: ((Boolean) -> Unit)? = null) {
        // The logged-in branch returns early, so the RxBus event is posted only when
        // Config.isLogin is false.
        if (Config.isLogin) {
            onSucess?.invoke(true)
            return
        }
        // The callback gets false before the event is posted, so its work runs first. A null
        // callback is skipped and the event is still posted.
        onSucess?.invoke(false)
        RxBus.instance().post(2, 1)
    }

    fun buildAddService(act: AbsActivity, type: Int = 0, model: InlineServiceModel? = null) {
        // Type 3 selects the order service route; any other value, including the default 0,
        // selects the add-service route. Type is sent as an extra either way.
        val s = if (type == 3) {//订单下的  新增一个延长 转移 取消工单
            "/other/orderservice"
        } else
            "/service/addservice"
        val postcard = Router.instance().build(s)
            .withInt("type", type)
        // The model extra is added only when a model is given, so the target finds no "model" key
        // rather than a null value.
        if (model != null) {
            postcard.withParcelable("model", model)
        }
        postcard.navigation(act)

    }

    /**
     * A null id is sent as is. enterType defaults to 0.
     */
    fun buildUserInfo(act: Activity, id: String?, enterType: Int = 0) {
        Router.instance().build("/info/userinfo")
            .withString("id", id)
            .withInt("enterType", enterType)
            .navigation(act)
    }

    /**
     * The key here is "entryType", while buildUserInfo uses "enterType"; each must stay as its
     * target screen reads it.
     */
    fun buildWorkOrderDet(act: Activity, id: String?, entryType: Int) {
        Router.instance().build("/work/workdetail")
            .withString("id", id)
            .withInt("entryType", entryType)
            .navigation(act)
    }

    fun buildSearchGao(act: Activity, type: Int) {
        Router.instance().build("/searchgao/searchgao")
            .withInt("type", type)
            .navigation(act)
    }

    /**
     * Both type and entryType default to 1, so buildOrderDet(act, id) sends type 1 and entryType
     * 1.
     */
    fun buildOrderDet(act: Activity, id: String?, type: Int = 1, entryType: Int = 1) {
        Router.instance().build("/orderedt/orderdet")
            .withString("id", id)
            .withInt("type", type)
            .withInt("entryType", entryType)
            .navigation(act)
    }

    /**
     * The parameters come in the order subsidyId, orderid, but orderid is sent under "id". Callers
     * that swap the two strings send each value under the other key.
     */
    fun buildApplySubsidyDet(act: AbsActivity, subsidyId: String, orderid: String) {
        Router.instance().build("/form/subsidyDet")
            .withString("id", orderid)
            .withString("subsidyId", subsidyId)
            .navigation(act)
    }

    /**
     * Unlike buildApplySubsidyList, which takes type from the caller, this route always receives
     * type 1.
     */
    fun buildApplySubsidyAdd(act: AbsActivity, id: String) {
        Router.instance().build("/me/subsidy/add")
            .withString("id", id)
            .withInt("type", 1) //1为正常申请
            .navigation(act)
    }

    /**
     * Takes any Context, so it can be called from outside an Activity.
     */
    fun buildMessage(act: Context) {
        Router.instance().build("/message/msg")
            .navigation(act)
    }

    /**
     * Sends a caller-chosen type; buildApplySubsidyAdd opens a different route and fixes type to
     * 1.
     */
    fun buildApplySubsidyList(act: AbsActivity, id: String, type: Int) {
        Router.instance().build("/me/subsidy")
            .withString("id", id)
            .withInt("type", type)
            .navigation(act)
    }

    fun buildFortune(act: AbsActivity, type: Int) {
        Router.instance().build("/fortune/fortune")
            .withInt("type", type).navigation(act)
    }

    fun buildMyOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/order/MyOrderForm")
            .withInt("type", type).navigation(act)
    }

    fun buildWorkOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/order/workorder")
            .withInt("type", type).navigation(act)
    }

    /**
     * Null tid or pid is replaced by an empty string, so the target always receives String extras.
     * For example, buildpostDet(act, "5") sends tid "5" and pid "".
     */
    fun buildpostDet(act: Activity, tid: String?, pid: String? = null) {
        Router.instance().build("/post/postdetail")
            .withString("tid", tid ?: "").withString("pid", pid ?: "").navigation(act)
    }

    fun buildAuthCard(act: AbsActivity) {
        Router.instance().build("/me/bank/auth")
            .navigation(act)
    }


    fun buildBankCard(act: AbsActivity) {
        Router.instance().build("/me/bank/card")
            .navigation(act)
    }

    fun buildIntegralDet(act: AbsActivity) {
        Router.instance().build("/integral/integraldet")
            .navigation(act)
    }

    fun buildIntegralSingle(act: AbsActivity, id: String) {
        Router.instance().build("/integral/integralsigle")
            .withString("id", id)
            .navigation(act)
    }

    fun buildGiftDet(act: AbsActivity, type: Int) {
        Router.instance().build("/gift/giftdet")
            .withInt("type", type)
            .navigation(act)
    }

    /**
     * Both order values may be null and are sent unchanged.
     */
    fun buildVRMake(act: AbsActivity, orderId: String?, orderNum: String?) {
        Router.instance().build("/other/vr/make")
            .withString("orderId", orderId)
            .withString("orderNum", orderNum)
            .navigation(act)
    }

    /**
     * This is the only method that needs an AppCompatActivity as its caller.
     */
    fun buildSetting(act: AppCompatActivity) {
        Router.instance().build("/me/setting")
            .navigation(act)
    }

    fun buildOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/me/order")
            .withInt("type", type)
            .navigation(act)
    }


    //单独的流程（需要传业务id）
    fun buildProcess(act: Activity, id: String?, type: Int = 1) {
        // A call whose second argument is a String or null resolves to this overload. An Int
        // second argument resolves to the payment password overload below.
        Router.instance().build("/me/process")
            .withString("id", id)
            .withInt("type", type)
            .navigation(act)
    }

    //0 设置支付密码，其他 修改支付密码
    fun buildProcess(act: AbsActivity, type: Int) {
        // Only 0 picks the setup route; any other value picks the update route. For example, type
        // 2 opens "/me/pwd/pay/update".
        val s = if (type == 0) {
            "/me/pwd/pay/setup"
        } else
            "/me/pwd/pay/update"
        Router.instance().build(s)
            .withInt("type", 0)
            .navigation(act)
    }

    //通用搜索
    fun buildCommonSearchAct(act: Context, type: Int) {
        // The caller's type is passed through unchanged for the search screen to read.
        Router.instance().build("/me/common/search")
            .withInt("type", type)
            .navigation(act)
    }

    fun buildCommonQuestionAct(act: Context) {
        Router.instance().build("/me/common/question")
            .navigation(act)
    }

    fun buildFriendAct(act: Context) {
        Router.instance().build("/me/invite/friend")
            .navigation(act)
    }

    //收货地址
    fun buildSubsidyExchangeAddressAct(act: Context) {
        Router.instance().build("/other/address")
            .navigation(act)
    }

    //积分兑换
    fun buildExchange(act: Context) {
        Router.instance().build("/other/PATH_exchange")
            .navigation(act)
    }


    //积分明細
    fun buildJfDetailAct(act: Context) {
        Router.instance().build("/other/jf/detail")
            .navigation(act)
    }


    //积分統計
    fun buildJfCountAct(act: Context) {
        Router.instance().build("/other/jf/count")
            .navigation(act)
    }

    // 登記加壓
    fun buildSmartPressure(act: Context) {
        Router.instance().build("/other/smartPressure")
            .navigation(act)
    }

    //藍牙列表
    fun buildBluetoothList(act: Context) {
        Router.instance().build("/other/bluetoothList")
            .navigation(act)
    }

    //加壓數據錄入頁面
    fun buildPressureEnter(act: Context) {
        Router.instance().build("/other/pressureEnter")
            .navigation(act)
    }

    //首次加壓測試
    fun buildPressureMain(act: Context, orderId: String?) {
        // orderId may be null and is sent unchanged. buildRepressingMain sends the same key to its
        // own route.
        Router.instance().build("/other/pressureMain")
            .withString("orderId", orderId)
            .navigation(act)
    }


    //第二次加壓測試
    fun buildRepressingMain(act: Context, orderId: String?) {
        Router.instance().build("/other/repressingMain")
            .withString("orderId", orderId)
            .navigation(act)
    }


    //按DBConfig中的搜索类型选择目标页面，未知类型没有目标页面
    @JvmOverloads
    fun buildSearch(
        activity: Activity,
        type: Int,
        keyword: String,
        model: ParamModel? = null,
        index: Int? = null,
        bigType: Int = 0
    ) {
        // The if-else chain compares type with the DBConfig constants in order, and the first
        // equal constant decides the route.
        var s: String? = "/search/searchall"
        if (type == DBConfig.TYPE_SEARCH_CUSTOMER)
            s = "/me/customer"
        else if (type == DBConfig.TYPE_SEARCH_CODE_SECURITY)
            s = "/me/code/security"
        else if (type == DBConfig.TYPE_SEARCH_DIAGRAM)
            s = "/me/diagram"
        else if (type == DBConfig.TYPE_SEARCH_FRIEND)
            s = "/me/friend"
        else if (type == DBConfig.TYPE_SEARCH_TRACT_USER)
            s = "/me/trackUser"
        else if (type == DBConfig.TYPE_SEARCH_ORDER)
            // This is the same route buildOrder opens, but this call sends "keyword", "index" and
            // "bigType" instead of "type".
            s = "/me/order"
        else if (type == DBConfig.TYPE_SEARCH_SUBSIDY)
            s = "/me/subsidy/search"
        else if (type == DBConfig.TYPE_SEARCH_SUBSIDY_EXAMINE)
            s = "/me/subsidy/examine/search"
        else if (type == DBConfig.TYPE_SEARCH_INTEGRAL)
            s = "/me/integral"
        else if (type == DBConfig.TYPE_SEARCH_THEME)
            // Same route as buildTheme, but this call sends search extras instead of "typeName"
            // and "typeId".
            s = "/theme/theme"
        else if (type == DBConfig.TYPE_SEARCH_ALL || type == DBConfig.TYPE_SEARCH_ALL)
            s = "/search/searchall"
        else if (type == DBConfig.TYPE_MYORDERFORM)
            // TYPE_MYORDERFORM and TYPE_WORK_ORDER reach the routes that buildMyOrder and
            // buildWorkOrder open, but with the search extras in place of "type".
            s = "/order/MyOrderForm"
        else if (type == DBConfig.TYPE_WORK_ORDER)
            s = "/order/workorder"
        else if (type == DBConfig.TYPE_SEARCH_MATE)
            s = "/me/mate"
        else if (type == DBConfig.TYPE_SEARCH_POINTS_CONFIRM)
            // Same route as buildPointsConfirm, without a "payerInfoId" extra.
            s = "/points/confirm"
        else
            s = null
        // The "keyword", "index" and "bigType" extras are sent for every type. A null index is sent as 0.
        val postcard = Router.instance().build(s)
            .withString("keyword", keyword)
            .withInt("index", index ?: 0)
            .withInt("bigType", bigType)
        // As in buildAddService, the model is attached only when non-null.
        if (model != null) {
            postcard.withParcelable("model", model)
        }
        postcard.navigation(activity)
    }

    /**
     * Unlike buildAddService and buildSearch, the model is attached even when it is null.
     */
    fun buildPreviewService(activity: Activity, model: InlineServiceModel?, type: Int) {
        Router.instance().build("/service/previewService")
            .withParcelable("model", model)
            .withInt("type", type)
            .navigation(activity)
    }

    /*1基础信息录入
     * constructionOrTestType 施工類型（1：施工，2：檢測,11:加固）
     * type 类型 1：正常流程   2：修改
    */
    fun buildBaseInfoAdd(act: Context, orderId: String?, constructionOrTestType: Int, type: Int) {
        // Both numbers go to the target unchanged; orderId may be null.
        Router.instance().build("/waterproof/baseInfoAdd")
            .withString("orderId", orderId)
            .withInt("constructionOrTestType", constructionOrTestType)
            .withInt("type", type)
            .navigation(act)
    }

    //1:详情,2:修改用的
    fun buildWaterproofDet(act: Context, orderId: String?, type: Int) {
        Router.instance().build("/waterproof/det")
            .withString("orderId", orderId)
            .withInt("type", type)
            .navigation(act)
    }

    //防水完结订单
    fun buildOrderEnd(act: Context, orderId: String?) {
        Router.instance().build("/waterproof/orderEnd")
            .withString("orderId", orderId)
            .navigation(act)
    }

    //其他檢測監測  接管道
    fun buildOrderEndOther(act: Context, orderId: String?, serviceType: Int?, code: String? = null) {
        // A null serviceType is sent as 1. code defaults to null and is sent unchanged, so
        // buildOrderEndOther(act, id, null) sends serviceType 1 and a null code.
        Router.instance().build("/waterproof/orderEndOther")
            .withString("orderId", orderId)
            .withString("code", code)
            .withInt("serviceType", serviceType ?: 1)
            .navigation(act)
    }

    //人員管理  管道  施工
    fun buildOrderEndSg(act: Context, orderId: String?) {
        Router.instance().build("/waterproof/orderEndSg")
            .withString("orderId", orderId)
            .navigation(act)
    }

    //防水收款 :type:1:订单详情进入,2：允許銀行卡二次拍照的需求,3:内嵌拍照
    fun buildWaterproofAssignOrder(act: Context, orderId: String?, type: Int) {
        // type is passed through unchanged; its meanings are listed in the comment above.
        Router.instance().build("/waterproof/WaterproofAssignOrder")
            .withString("orderId", orderId)
            .withInt("type", type)
            .navigation(act)
    }

    //工單轉移
    fun buildOrderTransfer(act: Context, orderId: String?) {
        // orderId is sent under the key "id", not "orderId" as on the waterproof routes.
        Router.instance().build("/order/transfer")
            .withString("id", orderId)
            .navigation(act)
    }


    //收費并準備服務 施工
    fun buildServicePrepare(act: Context, orderId: String?) {
        Router.instance().build("/waterproof/servicePrepare")
            .withString("orderId", orderId)
            .navigation(act)
    }

    //收費并準備服務 离线施工
    fun buildServicePrepareOffline(act: Context, offlineId: Long?) {
        // A null offlineId is sent as 0L, so the target always gets a Long. The other offline
        // routes below do the same, for example null becomes 0 and 42 stays 42.
        Router.instance().build("/waterproof/servicePrepareOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //施工图片录入
    fun buildPipServicePicture(act: Context, orderId: String?) {
        Router.instance().build("/waterproof/pipServicePicture")
            .withString("orderId", orderId)
            .navigation(act)
    }


    //vr拍摄中心(施工) 可以按建筑和管道布局展示
    fun buildBaseInfoOther(act: Context, orderId: String?, type: Int = 1) {
        // type defaults to 1 when the caller omits it.
        Router.instance().build("/waterproof/baseInfoOther")
            .withString("orderId", orderId)
            .withInt("type", type)
            .navigation(act)
    }


    //計算公式
    fun buildPressureCount(act: Context) {
        Router.instance().build("/waterproof/PressureCount")
            .navigation(act)
    }


    //serviceNo 加壓的時候才有
    //orderServiceType 訂單服務類型 1:延長工時黃色  2:轉移工單綠色  3:取消工單紅色 4:特殊申訴 藍色  5問題申述 紫色
    fun buildOrderService(
        act: Context,
        orderServiceType: Int,
        serviceNo: String? = null,
        type: Int = 0
    ) {
        // Same route as buildAddService with type 3, but this call sends "orderServiceType",
        // "serviceNo" and "type" and no "model". serviceNo defaults to null and type to 0.
        Router.instance().build("/other/orderservice")
            .withString("serviceNo", serviceNo)
            .withInt("orderServiceType", orderServiceType)
            .withInt("type", type)
            .navigation(act)
    }

    fun buildTheme(act: Context, typeName: String?, typeId: String?) {
        // Both strings may be null and are sent unchanged.
        Router.instance().build("/theme/theme")
            .withString("typeName", typeName)
            .withString("typeId", typeId)
            .navigation(act)
    }

    //我的帖子
    fun buildMyPost(act: Context) {
        Router.instance().build("/post/mypost")
            .navigation(act)
    }


    //1新增帖子 2帖子修改
    fun buildPost(act: Context, isEdit: Int) {
        // Passes R.anim.slide_in_bottom as the enter animation and 0 as the exit value for this
        // route only.
        Router.instance().build("/post/post")
            .withInt("isEdit", isEdit)
            .withTransition(R.anim.slide_in_bottom, 0)
            .navigation(act)
    }

    //离线服务工单主页   //orderServiceType 訂單服務類型 1:施工 2:监测
    fun buildOfflineAdd(
        act: Context,
        orderNum: String? = null,
        orderServiceType: Int?,
        waterProofType: Int? = null
    ) {
        // orderNum defaults to null. A null orderServiceType or waterProofType is each sent as 1,
        // so buildOfflineAdd(act, orderServiceType = 2) sends orderServiceType 2 and
        // waterProofType 1.
        Router.instance().build("/offline/add")
            .withString("orderNum", orderNum)
            .withInt("orderServiceType", orderServiceType ?: 1)
            .withInt("waterProofType", waterProofType ?: 1)   //默认为1防水 监测不用传
            .navigation(act)
    }

    //离线服务工单列表
    fun buildOfflineList(act: Context) {
        Router.instance().build("/offline/list")
            .navigation(act)
    }

    //施工 基础信息录入
    fun buildBaseInfoAddOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/baseInfoAddOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //离线 材料信息添加
    fun buildMaterialInfoAddOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/materialInfoAddOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //记录实际施工用量
    fun buildRecordActualUsageAddOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/recordActualUsageAddOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //这里服务信息
    fun buildThisServiceInfoOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/thisServiceInfoOfflineAct")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //施工图片录入
    // 1：基础信息录入 在左上角有此图标
    // 2：VR拍摄中心 在右上角有此图标
    // 3：点击锁图标跳此页面
    // 4：在服务准备界面点击进入此页面
    // 5：在服务信息界面点击进入此页面
    fun buildServicePictureEntryOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/servicePictureEntryOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //离线VR拍摄中心(施工)
    fun buildBaseInfoOtherOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/baseInfoOtherOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    //离线施工图片录入
    fun buildPipServicePictureOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/waterproof/pipServicePictureOffline")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    /**
     * 離線vr
     */
    fun buildVROffline(act: Context, offlineId: Long?) {
        Router.instance().build("/offline/vr")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }

    /**
     * 防水离线主页面
     */
    fun buildPressureMainOffline(act: Context, offlineId: Long?) {
        Router.instance().build("/offline/pressureMain")
            .withLong("offlineId", offlineId ?: 0)
            .navigation(act)
    }


    /**
     * 离线工单详情附带服务录入页面
     */
    fun buildOfflineDet(act: Context, offlineId: Long?) {
        // This offline route reads the id under "id", while the other offline routes use
        // "offlineId"; a null offlineId still becomes 0.
        Router.instance().build("/waterproof/offlineDet")
            .withLong("id", offlineId ?: 0)
            .navigation(act)
    }


    /**
     * 用水积分支付款详情确认页面
     */
    fun buildPointsConfirm(act: Context, payerInfoId: String?) {
        // payerInfoId may be null; the same key is used by the count, exchange, detail and payer
        // entry routes below.
        Router.instance().build("/points/confirm")
            .withString("payerInfoId", payerInfoId)
            .navigation(act)
    }

    /**
     * 查看统计
     */
    fun buildPointsCount(act: Context, payerInfoId: String?) {
        Router.instance().build("/points/count")
            .withString("payerInfoId", payerInfoId)
            .navigation(act)
    }

    /**
     * roType 1：用户进入
     * 2：物业进入
     * 3:政府端的用户详情
     */
    fun buildPointsDetail(act: Context, roType: Int, payerInfoId: String? = null) {
        // The roType parameter is sent under the key "roleType". payerInfoId defaults to null.
        Router.instance().build("/points/detail")
            .withInt("roleType", roType)
            .withString("payerInfoId", payerInfoId)
            .navigation(act)
    }

    /**
     * 用水积分兑换
     */
    fun buildPointsExchange(act: Context, payerInfoId: String?) {
        Router.instance().build("/points/exchange")
            .withString("payerInfoId", payerInfoId)
            .navigation(act)
    }

    /**
     * 领取
     */
    fun buildWaterPoints(act: Context) {
        Router.instance().build("/points/waterPoints")
            .navigation(act)
    }

    /**
     * 获取下级用户详情
     */
    fun buildPointsEntry(act: Context, payerInfoId: String?) {
        // Route path is "/points/payerEntry" although the method is named buildPointsEntry;
        // callers only see the method name.
        Router.instance().build("/points/payerEntry")
            .withString("payerInfoId", payerInfoId)
            .navigation(act)
    }

}
