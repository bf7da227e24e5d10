/*
 * Keeps the pressure-gauge test record of an offline entry in the greenDAO session from DbHelper,
 * keyed by offline id. Lookups by order id go through OfflineUtils to find that id first. isFill
 * decides completeness from the test result fields and two gson-parsed image JSON strings, and
 * isUpload reports the stored syncOnline flag.
 */
package briverel.common.sqlite.utils

import java.util.Date
import briverel.common.kotlin.gson
import briverel.common.kotlin.isEmptyAll
import briverel.common.model.FileModel
import briverel.common.sqlite.dao.PressureMainModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.PressureMainModel

object PressureMainUtils {

    fun insert(entity: PressureMainModel?, syncOnline: Int = 0): Long {
        entity ?: return -1
        if (entity.id == null) {
            entity.createTime = Date()
        }
        entity.syncOnline = syncOnline
        return DbHelper.daoSession?.pressureMainModelDao?.insertOrReplace(entity) ?: -1
    }

    /**
     * Returns null, not an empty list, when the session or DAO is missing.
     */
    fun queryList(): MutableList<PressureMainModel>? {
        return DbHelper.daoSession?.pressureMainModelDao?.queryBuilder()?.list()
    }

    // 通过offlineId，获取详情
    fun getDetailByOfflineId(offlineId: Long?): PressureMainModel? {
        // Only null is rejected here, so 0 is queried like any other id; isFill and isUpload
        // screen out 0 before calling this.
        if (offlineId == null) {
            return null
        }
        return DbHelper.daoSession?.pressureMainModelDao?.queryBuilder()
            ?.where(PressureMainModelDao.Properties.OfflineId.eq(offlineId))
            ?.list()
            ?.firstOrNull()
    }

    // 获取压力表测试信息
    fun getDetailByOrderId(orderId: String?): PressureMainModel? {
        // The offline record's own id is the key this table stores as offlineId; an unknown order
        // gives null.
        val offlineId = OfflineUtils.getDetailByOrderId(orderId)?.id ?: return null
        return DbHelper.daoSession?.pressureMainModelDao?.queryBuilder()
            ?.where(PressureMainModelDao.Properties.OfflineId.eq(offlineId))
            ?.list()
            ?.firstOrNull()
    }

    // 判断是否填写了
    fun isFill(offlineId: Long?): Boolean {
        if (offlineId == null || offlineId == 0L) {
            return false
        }

        // 检查数据
        val detail = getDetailByOfflineId(offlineId)

        // 压力测试数据
        val pressureFill = if (detail != null && detail.isIntelligentTest == 2) {
            !detail.endPress.isNullOrEmpty() && detail.manualPassPressureTest != null
        } else {
            !detail?.pressureTestData.isNullOrEmpty() && detail?.passPressureTest != null
        }
        if (!pressureFill) {
            return false
        }

        // 开始测试图片
        val startImg = detail?.deviceImageStr?.takeIf { it.isNotEmpty() }?.let {
            gson.fromJson(it, FileModel::class.java)
        }
        // The checks run in order, first results, then the start image, then the end image, and
        // the first check that fails returns false.
        if (startImg.isEmptyAll()) {
            return false
        }

        // 结束测试图片
        val endImg = detail?.endTestImageStr?.takeIf { it.isNotEmpty() }?.let {
            gson.fromJson(it, FileModel::class.java)
        }

        return !endImg.isEmptyAll()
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
        DbHelper.daoSession?.pressureMainModelDao?.queryBuilder()
            ?.where(PressureMainModelDao.Properties.OfflineId.eq(offlineId))
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }

}
