/*
 * Pairs a query's SQL text with the code that turns its cursor into a result.
 */
package briverel.common.widget.addrsel.rxsql

import android.database.Cursor

/**
 * 一次查询：sql 语句与从游标读出结果
 */
interface ICurDeal<T> {
    val sql: String

    fun getDataFromCur(cur: Cursor?): T
}
