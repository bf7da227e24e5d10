/*
 * Creates the history_search table in jxsData.db on first open, with an auto-assigned id, the
 * search text and a type code per row. SearchDataHelper does all reads and writes through this
 * helper.
 */
package briverel.common.helper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述：历史记录DB
 * 1.表叫做history_search
 * 2.字段有3个：_id,content,type
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "jxsData.db";
    public static String TABLE_NAME = "history_search";
    public static String HTT_ID = "_id";
    public static String HTT_CONTENT = "content";
    public static String HTT_TYPE = "type";

    public SQLiteHelper(Context context) {
        // SQLiteOpenHelper compares version 1 with the version stored in the file to choose
        // between onCreate and onUpgrade.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sb = "CREATE TABLE " + TABLE_NAME + "(" +
                HTT_ID + " INTEGER NOT NULL PRIMARY KEY," +
                HTT_CONTENT + " TEXT NOT NULL ," +
                HTT_TYPE + " INTEGER NOT NULL DEFAULT 0" + ")";
        db.execSQL(sb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
