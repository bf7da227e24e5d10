/*
 * Keeps offline service-picture records in the greenDAO session from DbHelper, keyed by offline
 * id. Writes stamp createTime on new rows and use insertOrReplace, and isFill and isUpload both
 * read the first row found for an offline id. A missing session makes writes return -1 and reads
 * return empty or null.
 */
package briverel.common.sqlite.utils

import com.alibaba.fastjson.JSON
import java.util.Date
import briverel.common.model.FileModel
import briverel.common.model.FloorModel
import briverel.common.sqlite.dao.PipServicePictureOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.PipServicePictureOfflineModel

object PipServicePictureOfflineUtils {

    /**
     * Returns the stored row id, or -1 for a null entity or a missing session; syncOnline is
     * always overwritten, defaulting to 0.
     */
    fun insert(entity: PipServicePictureOfflineModel?, syncOnline: Int = 0): Long {
        entity ?: return -1
        if (entity.id == null) {
            entity.createTime = Date()
        }
        entity.syncOnline = syncOnline
        return DbHelper.daoSession?.pipServicePictureOfflineModelDao?.insertOrReplace(entity) ?: -1
    }

    // 保存，不修改syncOnline
    fun insertTg(entity: PipServicePictureOfflineModel?): Long {
        entity ?: return -1
        if (entity.id == null) {
            entity.createTime = Date()
        }
        return DbHelper.daoSession?.pipServicePictureOfflineModelDao?.insertOrReplace(entity) ?: -1
    }

    fun queryList(): List<PipServicePictureOfflineModel> {
        return DbHelper.daoSession?.pipServicePictureOfflineModelDao?.queryBuilder()?.list() ?: emptyList()
    }

    // offline id
    fun getDetailByOfflineId(offlineId: Long?): PipServicePictureOfflineModel? {
        // Null and 0 both mean no record; when several rows match, the first one listed wins.
        return if (offlineId == null || offlineId == 0L) {
            null
        } else {
            DbHelper.daoSession?.pipServicePictureOfflineModelDao?.queryBuilder()
                ?.where(PipServicePictureOfflineModelDao.Properties.OfflineId.eq(offlineId))
                ?.list()
                ?.firstOrNull()
        }
    }

    // 判断是否填写了
    fun isFill(offlineId: Long?, isFloor: Boolean): Boolean {
        if (offlineId == null || offlineId == 0L) {
            return false
        }

        val detail = getDetailByOfflineId(offlineId)

        // 河道图片检索
        val riverChannel = detail?.exitIdsVOContent
            ?.takeIf { it.isNotEmpty() }
            ?.let { JSON.parseArray(it, FileModel::class.java) }
            ?.firstOrNull { !it.firstLocalurl.isNullOrEmpty() }

        val floorModels = detail?.servicePicListContent
            ?.takeIf { it.isNotEmpty() }
            ?.let { JSON.parseArray(it, FloorModel::class.java) }

        // 井室图片检索
        val well = if (isFloor) {
            // Every floor needs a piping entry holding a picture with a local url; an empty floor
            // list passes, and a missing one yields null.
            floorModels?.all { floor ->
                floor.pipingPicList?.any {
                    it.pics?.any { data -> !data?.firstLocalurl.isNullOrEmpty() } ?: false
                } ?: false
            }
        } else {
            // Only the first floor is checked, so a picture that exists only on floor two gives
            // false.
            floorModels?.firstOrNull()?.pipingPicList?.firstOrNull {
                it.pics?.any { data -> !data?.firstLocalurl.isNullOrEmpty() } ?: false
            } != null
        }

        // Compared with true because the floor branch can yield null.
        return riverChannel != null && well == true
    }

    // 判断是否上传了
    fun isUpload(offlineId: Long?): Int {
        if (offlineId == null || offlineId == 0L) {
            return 0
        }
        return getDetailByOfflineId(offlineId)?.syncOnline ?: 0
    }

    // 删除
    fun removeByOfflineId(offlineId: Long?) {
        if (offlineId == null || offlineId == 0L) {
            return
        }
        // Deletes all rows with this offline id in one statement; entities already loaded stay in
        // the session cache.
        DbHelper.daoSession?.pipServicePictureOfflineModelDao?.queryBuilder()
            ?.where(PipServicePictureOfflineModelDao.Properties.OfflineId.eq(offlineId))
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }

}
