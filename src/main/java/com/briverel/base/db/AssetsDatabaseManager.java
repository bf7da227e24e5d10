/*
 * Keeps one open read-only SQLiteDatabase per asset name in a process-wide map. getDatabase reuses
 * that database while it is open; otherwise it opens the file under Config.path, copying it out of
 * assets first when the file is not there. A file that already exists is opened as it is, whatever
 * the asset now holds.
 */
package com.briverel.base.db;

import android.database.sqlite.SQLiteDatabase;

import com.briverel.base.Config;
import com.briverel.base.base.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens, read-only, the databases shipped in assets. A database is opened from its copy under
 * Config.path (where AssetHelper copies address.db at start), copied first when missing.
 */
public class AssetsDatabaseManager {
    private static final AssetsDatabaseManager manager = new AssetsDatabaseManager();
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static AssetsDatabaseManager getManager() {
        return manager;
    }

    /**
     * Synchronized, so two threads asking for one name do not copy or open it twice. It returns
     * null only when the copy fails.
     */
    public synchronized SQLiteDatabase getDatabase(String assetDbName) {
        SQLiteDatabase db = databases.get(assetDbName);
        if (db != null && db.isOpen()) return db;
        // The asset name is appended to Config.path as it stands, with no separator added.
        File file = new File(Config.path + assetDbName);
        if (!file.exists() && !copy(assetDbName, file)) return null;
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(assetDbName, db);
        return db;
    }

    private boolean copy(String assetDbName, File to) {
        // Writes to name.tmp and then renames it, so a copy broken off part way never sits under
        // the real name and is simply redone on the next call.
        File tmp = new File(to.getPath() + ".tmp");
        try (InputStream in = BaseApplication.app.getAssets().open(assetDbName);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return tmp.renameTo(to);
    }
}
