/*
 * Upgrades each given greenDAO table and keeps its rows. A table that does not exist yet is only
 * created, because there is nothing to copy.
 */
package briverel.common.sqlite.helper;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import briverel.common.sqlite.dao.BeanDao;

/**
 * 升级时迁移表：旧表改名为临时表，按新结构建表，拷回两边都有的列，删临时表
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Names are double-quoted so that table names which clash with SQL keywords still
            // parse.
            String table = "\"" + config.tablename + "\"", temp = "\"" + config.tablename + "_TEMP\"";
            List<String> oldColumns = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) oldColumns.add(cursor.getString(1));
            }
            // The rename comes first so the original name is free when the new table is built.
            if (!oldColumns.isEmpty()) db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
            BeanDao.createTable(db, false, daoClass);
            if (oldColumns.isEmpty()) continue;
            List<String> kept = new ArrayList<>();
            // Walks the new layout and keeps only the columns the old table had. For example, old
            // {_id, CONTENT} and new {_id, CONTENT, SYNC_ONLINE} copy just _id and CONTENT.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) kept.add("\"" + column + "\"");
            }
            String columns = TextUtils.join(",", kept);
            db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + columns + " FROM " + temp);
            db.execSQL("DROP TABLE " + temp);
        }
    }
}
