/*
 * Maps the fifteen-column pressure record onto PressureMainModel through BeanDao, which fills each
 * field named in Properties by reflection; createTable and dropTable build or remove the table
 * from the same list.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.PressureMainModel;

/**
 * 表 PRESSURE_MAIN_MODEL
 */
public class PressureMainModelDao extends BeanDao<PressureMainModel> {

    public static final String TABLENAME = "PRESSURE_MAIN_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OfflineId = new Property(1, Long.class, "offlineId", false, "OFFLINE_ID");
        /**
         * The four image columns are String properties and become TEXT columns; BeanDao copies
         * their values unchanged.
         */
        public final static Property StartPressureImageStr = new Property(2, String.class, "startPressureImageStr", false, "START_PRESSURE_IMAGE_STR");
        public final static Property StartTestImageStr = new Property(3, String.class, "startTestImageStr", false, "START_TEST_IMAGE_STR");
        public final static Property DeviceImageStr = new Property(4, String.class, "deviceImageStr", false, "DEVICE_IMAGE_STR");
        public final static Property EndTestImageStr = new Property(5, String.class, "endTestImageStr", false, "END_TEST_IMAGE_STR");
        /**
         * These three int flags become INTEGER columns. BeanDao binds them as longs and reads them
         * back with getInt, and a NULL leaves the primitive field as it was.
         */
        public final static Property PassPressureTest = new Property(6, int.class, "passPressureTest", false, "PASS_PRESSURE_TEST");
        public final static Property ManualPassPressureTest = new Property(7, int.class, "manualPassPressureTest", false, "MANUAL_PASS_PRESSURE_TEST");
        public final static Property IsIntelligentTest = new Property(8, int.class, "isIntelligentTest", false, "IS_INTELLIGENT_TEST");
        /**
         * The test data and the three press readings are String properties, so they are stored as
         * TEXT, and any numeric handling happens outside the DAO.
         */
        public final static Property PressureTestData = new Property(9, String.class, "pressureTestData", false, "PRESSURE_TEST_DATA");
        public final static Property EnterPress = new Property(10, String.class, "enterPress", false, "ENTER_PRESS");
        public final static Property StartPress = new Property(11, String.class, "startPress", false, "START_PRESS");
        public final static Property EndPress = new Property(12, String.class, "endPress", false, "END_PRESS");
        /**
         * Ordinal 13 means bind slot 14 and cursor column offset + 13; the ordinals here must stay
         * contiguous from 0 to 14 to match BeanDao's fifteen-slot field array.
         */
        public final static Property CreateTime = new Property(13, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncOnline = new Property(14, int.class, "syncOnline", false, "SYNC_ONLINE");
    }

    public PressureMainModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, PressureMainModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, PressureMainModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
