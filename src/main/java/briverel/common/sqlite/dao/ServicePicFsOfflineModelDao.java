/*
 * Maps ServicePicFsOfflineModel to a nine-column SQLite table through greenDAO. Construction goes
 * through BeanDao with the entity class. createTable and dropTable are static, so they can run
 * before any DAO instance exists.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.ServicePicFsOfflineModel;

/**
 * 表 SERVICE_PIC_FS_OFFLINE_MODEL
 */
public class ServicePicFsOfflineModelDao extends BeanDao<ServicePicFsOfflineModel> {

    public static final String TABLENAME = "SERVICE_PIC_FS_OFFLINE_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property PressureTestStr = new Property(3, String.class, "pressureTestStr", false, "PRESSURE_TEST_STR");
        /**
         * The stored names split VO into V_O, so EXIT_V_O_STR and GENTLE_V_O_STR are the real
         * column names. Migration copies data by these exact strings.
         */
        public final static Property ExitVOStr = new Property(4, String.class, "exitVOStr", false, "EXIT_V_O_STR");
        public final static Property GentleVOStr = new Property(5, String.class, "gentleVOStr", false, "GENTLE_V_O_STR");
        /**
         * The property name keeps its capital B, as the model's field BrandTgContent does.
         */
        public final static Property BrandTgContent = new Property(6, String.class, "BrandTgContent", false, "BRAND_TG_CONTENT");
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncOnline = new Property(8, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public ServicePicFsOfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ServicePicFsOfflineModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, ServicePicFsOfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
