/*
 * Sets up the offline database with greenDAO. The constructor registers one DAO class per table,
 * newSession builds sessions from those registrations, and the static helpers create or drop the
 * same eleven tables in one fixed order. OpenHelper is abstract and overrides only onCreate, so a
 * subclass supplies any other open or upgrade behavior.
 */
package briverel.common.sqlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 离线数据库（water_plus.db）的入口：建表、版本与会话
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to OpenHelper; the helper compares it with the version
     * stored in the database file to choose between create and upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true the call can run on a database that already has some of these tables;
     * with false it fails on the first table that already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        OfflineModelDao.createTable(db, ifNotExists);
        BaseInfoOfflineModelDao.createTable(db, ifNotExists);
        BaseInfoOtherOfflineModelDao.createTable(db, ifNotExists);
        MaterialInfoOfflineModelDao.createTable(db, ifNotExists);
        PipServicePictureOfflineModelDao.createTable(db, ifNotExists);
        PressureMainModelDao.createTable(db, ifNotExists);
        RecordActualUsageOfflineModelDao.createTable(db, ifNotExists);
        ServicePicFsOfflineModelDao.createTable(db, ifNotExists);
        ServicePrepareOfflineModelDao.createTable(db, ifNotExists);
        TemplateModelDao.createTable(db, ifNotExists);
        ThisServiceInfoOfflineModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        OfflineModelDao.dropTable(db, ifExists);
        BaseInfoOfflineModelDao.dropTable(db, ifExists);
        BaseInfoOtherOfflineModelDao.dropTable(db, ifExists);
        MaterialInfoOfflineModelDao.dropTable(db, ifExists);
        PipServicePictureOfflineModelDao.dropTable(db, ifExists);
        PressureMainModelDao.dropTable(db, ifExists);
        RecordActualUsageOfflineModelDao.dropTable(db, ifExists);
        ServicePicFsOfflineModelDao.dropTable(db, ifExists);
        ServicePrepareOfflineModelDao.dropTable(db, ifExists);
        TemplateModelDao.dropTable(db, ifExists);
        ThisServiceInfoOfflineModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig by reading the DAO's TABLENAME and Properties.
        // DaoSession looks up every DAO in that map, so any DAO it creates must also be registered
        // here.
        registerDaoClass(OfflineModelDao.class);
        registerDaoClass(BaseInfoOfflineModelDao.class);
        registerDaoClass(BaseInfoOtherOfflineModelDao.class);
        registerDaoClass(MaterialInfoOfflineModelDao.class);
        registerDaoClass(PipServicePictureOfflineModelDao.class);
        registerDaoClass(PressureMainModelDao.class);
        registerDaoClass(RecordActualUsageOfflineModelDao.class);
        registerDaoClass(ServicePicFsOfflineModelDao.class);
        registerDaoClass(ServicePrepareOfflineModelDao.class);
        registerDaoClass(TemplateModelDao.class);
        registerDaoClass(ThisServiceInfoOfflineModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 新建时创建全部表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A fresh database has no tables yet, so false is used.
            createAllTables(db, false);
        }
    }
}
