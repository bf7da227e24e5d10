/*
 * Opens the app's greenDAO-backed SQLite database either by name or from a given file, and carries
 * its tables across schema upgrades. The name constructor leaves file null and isUseLocation
 * false, so both database getters fall through to the parent helper. The File constructor sets
 * both fields, and the getters then open that file directly whenever it exists. On upgrade, the
 * parent's step runs first, then each listed DAO table is passed to MigrationHelper in turn.
 */
package briverel.common.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.greenrobot.greendao.database.Database;

import briverel.common.sqlite.dao.BaseInfoOfflineModelDao;
import briverel.common.sqlite.dao.BaseInfoOtherOfflineModelDao;
import briverel.common.sqlite.dao.DaoMaster;
import briverel.common.sqlite.dao.MaterialInfoOfflineModelDao;
import briverel.common.sqlite.dao.OfflineModelDao;
import briverel.common.sqlite.dao.PipServicePictureOfflineModelDao;
import briverel.common.sqlite.dao.PressureMainModelDao;
import briverel.common.sqlite.dao.RecordActualUsageOfflineModelDao;
import briverel.common.sqlite.dao.ServicePicFsOfflineModelDao;
import briverel.common.sqlite.dao.ServicePrepareOfflineModelDao;
import briverel.common.sqlite.dao.TemplateModelDao;
import briverel.common.sqlite.dao.ThisServiceInfoOfflineModelDao;

/**
 * 继承OpenHelper实现onUpgrade方法
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {
    private File file;
    /**
     * True only after the File constructor; every use tests it before file, so the null file left
     * by the name constructor is never dereferenced.
     */
    private boolean isUseLocation=false;
    public MyOpenHelper(Context context, String name) {
        super(context, name, null);
    }
    public MyOpenHelper(Context context, File file) {
        // Only the file's bare name reaches the parent, so when the file is missing the fallback
        // opens a database of that name in the app's default database folder, not at this path.
        super(context, file.getName(), null);
        this.file=file;
        this.isUseLocation=true;
    }
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        if (oldVersion<newVersion){
            MigrationHelper.migrate(db, OfflineModelDao.class);
            MigrationHelper.migrate(db, ThisServiceInfoOfflineModelDao.class);
            MigrationHelper.migrate(db, BaseInfoOfflineModelDao.class);
            MigrationHelper.migrate(db, RecordActualUsageOfflineModelDao.class);
            MigrationHelper.migrate(db, MaterialInfoOfflineModelDao.class);
            MigrationHelper.migrate(db, ServicePicFsOfflineModelDao.class);

            // 模板列表
            MigrationHelper.migrate(db, TemplateModelDao.class);
            // 服务准备
            MigrationHelper.migrate(db, ServicePrepareOfflineModelDao.class);
            // 基础信息（其它页面）
            MigrationHelper.migrate(db, BaseInfoOtherOfflineModelDao.class);
            // 压力测试（主要）
            MigrationHelper.migrate(db, PressureMainModelDao.class);
            // PIP服务图片（离线存储）
            MigrationHelper.migrate(db, PipServicePictureOfflineModelDao.class);
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Opening through SQLiteDatabase directly bypasses the helper's version check, so onCreate
        // and onUpgrade do not run for this handle.
        if (isUseLocation && file.exists()){
            return SQLiteDatabase.openDatabase(file.getPath(),null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (isUseLocation && file.exists()){
            return SQLiteDatabase.openOrCreateDatabase(file.getPath(),null);
        }
        return super.getWritableDatabase();
    }

}
