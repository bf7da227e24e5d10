/*
 * Stores, reads and deletes offline service-info records through the shared DAO session, keyed by
 * an offline id, and checks whether the JSON in a record's content has its required fields filled.
 * Reads and deletes treat a null or zero offline id as absent. When no DAO session is available,
 * inserts return -1, queries return an empty list or null, and deletes do nothing. isFill and
 * isUpload both read through getDetailByOfflineId, which takes the first matching row.
 */
package briverel.common.sqlite.utils

import java.util.Date

import briverel.common.kotlin.gson
import briverel.common.model.ThisServiceInfoModel
import briverel.common.sqlite.dao.ThisServiceInfoOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.ThisServiceInfoOfflineModel

/**
 * current package:briverel.common.sqlite.utils
 */
object ThisServiceInfoOfflineUtils {

    /**
     * Stamps a creation time only on records with no id yet, sets the sync flag, then inserts or
     * replaces the row; returns the row id, or -1 for a null model or a missing session.
     */
    fun insert(model: ThisServiceInfoOfflineModel?, syncOnline: Int = 0): Long = run {
        if (model == null) {
            -1L
        } else {
            if (model.id == null) {
                model.createTime = Date()
            }
            model.syncOnline = syncOnline
            DbHelper.daoSession?.thisServiceInfoOfflineModelDao?.insertOrReplace(model) ?: -1L
        }
    }

    fun queryList() = DbHelper.daoSession?.thisServiceInfoOfflineModelDao?.queryBuilder()?.list() ?: emptyList()

    fun getDetailByOfflineId(offlineId: Long?) = run {
        if (offlineId == null || offlineId == 0L) null else {
            // Matches on the offline id column; if several rows share that id, only the first in
            // the returned list is used.
            val list=DbHelper.daoSession?.thisServiceInfoOfflineModelDao?.queryBuilder()?.where(ThisServiceInfoOfflineModelDao.Properties.OfflineId.eq(offlineId))?.list()
            if (list.isNullOrEmpty()) null else list[0]
        }
    }

    fun isFill(offlineId: Long?, waterProofType: Int?): Boolean {
        if (offlineId == null || offlineId == 0L) {
            return false
        } else {
            getDetailByOfflineId(offlineId)?.content?.let {
                var bean = if (it.isEmpty()) {
                    null
                } else {
                    gson.fromJson(it, ThisServiceInfoModel::class.java)
                }
                if (bean == null) {
                    return false
                } else {
                    //判断是否出过势
                    var fill = true
                    // A presence value of "1" also needs the customer name; any other non-empty
                    // value counts as filled, so "0" with no name passes this step.
                    fill = if ("1" == bean.isPresent) {
                        !bean.isCustomerPresentName.isNullOrEmpty()
                    } else {
                        !bean.isPresent.isNullOrEmpty()
                    }
                    //防水类型为2时无需填写涂料类型
                    if (2 != waterProofType) {
                        // Paint type "99" needs the other text in place of a paint type; a null
                        // water-proof type still goes through this check.
                        if ("99" == bean.paintType) {
                            fill = fill && !bean.other.isNullOrEmpty()
                        } else {
                            fill = fill && !bean.paintType.isNullOrEmpty()
                        }
                    }
                    // All of contact type (non-null), contact person and phone (non-empty) must be
                    // set as well, on top of the earlier checks.
                    return fill && bean.contactType != null && !bean.contactPerson.isNullOrEmpty() && !bean.contactPersonPhone.isNullOrEmpty()
                }
            } ?: return false
        }
    }

    /**
     * Returns the stored sync flag of the matching record, or 0 when the id is null, zero or has
     * no record.
     */
    fun isUpload(offlineId: Long?): Int {
        if (offlineId == null || offlineId == 0L) {
            return 0
        } else {
            getDetailByOfflineId(offlineId)?.let {
                return it.syncOnline
            }
            return 0
        }
    }

    fun removeByOfflineId(offlineId: Long?) {
        if (!(offlineId == null || offlineId == 0L)) {
            // Deletes the matching rows directly in the database without detaching cached entities
            // from the session.
            DbHelper.daoSession?.thisServiceInfoOfflineModelDao?.queryBuilder()
                ?.where(ThisServiceInfoOfflineModelDao.Properties.OfflineId.eq(offlineId))?.buildDelete()?.executeDeleteWithoutDetachingEntities()
        }
    }
}
