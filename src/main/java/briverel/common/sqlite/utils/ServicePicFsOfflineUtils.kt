/*
 * Saves, looks up and deletes offline service-picture records through the shared DAO session,
 * matching on the OfflineId column. Each record's content holds a JSON array of pictures, and
 * isFill reads it to check whether the pictures have reached 100 percent.
 */
package briverel.common.sqlite.utils

import com.alibaba.fastjson.JSON
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.dao.ServicePicFsOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.ServicePicFsOfflineModel
import java.util.Date

object ServicePicFsOfflineUtils {
    /*
    * 添加数据
    * */
    fun insert(
        model: ServicePicFsOfflineModel?
    ): Long {
        if (model == null) {
            return -1
        }
        // Only a record without a primary key is new and gets a creation time, and unlike the
        // usage records syncOnline is saved as the model already carries it.
        if (model.id == null) {
            model.createTime = Date()
        }
        return DbHelper.daoSession?.servicePicFsOfflineModelDao?.insertOrReplace(model) ?: -1
    }

    fun queryList(): List<ServicePicFsOfflineModel> {
        return DbHelper.daoSession?.servicePicFsOfflineModelDao?.queryBuilder()?.list() ?: emptyList()
    }

    fun getDetailByOfflineId(offlineId: Long?): ServicePicFsOfflineModel? {
        // Null and zero both count as no id, and when several rows share the offline id the first
        // one the query returns is used.
        if (offlineId == null || 0L == offlineId) {
            return null
        }
        val list = DbHelper.daoSession?.servicePicFsOfflineModelDao?.queryBuilder()?.where(
                ServicePicFsOfflineModelDao.Properties.OfflineId.eq(offlineId)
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
                ServicePictureModel::class.java
            )
        }
        if (list.isNullOrEmpty()) {
            return false
        }
        // filled only when every picture has finished uploading (100%)
        val firstOrNull = list.firstOrNull { it.percentageOffline != 100 }
        // At least two pictures are also required, so one picture at 100 gives false, two at 100
        // give true, and two where one is at 40 give false.
        return firstOrNull == null && list.size > 1
    }

    fun isUpload(offlineId: Long?): Int {
        val detail = getDetailByOfflineId(offlineId)
        // A missing record reads as 0.
        return detail?.syncOnline ?: 0
    }

    fun removeByOfflineId(offlineId: Long?) {
        if (offlineId == null || 0L == offlineId) {
            return
        }
        DbHelper.daoSession?.servicePicFsOfflineModelDao?.queryBuilder()?.where(
                ServicePicFsOfflineModelDao.Properties.OfflineId.eq(offlineId)
            )
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }
}
