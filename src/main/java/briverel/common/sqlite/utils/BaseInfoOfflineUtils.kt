/*
 * Stores and reads offline base-info rows, each keyed by an offlineId, through the shared session
 * from DbHelper. Inserts stamp new rows and record the sync flag. Lookups, deletes and the fill
 * and upload checks all filter on offlineId and treat a null or 0 id as having no record. isFill
 * and isUpload go through getDetailByOfflineId, so they see only the first matching row.
 */
package briverel.common.sqlite.utils

import java.util.Date
import briverel.common.kotlin.gson
import briverel.common.model.BaseInfoModel
import briverel.common.sqlite.dao.BaseInfoOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.BaseInfoOfflineModel

/**
 * desc : 基础信息离线的表操作类
 */

object BaseInfoOfflineUtils {

    //存入
    fun insert(model: BaseInfoOfflineModel?,syncOnline:Int = 0): Long {
        // Stays -1 when the model is null or no DAO is available; otherwise it holds the row id
        // returned by insertOrReplace.
        var result:Long = -1
        if (model == null){
            return result
        }

        // Only a model without an id gets a fresh createTime, so re-saving a loaded row keeps the
        // time it already carries.
        if (model.id == null){
            model.createTime = Date()
        }
        // Always overwritten, so saving without the argument resets the flag to 0.
        model.syncOnline = syncOnline

        DbHelper.daoSession?.let {
            it.baseInfoOfflineModelDao?.let {
                result= it.insertOrReplace(model)
            }
        }
        return result
    }

    //查询
    fun queryList(): List<BaseInfoOfflineModel>{

        var list = DbHelper?.daoSession?.baseInfoOfflineModelDao?.queryBuilder()
            ?.list()

        if (list == null){
            return emptyList()
        }

        return list
    }

    //根据offlineId删除
    fun removeByOfflineId(offlineId: Long?){
        offlineId?.let {
            if (it != 0L){
                DbHelper?.daoSession?.baseInfoOfflineModelDao?.queryBuilder()
                    ?.where(BaseInfoOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.buildDelete()
                    ?.executeDeleteWithoutDetachingEntities()
            }
        }
    }
    //根据offlineId查找
    fun getDetailByOfflineId(offlineId: Long?): BaseInfoOfflineModel?{
        offlineId?.let {
            if (it != 0L){
                var result = DbHelper?.daoSession?.baseInfoOfflineModelDao?.queryBuilder()
                    ?.where(BaseInfoOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.list()
                // Several rows may share an offlineId; only the first in query order is returned.
                if (result != null && result.isNotEmpty()){
                    return result[0]
                }
            }
        }
        return null
    }
    //根据offlineId检查是否填写了
    fun isFill(offlineId: Long?,waterproofType:Int?): Boolean{
        var result = false

        offlineId?.let {
            if (it != 0L){
                getDetailByOfflineId(it)?.let {
                    it.content?.let {
                        // content holds a BaseInfoModel as JSON; empty content leaves the result
                        // false.
                        var baseInfoModel = if (it.isNullOrEmpty()) null else gson.fromJson(it, BaseInfoModel::class.java)
                        baseInfoModel?.let {

                            //客户名称、电话、安装位置、玩数、类型、施工类型
                            if (baseInfoModel.customerName.isNullOrEmpty() || baseInfoModel.customerPhone.isNullOrEmpty()
                                || baseInfoModel.installFlag.isNullOrEmpty() || baseInfoModel.waterFlag.isNullOrEmpty()
                                || baseInfoModel.waterType.isNullOrEmpty() || baseInfoModel.constructType.isNullOrEmpty()
                            ){
                                // If any one of the six fields is null or empty, the record counts
                                // as unfilled.
                                return result
                            }

                            result = true
                        }
                    }
                }
            }
        }

        return result
    }

    //根据offlineId检查是否上传
    fun isUpload(offlineId: Long?): Int{
        // Returns 0 for a null, 0 or unknown offlineId, the same value a row saved with the
        // default flag carries.
        var result = 0

        offlineId?.let {
            if (it != 0L){
                getDetailByOfflineId(it)?.let {
                    result = it.syncOnline
                }
            }
        }

        return result
    }
}
