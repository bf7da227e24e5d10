/*
 * Saves, looks up and deletes service-preparation records through the shared DAO session, keyed by
 * the OfflineId column. getDetailByOrderId first resolves an order id to a record through
 * OfflineUtils, then uses that record's id as the offline id to match.
 */
package briverel.common.sqlite.utils

import briverel.common.sqlite.dao.ServicePrepareOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.ServicePrepareOfflineModel
import java.util.Date

object ServicePrepareUtils {
    /*
    * 添加数据
    * syncOnline 0未上传 1已上传
    * */
    fun insert(
        model: ServicePrepareOfflineModel?,
        syncOnline: Int = 0
    ): Long {
        if (model == null) {
            return -1
        }
        if (model.id == null) {
            model.createTime = Date()
        }
        // Each save overwrites syncOnline, which is 0 unless the caller passes 1.
        model.syncOnline = syncOnline
        return DbHelper.daoSession?.servicePrepareOfflineModelDao?.insertOrReplace(model) ?: -1
    }

    fun queryList(): MutableList<ServicePrepareOfflineModel>? {
        // Returns null rather than an empty list when no DAO session is available.
        return DbHelper.daoSession?.servicePrepareOfflineModelDao?.queryBuilder()?.list()
    }

    fun getDetailByOfflineId(offlineId: Long?): ServicePrepareOfflineModel? {
        // Only null stops the lookup here, and zero is queried like any other id.
        if (offlineId == null) {
            return null
        }
        val list = DbHelper.daoSession?.servicePrepareOfflineModelDao?.queryBuilder()?.where(
                ServicePrepareOfflineModelDao.Properties.OfflineId.eq(offlineId)
            )
            ?.list()
        if (list.isNullOrEmpty()) {
            return null
        }
        return list[0]
    }

    fun getDetailByOrderId(orderId: String?): ServicePrepareOfflineModel? {
        val model = OfflineUtils.getDetailByOrderId(orderId) ?: return null
        // Without a resolved record or its id there is nothing to match, so null is returned.
        val id = model.id ?: return null
        val list = DbHelper.daoSession?.servicePrepareOfflineModelDao?.queryBuilder()
            ?.where(ServicePrepareOfflineModelDao.Properties.OfflineId.eq(id))?.list()
        if (list.isNullOrEmpty()) {
            return null
        }
        return list[0]
    }

    fun removeByOfflineId(offlineId: Long?) {
        // Null and zero skip the delete entirely.
        if (offlineId == null || 0L == offlineId) {
            return
        }
        DbHelper.daoSession?.servicePrepareOfflineModelDao?.queryBuilder()?.where(
                ServicePrepareOfflineModelDao.Properties.OfflineId.eq(offlineId)
            )
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }
}
