/*
 * Describes a seven-column table of offline records to BeanDao, which reads and writes each listed
 * entity field by reflection; createTable and dropTable build or remove the table from TABLENAME
 * and Properties.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.BaseInfoOtherOfflineModel;

/**
 * 表 BASE_INFO_OTHER_OFFLINE_MODEL
 */
public class BaseInfoOtherOfflineModelDao extends BeanDao<BaseInfoOtherOfflineModel> {

    public static final String TABLENAME = "BASE_INFO_OTHER_OFFLINE_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * The two extra text columns sit between CONTENT and CREATE_TIME, so CreateTime has
         * ordinal 5 here. Inserting a property means renumbering every later ordinal, because
         * BeanDao binds by ordinal.
         */
        public final static Property PressureTestStr = new Property(3, String.class, "pressureTestStr", false, "PRESSURE_TEST_STR");
        public final static Property MaterialBillsStr = new Property(4, String.class, "materialBillsStr", false, "MATERIAL_BILLS_STR");
        public final static Property CreateTime = new Property(5, java.util.Date.class, "createTime", false, "CREATE_TIME");
        /**
         * A NULL SYNC_ONLINE leaves the primitive int field at its current value rather than
         * setting null.
         */
        public final static Property SyncOnline = new Property(6, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public BaseInfoOtherOfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BaseInfoOtherOfflineModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, BaseInfoOtherOfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
