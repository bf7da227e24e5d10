/*
 * Stores and reads search history rows in history_search through one shared SQLiteHelper. A lazily
 * created single instance owns the helper, and each insert, delete or query opens the database,
 * runs one statement and closes it again. Type codes from DBConfig separate the histories of
 * different searches, and the queries turn rows into HistoryEntity objects.
 */
package briverel.common.helper.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史记录DB操作
 * 1.表叫做history_search
 * 2.字段有3个：_id,content,type
 * 3.类型见 DBConfig
 */
public class SearchDataHelper {
    public static SearchDataHelper instance;
    private static SQLiteHelper helper;

    public static SearchDataHelper getInstance(Context context) {
        // The first call creates the instance with its context; later calls return that instance
        // and ignore their context argument.
        if (instance == null) {
            instance = new SearchDataHelper(context);
        }
        return instance;
    }

    private SearchDataHelper(Context context) {
        helper = new SQLiteHelper(context);
    }


    /**
     * 插入历史记录
     *
     * @param title 历史记录
     */
    public boolean insertHistoryData(String title, int type) {
        boolean flag = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        // The title is bound as a parameter, while the int type is joined into the SQL text. _id
        // is left out so SQLite assigns it. Nothing prevents duplicates, so saving the same title
        // twice adds two rows.
        String sql = "insert into " + SQLiteHelper.TABLE_NAME + "(" + SQLiteHelper.HTT_CONTENT + "," + SQLiteHelper.HTT_TYPE + ") " + "values (?," + type + ")";
        try {
            db.execSQL(sql, new Object[]{title});
        } catch (SQLException e) {
            // A failed insert, such as a null title hitting the NOT NULL content column, is
            // reported as false rather than thrown.
            flag = false;
        } finally {
            // Closing in finally releases the database on success and on failure alike.
            db.close();
        }
        return flag;
    }

    /**
     * 删除一条历史记录
     */
    public void deleteHistoryData(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // An id that matches no row deletes nothing and raises no error.
        db.delete(SQLiteHelper.TABLE_NAME, SQLiteHelper.HTT_ID + "=?",
                new String[]{id + ""});
        db.close();
    }

    /**
     * 删除同类型的历史记录
     */
    public void deleteHistoryDataByType(int type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Every row with this type code is removed, and rows of other types stay.
        db.execSQL("DELETE FROM " + SQLiteHelper.TABLE_NAME + " where " + SQLiteHelper.HTT_TYPE + "=" + type);
        db.close();
    }

    /**
     * 清空历史记录
     */
    public void clearHistoryData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row but keeps the table, so later inserts still work.
        db.execSQL("DELETE FROM " + SQLiteHelper.TABLE_NAME + ";");
        db.close();
    }

    /**
     * 根据搜索类型查询历史记录
     *
     * @param type 搜索类型
     */
    public List<HistoryEntity> queryHistoryDataByType(int type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<HistoryEntity> historyEntityList = new ArrayList<>();
        // Reads every row and filters by type in Java, not in the query. With stored types 65541,
        // 65541 and 65537, asking for 65541 returns two entities, in SQLite's order because no
        // ORDER BY is given.
        Cursor cursor = db.query(SQLiteHelper.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int ts = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.HTT_TYPE));
            if (ts == type) {
                HistoryEntity entity = new HistoryEntity();
                entity.setType(ts);
                entity.setId(cursor.getInt(cursor.getColumnIndex(SQLiteHelper.HTT_ID)));
                entity.setContent(cursor.getString(cursor.getColumnIndex(SQLiteHelper.HTT_CONTENT)));
                historyEntityList.add(entity);
            }
        }
        cursor.close();
        db.close();
        return historyEntityList;
    }

    /**
     * 查询全部历史记录
     */
    public List<HistoryEntity> queryAllHistoryData() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<HistoryEntity> historyEntityList = new ArrayList<>();
        Cursor cursor = db.query(SQLiteHelper.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            HistoryEntity entity = new HistoryEntity();
            entity.setId(cursor.getInt(cursor.getColumnIndex(SQLiteHelper.HTT_ID)));
            entity.setContent(cursor.getString(cursor.getColumnIndex(SQLiteHelper.HTT_CONTENT)));
            entity.setType(cursor.getInt(cursor.getColumnIndex(SQLiteHelper.HTT_TYPE)));
            historyEntityList.add(entity);
        }
        cursor.close();
        db.close();
        return historyEntityList;
    }

    /**
     * 关闭数据库
     */
    public void closeDataHelper() {
        // Closes the shared helper while the instance stays in place; a later getWritableDatabase
        // or getReadableDatabase call opens the database again.
        helper.close();
    }
}
