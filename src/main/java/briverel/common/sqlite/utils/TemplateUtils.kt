/*
 * Keeps a single template record, because insert overwrites the row getDetail finds instead of
 * adding another.
 */
package briverel.common.sqlite.utils

import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.TemplateModel
import java.util.Date

object TemplateUtils {
    /*
    * 添加数据
    * */
    fun insert(
        model: TemplateModel?
    ): Long {
        if (model == null) {
            return -1
        }
        val detail = getDetail()
        // Taking the existing row's id makes insertOrReplace overwrite it, and createTime is set
        // only when the table is empty.
        model.id = detail?.id
        if (model.id == null) {
            model.createTime = Date()
        }
        return DbHelper.daoSession?.templateModelDao?.insertOrReplace(model) ?: -1
    }

    fun getDetail(): TemplateModel? {
        val list = DbHelper.daoSession?.templateModelDao?.queryBuilder()?.list()
        return if (list.isNullOrEmpty()) {
            null
        } else {
            // The last row of the unordered query is taken.
            list.last()
        }
    }
}
