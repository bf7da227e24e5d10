/*
 * Maps the main offline order table, eleven columns with the key first, onto OfflineModel through
 * BeanDao's reflective binding, and builds or drops the table from the same property list.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.OfflineModel;

/**
 * 表 OFFLINE_MODEL
 */
public class OfflineModelDao extends BeanDao<OfflineModel> {

    public static final String TABLENAME = "OFFLINE_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Order name, number and id are String properties, so createTable makes them TEXT columns;
         * orderId is not a numeric column here.
         */
        public final static Property OrderName = new Property(1, String.class, "orderName", false, "ORDER_NAME");
        public final static Property OrderNum = new Property(2, String.class, "orderNum", false, "ORDER_NUM");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        /**
         * int properties become INTEGER columns, and a NULL read back leaves the primitive field
         * unchanged instead of setting null.
         */
        public final static Property OrderServiceType = new Property(4, int.class, "orderServiceType", false, "ORDER_SERVICE_TYPE");
        public final static Property OrderServiceTypeName = new Property(5, String.class, "orderServiceTypeName", false, "ORDER_SERVICE_TYPE_NAME");
        public final static Property WaterProofType = new Property(6, int.class, "waterProofType", false, "WATER_PROOF_TYPE");
        public final static Property Flag = new Property(7, int.class, "flag", false, "FLAG");
        public final static Property VrContent = new Property(8, String.class, "vrContent", false, "VR_CONTENT");
        public final static Property ServiceCardNo = new Property(9, String.class, "serviceCardNo", false, "SERVICE_CARD_NO");
        /**
         * Ordinal 10 is the last of eleven, so BeanDao's field array has length 11 and this value
         * binds to slot 11 as epoch milliseconds.
         */
        public final static Property CreateTime = new Property(10, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    public OfflineModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, OfflineModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, OfflineModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
