/*
 * One shared manager serves two databases. One is a read-only address database opened from the
 * directory given to setPath; the other is a writable local.db, created with the pipeNew table on
 * first use.
 */
package briverel.common.widget.addrsel.rxsql

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication

/**
 * 数据库：地区库（从 assets 拷到 path 下，只读）与本地库 local.db（表 pipeNew）
 */
class DBManager private constructor() {
    private var path: String? = null
    private var address: SQLiteDatabase? = null
    private val local by lazy {
        object : SQLiteOpenHelper(BaseApplication.app, "local.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS pipeNew(id INTEGER PRIMARY KEY AUTOINCREMENT, pipeid TEXT, content TEXT, flag INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
    }

    fun setPath(path: String?) {
        this.path = path
    }

    @Synchronized
    fun getDatabase(isAddress: Boolean): SQLiteDatabase {
        if (!isAddress) return local
        // The path is concatenated without a separator, so the value given to setPath must end
        // with one. The first open is cached, so later setPath calls no longer change which
        // database is used.
        return address ?: SQLiteDatabase.openDatabase(path + Config.DB_ADDRESS_NAME, null, SQLiteDatabase.OPEN_READONLY).also { address = it }
    }

    companion object {
        private val INSTANCE = DBManager()

        @JvmStatic
        fun get() = INSTANCE
    }
}
