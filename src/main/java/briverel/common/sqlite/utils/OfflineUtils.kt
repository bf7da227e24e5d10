/*
 * Stores offline work-order records in the OfflineModel table and helps screens decide when to use
 * or upload them. Every read goes through DbHelper.daoSession and returns the first matching row,
 * or null or an empty list when there is no session or no match. Writes use insertOrReplace, so a
 * model whose id already exists overwrites that row. Deleting by order id picks one of two sets of
 * per-module cleanup helpers by orderServiceType, then removes the OfflineModel row itself. The
 * two network calls post an order number and pass the returned orderId string to a callback.
 */
package briverel.common.sqlite.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.base.Config
import org.json.JSONObject
import briverel.common.kotlin.postJ
import briverel.common.model.FileModel
import briverel.common.sqlite.dao.OfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.IOfflineBase
import briverel.common.sqlite.model.OfflineModel
import briverel.common.widget.dialog.PromptDialog
import java.util.Date

object OfflineUtils {

    /**
     * 合并离线数据和文件
     */
    fun contact(
        list: List<FileModel>?,
        offlineList: List<FileModel>?,
    ): MutableList<FileModel> {
        // The result keeps every entry of list in its original order, then appends offline entries
        // that have no url or whose url list lacks. Example: list urls [a, b] and offline urls [b,
        // "", c] give [a, b, "", c].
        val listEd = mutableListOf<FileModel>()
        // When list is null this is null, so the check below is never true and only offline
        // entries with an empty url are kept.
        val array = list?.filter { !it.url.isNullOrEmpty() }?.map { it.url }
        list?.also {
            listEd.addAll(list)
        }
        offlineList?.forEach {
            if (it.url.isNullOrEmpty()) {
                listEd.add(it)
            }else if (array?.contains(it.url) == false) {
                listEd.add(it)
            }
        }
        return listEd
    }

    /**
     * 是否需要使用离线数据
     */
    fun isUserOfflineData(model: Any?) = Config.offlineFlag == 1 && model != null

    /**
     * 是否是离线非同步数据
     */
    fun isNoSyncOnline(model: IOfflineBase?) = Config.offlineFlag == 1 && model != null && !model.isSyncOnline()


    /**
     * 离线未同步数据时提示上传
     */
    fun showPromptUpload(
        ctx: Context,
        model: IOfflineBase?,
        upCallback: () -> Unit
    ) {
        // This overload asks for upload only when a model exists and reports that it is not yet
        // synced online.
        showPromptUpload(ctx, model != null && !model.isSyncOnline(), upCallback)
    }

    /**
     * 有离线数据可上传时提示上传
     */
    fun showPromptUpload(
        ctx: Context,
        isUpload: Boolean = false,
        upCallback: () -> Unit
    ) {
        // The dialog appears only in offline mode and when isUpload is true, and upCallback runs
        // only from the right-hand button.
        if (Config.offlineFlag == 1) {
            if (isUpload) {
                PromptDialog(ctx)
                    .setTitle("离线数据上传")
                    .setContent("该工单有离线数据可上传")
                    .setLeft("取消").setRight("上传")
                    .setPCancelable(false)
                    .isSingle().setRightListener {
                        upCallback()
                    }.show()
            }
        }
    }



    fun insert(model: OfflineModel): Long {
        // createTime is stamped only for new rows. Callers updating an existing row must carry its
        // createTime over, because the replace writes the field as given.
        if (model.id == null) {
            model.createTime = Date()
        }
        // Returns the row id from insertOrReplace, or -1 when there is no DAO session.
        return DbHelper.daoSession?.offlineModelDao?.insertOrReplace(model) ?: -1
    }

    fun queryList(): List<OfflineModel> = DbHelper.daoSession?.offlineModelDao?.queryBuilder()?.list() ?: emptyList()

    fun updateByOrderInfo(
        offlineId: Long?,
        orderNum: String?,
        orderId: String?
    ) {
        // Nothing is written when no row has this id. Otherwise the stored row is reloaded, flag
        // is set to 2 and the order fields are replaced before writing it back.
        getDetailById(offlineId)?.run{
            this.id = offlineId
            this.flag = 2
            this.orderNum = orderNum
            this.orderId = orderId
            DbHelper.daoSession?.offlineModelDao?.insertOrReplace(this)
        }
    }


    fun deleteByOrderId(orderId: String?) {
        // Matches on orderId alone, so the first row found is used whatever its waterProofType.
        getDetailByOrderId(orderId)?.also { model ->
            // 3: 防水工单
            if (model.orderServiceType == 3) {
                deleteById(model.id)
            } else {
                deleteOtherById(model.id)
            }
        }
    }

    /**
     * 移除离线数据
     */
    fun deleteById(offlineId: Long?) {
        // A null id and 0 both count as no id, and the method returns before touching any table.
        // The module rows are removed first and the OfflineModel row last.
        if ((offlineId ?: 0L) == 0L) return
        BaseInfoOfflineUtils.removeByOfflineId(offlineId)
        ThisServiceInfoOfflineUtils.removeByOfflineId(offlineId)
        RecordActualUsageOfflineUtils.removeByOfflineId(offlineId)
        ServicePicFsOfflineUtils.removeByOfflineId(offlineId)
        MaterialInfoOfflineUtils.removeByOfflineId(offlineId)
        removeByOfflineId(offlineId)
    }

    /**
     * 移除离线数据
     */
    fun deleteOtherById(offlineId: Long?) {
        // Same null and 0 guard and the same order as deleteById, but this clears the helpers used
        // for orders that are not of type 3.
        if ((offlineId ?: 0L) == 0L) return
        BaseInfoOtherUtils.removeByOfflineId(offlineId)
        ServicePrepareUtils.removeByOfflineId(offlineId)
        PressureMainUtils.removeByOfflineId(offlineId)
        removeByOfflineId(offlineId)
    }

    /**
     * 移除离线数据
     */
    fun removeByOfflineId(offlineId: Long?) {
        if ((offlineId ?: 0L) == 0L) return
        // Issues a single delete by primary key without loading the entity first.
        DbHelper.daoSession?.offlineModelDao?.queryBuilder()
            ?.where(OfflineModelDao.Properties.Id.eq(offlineId))
            ?.buildDelete()?.executeDeleteWithoutDetachingEntities()
    }

    fun updateVrContent(offlineId: Long?, content: String?) {
        if ((offlineId ?: 0L) == 0L) return
        // vrContent holds a JSON array of FileModel, and isUpload reads it in that form.
        getDetailById(offlineId)?.also { model ->
            model.vrContent = content
            DbHelper.daoSession?.offlineModelDao?.insertOrReplace(model)
        }
    }

    /**
     * 查询离线信息
     */
    fun getDetailById(id: Long?): OfflineModel? {
        if (id == null) return null
        return DbHelper.daoSession?.offlineModelDao?.queryBuilder()
            ?.where(OfflineModelDao.Properties.Id.eq(id))
            ?.list()?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * 是否已上传资料
     */
    fun isUpload(offlineId: Long?): Int {
        // Returns 1 only if vrContent parses to a list with at least one FileModel that has a
        // non-empty url. Example: [{"url":""}] gives 0. Parse errors are not caught here.
        return if ((offlineId ?: 0L) != 0L) {
            val model = getDetailById(offlineId)
            val content = model?.vrContent
            val array = if (content.isNullOrEmpty()) null else JSON.parseArray(content, FileModel::class.java)
            if (array?.firstOrNull { !it.url.isNullOrEmpty() } != null) 1 else 0
        }else 0
    }

    /**
     * 根据工单信息
     */
    fun getDetailByOrderId(orderId: String?, waterProofType: Int? = null): OfflineModel? {
        if (orderId.isNullOrEmpty()) return null
        // Without waterProofType only OrderId is compared. With it, both conditions must match.
        val list = if (waterProofType == null) {
            DbHelper.daoSession?.offlineModelDao
                ?.queryBuilder()
                ?.where(OfflineModelDao.Properties.OrderId.eq(orderId))?.list()
        } else {
            DbHelper.daoSession?.offlineModelDao
                ?.queryBuilder()
                ?.where(
                    OfflineModelDao.Properties.OrderId.eq(orderId),
                    OfflineModelDao.Properties.WaterProofType.eq(waterProofType)
                )?.list()
        }
        return list?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * 根据工单信息
     */
    fun getDetailByOrderNum(s: String?): OfflineModel? {
        // Unlike getDetailByOrderId, there is no guard for a null or empty order number.
        return DbHelper.daoSession?.offlineModelDao?.queryBuilder()
            ?.where(OfflineModelDao.Properties.OrderNum.eq(s))?.list()
            ?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * 根据工单号和防水类型查询防水工单
     */
    fun getWaterProofByOrderNum(s: String?, waterProofType: Int?): OfflineModel? {
        // Limited to orderServiceType 3, the type that deleteByOrderId treats as waterproofing.
        return DbHelper.daoSession?.offlineModelDao?.queryBuilder()
            ?.where(
                OfflineModelDao.Properties.OrderServiceType.eq(3),
                OfflineModelDao.Properties.OrderNum.eq(s),
                OfflineModelDao.Properties.WaterProofType.eq(waterProofType)
            )
            ?.list()?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /********************************************************离线网络********************************************************/

    /**
     * 绑定离线数据
     */
    fun bindOfflineOrder(
        ctx: AppCompatActivity,
        orderNum: String?,
        orderServiceType: Int?,
        waterProofType: Int? = null,
        isShow: Boolean = true,
        callback: ((data: String?) -> Unit)? = null
    ) {
        // The loading dialog is shown only for AbsActivity hosts, and onComplete hides it under
        // the same condition.
        if (isShow && ctx is AbsActivity<*>) ctx.show()
        ctx.postJ(
            "v1/app/order/bindOfflineOrder",
            Params().apply {
                put("orderNum", orderNum)
                put("orderServiceType", orderServiceType)
                // waterProofType is sent under the key servicingType.
                put("servicingType", waterProofType)
            },
            object : ReqSubscriber<JSONObject>() {
                override fun onSuccess(json: JSONObject?) {
                    // The callback runs only from onSuccess. It gets an empty string if the
                    // response has no orderId and null if the response is null.
                    callback?.invoke(json?.optString("orderId"))
                }

                override fun onComplete() {
                    super.onComplete()
                    if (isShow && ctx is AbsActivity<*>) ctx.dismissDialog()
                }
            }.setYesToast()
        )
    }
    /**
     * 根据工单号获取订单ID
     */
    fun getOrderIdByOrderNum(
        ctx: AppCompatActivity,
        orderNum: String?,
        isShow: Boolean = true,
        callback: ((data: String?) -> Unit)? = null
    ) {
        // Same show and dismiss pairing as bindOfflineOrder, but the request sends only the order
        // number.
        if (isShow && ctx is AbsActivity<*>) ctx.show()
        ctx.postJ(
            "v1/app/order/getOrderId",
            Params().apply {
                put("orderNum", orderNum)
            },
            object : ReqSubscriber<JSONObject>() {
                override fun onSuccess(json: JSONObject?) {
                    // As in bindOfflineOrder, the callback gets the orderId string only on
                    // success.
                    callback?.invoke(json?.optString("orderId"))
                }

                override fun onComplete() {
                    super.onComplete()
                    if (isShow && ctx is AbsActivity<*>) ctx.dismissDialog()
                }
            }.setYesToast()
        )
    }

}
