/*
 * Describes one database operation, run against the database that isAddress selects. The query,
 * insert, update and delete variants hold their parameters until run is called with that database.
 */
package briverel.common.widget.addrsel.rxsql

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * 一次数据库操作；isAddress 为 true 时在地区库上执行，否则在本地库上执行
 */
abstract class RxSqlHelper<out T>(val isAddress: Boolean) {
    abstract fun run(db: SQLiteDatabase): T
}

class RxSqlQueryHelper<T>(private val deal: ICurDeal<T>, isAddress: Boolean = true) : RxSqlHelper<T>(isAddress) {
    /**
     * The open cursor goes straight to getDataFromCur, and nothing here closes it.
     */
    override fun run(db: SQLiteDatabase): T = deal.getDataFromCur(db.rawQuery(deal.sql, null))
}

class RxSqlInsertHelper(private val table: String, isAddress: Boolean = true) : RxSqlHelper<Long>(isAddress) {
    private var values = ContentValues()

    fun insert(values: ContentValues) {
        this.values = values
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    override fun run(db: SQLiteDatabase) = db.insert(table, null, values)
}

class RxSqlUpdateHelper(private val table: String, isAddress: Boolean = true) : RxSqlHelper<Int>(isAddress) {
    private var values = ContentValues()
    private var where: String? = null

    fun update(values: ContentValues) {
        this.values = values
    }

    fun setWhere(where: String?) {
        this.where = where
    }

    /**
     * A null where clause applies to every row; the return value is the number of rows changed.
     */
    override fun run(db: SQLiteDatabase) = db.update(table, values, where, null)
}

class RxSqlDeleteHelper(private val table: String, isAddress: Boolean = true) : RxSqlHelper<Int>(isAddress) {
    private var where: String? = null

    fun setWhere(where: String?) {
        this.where = where
    }

    override fun run(db: SQLiteDatabase) = db.delete(table, where, null)
}
