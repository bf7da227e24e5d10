/*
 * Reads province, city and district rows from address.db through AssetsDatabaseManager, where each
 * row carries its own zone code and its parent's code. Both methods look up the children of a
 * given code: one returns only the first child, the other returns all of them.
 */
package briverel.common.helper.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briverel.base.db.AssetsDatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地址DB，读取 address.db 中的省市区数据
 */
public class AddressDataHelper {
    private final static String NAME_ADDRESS = "address.db";
    private final static String TABLE_ADDRESS = "ali_province_city_area_county_ing";

    /**
     * The filter is on parent_zone_code, so queryAddress(5) returns the first row whose parent is
     * 5, not the row whose own code is 5. Returns null when the database is not open or that code
     * has no children.
     */
    public static AddressEntity queryAddress(int id) {
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase(NAME_ADDRESS);
        if (db.isOpen()) {
            Cursor cursor = db.query(TABLE_ADDRESS, new String[]{"current_zone_code", "parent_zone_code", "name"}, "parent_zone_code = ?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int current_zone_code = cursor.getInt(0);
                int parent_zone_code = cursor.getInt(1);
                String name = cursor.getString(2);
                // The cursor is closed before the return, and the close below covers the path
                // where no row was found.
                cursor.close();
                return new AddressEntity(current_zone_code, parent_zone_code, name);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据父级Id查询地址数据
     */
    public static List<AddressEntity> queryAddressData(int id) {
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase(NAME_ADDRESS);
        List<AddressEntity> historyEntityList = new ArrayList<>();
        // A null column list reads every column, and rows arrive in SQLite's order because no
        // ORDER BY is given. A code with no children gives an empty list.
        Cursor cursor = db.query(TABLE_ADDRESS, null, "parent_zone_code = ?", new String[]{String.valueOf(id)}, null, null, null);
        while (cursor.moveToNext()) {
            AddressEntity entity = new AddressEntity();
            // Only the zone code and the name are copied, so parent_zone_code is not set on these
            // entities.
            entity.setId(cursor.getInt(cursor.getColumnIndex("current_zone_code")));
            entity.setContent(cursor.getString(cursor.getColumnIndex("name")));
            historyEntityList.add(entity);
        }
        cursor.close();
        return historyEntityList;
    }
}
