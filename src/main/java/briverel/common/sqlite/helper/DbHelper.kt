/*
 * Opens water_plus.db once, on first access, and exposes the single DaoSession that every table
 * utility reads and writes through.
 */
package briverel.common.sqlite.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.briverel.base.base.application.BaseApplication
import briverel.common.sqlite.dao.DaoMaster
import briverel.common.sqlite.dao.DaoSession

/**
 * desc :数据库助手
 */

object DbHelper {
    /**
     * Built lazily from a writable connection, so the first caller pays the cost of opening the
     * database.
     */
    val daoSession: DaoSession? by lazy {
        var openHelper: MyOpenHelper = MyOpenHelper(BaseApplication.app as Context?,"water_plus.db")
        var db: SQLiteDatabase = openHelper.getWritableDatabase()
        var daoMaster: DaoMaster = DaoMaster(db)
        var inner: DaoSession = daoMaster.newSession()
        inner
    }
}
