/*
 * Maps a nine-column picture record, keyed by _id and carrying an offlineId column, onto
 * PipServicePictureOfflineModel through BeanDao. Most columns are TEXT, and createTable and
 * dropTable build or remove the table from these definitions.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.PipServicePictureOfflineModel;

/**
 * 表 PIP_SERVICE_PICTURE_OFFLINE_MODEL
 */
public class PipServicePictureOfflineModelDao extends BeanDao<PipServicePictureOfflineModel> {

    public static final String TABLENAME = "PIP_SERVICE_PICTURE_OFFLINE_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property ServicePicListContent = new Property(2, String.class, "servicePicListContent", false, "SERVICE_PIC_LIST_CONTENT");
        public final static Property BrandTgListContent = new Property(3, String.class, "brandTgListContent", false, "BRAND_TG_LIST_CONTENT");
        public final static Property GentleContent = new Property(4, String.class, "gentleContent", false, "GENTLE_CONTENT");
        /**
         * The entity field name here is "VideoContent" with a capital V. BeanDao looks it up with
         * getDeclaredField by exactly this name, so the entity field must be spelled the same or
         * building the DAO fails.
         */
        public final static Property VideoContent = new Property(5, String.class, "VideoContent", false, "VIDEO_CONTENT");
        /**
         * createTable quotes this exact column name, so queries must use EXIT_IDS_V_O_CONTENT as
         * written.
         */
        public final static Property ExitIdsVOContent = new Property(6, String.class, "exitIdsVOContent", false, "EXIT_IDS_V_O_CONTENT");
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "CREATE_TIME");
        /**
         * The int syncOnline is bound as a long and read back with getInt.
         */
        public final static Property SyncOnline = new Property(8, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public PipServicePictureOfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, PipServicePictureOfflineModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, PipServicePictureOfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
