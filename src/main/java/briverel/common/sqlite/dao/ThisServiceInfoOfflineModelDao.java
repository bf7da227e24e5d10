/*
 * Maps ThisServiceInfoOfflineModel to a five-column SQLite table through greenDAO: an _id key, an
 * OFFLINE_ID link, a CONTENT text, CREATE_TIME and the SYNC_ONLINE flag. Construction and the
 * static create and drop helpers delegate to BeanDao.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.ThisServiceInfoOfflineModel;

/**
 * 表 THIS_SERVICE_INFO_OFFLINE_MODEL
 */
public class ThisServiceInfoOfflineModelDao extends BeanDao<ThisServiceInfoOfflineModel> {

    public static final String TABLENAME = "THIS_SERVICE_INFO_OFFLINE_MODEL";

    /**
     * The columns and ordinals are the same as in RecordActualUsageOfflineModelDao, so only
     * TABLENAME tells the two tables apart.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncOnline = new Property(4, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public ThisServiceInfoOfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ThisServiceInfoOfflineModel.class);
    }

    /**
     * Delegates to BeanDao, which builds the table from this DAO class.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, ThisServiceInfoOfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
