/*
 * Saves, looks up and deletes offline actual-usage records through the shared DAO session. Lookups
 * and the delete match on the OfflineId column, and with no session insert gives -1 while lookups
 * give an empty list or null.
 */
package briverel.common.sqlite.utils

import com.alibaba.fastjson.JSON
import briverel.common.sqlite.dao.RecordActualUsageOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.RecordActualUsageOfflineModel
import java.util.Date

object RecordActualUsageOfflineUtils {
    /*
    * 添加数据
    * syncOnline 0未上传 1已上传
    * */
    fun insert(
        model: RecordActualUsageOfflineModel?,
        syncOnline: Int = 0
    ): Long {
        if (model == null) {
            return -1
        }
        if (model.id == null) {
            // Only a record without a primary key is new and gets a creation time, while a
            // replaced row keeps whatever createTime the model already carries.
            model.createTime = Date()
        }
        // syncOnline is overwritten on every save, so re-saving an uploaded record without passing
        // 1 marks it as not uploaded again.
        model.syncOnline = syncOnline
        return DbHelper.daoSession?.recordActualUsageOfflineModelDao?.insertOrReplace(model) ?: -1
    }

    fun queryList(): List<RecordActualUsageOfflineModel> {
        return DbHelper.daoSession?.recordActualUsageOfflineModelDao?.queryBuilder()?.list() ?: emptyList()
    }

    fun getDetailByOfflineId(offlineId: Long?): RecordActualUsageOfflineModel? {
        // Zero counts as no id, and when several rows share an offline id the first one the query
        // returns is used.
        if (offlineId == null || 0L == offlineId) {
            return null
        }
        val list = DbHelper.daoSession?.recordActualUsageOfflineModelDao?.queryBuilder()?.where(
                RecordActualUsageOfflineModelDao.Properties.OfflineId.eq(offlineId)
            )
            ?.list()
        if (list.isNullOrEmpty()) {
            return null
        }
        return list[0]
    }

    fun isFill(offlineId: Long?): Boolean {
        val detail = getDetailByOfflineId(offlineId)
        val content = detail?.content
        val list = if (content.isNullOrEmpty()) {
            null
        } else {
            JSON.parseArray(
                content,
                RecordActualUsageOfflineModel::class.java
            )
        }
        // True only when content parses into a non-empty array, so no record or empty content
        // gives false.
        return !list.isNullOrEmpty()
    }

    fun isUpload(offlineId: Long?): Int {
        val detail = getDetailByOfflineId(offlineId)
        // A missing record reads as 0, the same as not uploaded.
        return detail?.syncOnline ?: 0
    }

    fun removeByOfflineId(offlineId: Long?) {
        if (offlineId == null || 0L == offlineId) {
            return
        }
        DbHelper.daoSession?.recordActualUsageOfflineModelDao?.queryBuilder()?.where(
                RecordActualUsageOfflineModelDao.Properties.OfflineId.eq(offlineId)
            )
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }
}
