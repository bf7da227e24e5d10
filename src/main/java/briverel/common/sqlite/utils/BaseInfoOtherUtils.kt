/*
 * Follows the same offline-table pattern as the base-info utility, for BaseInfoOtherOfflineModel
 * rows. It can insert with a sync flag and list every row. It can also find, delete or read the
 * sync flag by offlineId, and ignores a null or 0 id.
 */
package briverel.common.sqlite.utils

import java.util.Date
import briverel.common.sqlite.dao.BaseInfoOtherOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.BaseInfoOtherOfflineModel

/**
 * desc : 其他供应商的表操作类
 */

object BaseInfoOtherUtils {

    //存入
    fun insert(model: BaseInfoOtherOfflineModel?, syncOnline:Int? = 0): Long {
        // -1 means the model was null or no DAO was available; otherwise this holds the id from
        // insertOrReplace.
        var result:Long = -1
        if (model == null){
            return result
        }

        if (model.id == null){
            model.createTime = Date()
        }
        // Because the parameter is nullable, passing null leaves the model's current flag
        // untouched, so a row can be re-saved without changing it.
        syncOnline?.let {
            model.syncOnline = it
        }

        DbHelper.daoSession?.let {
            it.baseInfoOtherOfflineModelDao?.let {
                result= it.insertOrReplace(model)
            }
        }
        return result
    }

    //查询
    fun queryList(): List<BaseInfoOtherOfflineModel>{

        var list = DbHelper?.daoSession?.baseInfoOtherOfflineModelDao?.queryBuilder()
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
                DbHelper?.daoSession?.baseInfoOtherOfflineModelDao?.queryBuilder()
                    ?.where(BaseInfoOtherOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.buildDelete()
                    ?.executeDeleteWithoutDetachingEntities()
            }
        }
    }
    //根据offlineId查找
    fun getDetailByOfflineId(offlineId: Long?): BaseInfoOtherOfflineModel?{
        offlineId?.let {
            if (it != 0L){
                var result = DbHelper?.daoSession?.baseInfoOtherOfflineModelDao?.queryBuilder()
                    ?.where(BaseInfoOtherOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.list()
                // Only the first of possibly several rows with this offlineId is used.
                if (result != null && result.isNotEmpty()){
                    return result[0]
                }
            }
        }
        return null
    }

    //根据offlineId检查是否上传
    fun isUpload(offlineId: Long?): Int{
        // Returns 0 for a null or 0 id and for an id with no stored row.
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
