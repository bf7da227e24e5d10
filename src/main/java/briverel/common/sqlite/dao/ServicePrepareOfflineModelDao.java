/*
 * Maps ServicePrepareOfflineModel to a fourteen-column SQLite table through greenDAO. Properties
 * lists each column with its ordinal, Java type and stored name. The constructor passes the entity
 * class up to BeanDao, and the static createTable and dropTable delegate to BeanDao's helpers with
 * this class or with TABLENAME.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.ServicePrepareOfflineModel;

/**
 * 表 SERVICE_PREPARE_OFFLINE_MODEL
 */
public class ServicePrepareOfflineModelDao extends BeanDao<ServicePrepareOfflineModel> {

    public static final String TABLENAME = "SERVICE_PREPARE_OFFLINE_MODEL";

    /**
     * Ordinals run from 0 to 13 in declaration order. Id is the only primary key and is stored in
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property TamperPicVOStr = new Property(2, String.class, "tamperPicVOStr", false, "TAMPER_PIC_V_O_STR");
        public final static Property ServicingType = new Property(3, String.class, "servicingType", false, "SERVICING_TYPE");
        public final static Property DoorPicVOStr = new Property(4, String.class, "doorPicVOStr", false, "DOOR_PIC_V_O_STR");
        public final static Property MaterialListStr = new Property(5, String.class, "materialListStr", false, "MATERIAL_LIST_STR");
        /**
         * EnterPress and StartPress are stored as String, not as numbers, so any comparison or sum
         * has to parse them first.
         */
        public final static Property EnterPress = new Property(6, String.class, "enterPress", false, "ENTER_PRESS");
        public final static Property EnterPressAttachmentVOStr = new Property(7, String.class, "enterPressAttachmentVOStr", false, "ENTER_PRESS_ATTACHMENT_V_O_STR");
        public final static Property GentleAttachmentVOStr = new Property(8, String.class, "gentleAttachmentVOStr", false, "GENTLE_ATTACHMENT_V_O_STR");
        public final static Property StartPress = new Property(9, String.class, "startPress", false, "START_PRESS");
        public final static Property StartPressAttachmentVOStr = new Property(10, String.class, "startPressAttachmentVOStr", false, "START_PRESS_ATTACHMENT_V_O_STR");
        public final static Property WorkSite = new Property(11, String.class, "workSite", false, "WORK_SITE");
        public final static Property CreateTime = new Property(12, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncOnline = new Property(13, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public ServicePrepareOfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ServicePrepareOfflineModel.class);
    }

    /**
     * Delegates to BeanDao with this DAO class. MigrationHelper makes the same call for each class
     * it upgrades.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, ServicePrepareOfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
