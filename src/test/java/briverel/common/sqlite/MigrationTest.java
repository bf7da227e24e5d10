/*
 * Rebuilds the order table in an older shape holding one row, runs the helper's upgrade from
 * version 1 to one past the current schema, and reads the row back through the generated DAO. The
 * final query shows that the upgrade added the service card column while keeping the row.
 */
package briverel.common.sqlite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import briverel.common.sqlite.dao.DaoMaster;
import briverel.common.sqlite.dao.OfflineModelDao;
import briverel.common.sqlite.helper.MyOpenHelper;
import briverel.common.sqlite.model.OfflineModel;

/**
 * An app upgrade keeps the offline orders already stored, also when a table gains a column.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void upgradeKeepsStoredOrdersAndAddsNewColumns() {
        MyOpenHelper helper = new MyOpenHelper(RuntimeEnvironment.getApplication(), "migrate.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        // the order table as an older version had it: no service card column yet
        db.execSQL("DROP TABLE \"OFFLINE_MODEL\"");
        // The table has only three columns, so the upgrade has to add every other column the DAO
        // selects, or the query below fails.
        db.execSQL("CREATE TABLE \"OFFLINE_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"ORDER_NAME\" TEXT, \"ORDER_NUM\" TEXT)");
        db.execSQL("INSERT INTO \"OFFLINE_MODEL\" (\"ORDER_NAME\", \"ORDER_NUM\") VALUES (?, ?)", new Object[]{"卫生间防水", "A100"});

        // The raw database is wrapped as a greenDAO Database, the type onUpgrade takes.
        helper.onUpgrade(new StandardDatabase(db), 1, DaoMaster.SCHEMA_VERSION + 1);

        OfflineModel model = new DaoMaster(db).newSession().getOfflineModelDao().queryBuilder()
                .where(OfflineModelDao.Properties.OrderNum.eq("A100")).unique();
        assertEquals("卫生间防水", model.getOrderName());
        // Selecting the column raises an error if it is absent, and a count of 1 also shows the
        // stored row survived.
        try (Cursor c = db.rawQuery("SELECT \"SERVICE_CARD_NO\" FROM \"OFFLINE_MODEL\"", null)) {
            assertEquals(1, c.getCount());
        }
    }
}
