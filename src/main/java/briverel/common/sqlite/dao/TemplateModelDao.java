/*
 * Maps TemplateModel to SQLite through greenDAO as one row of list strings: pipes, floors,
 * waterproofing headers, construction, checks, manifolds and several product lists. It has no
 * OFFLINE_ID or SYNC_ONLINE column, so its rows carry no link to an offline order and no sync
 * state. The constructor and the static create and drop helpers delegate to BeanDao.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.model.TemplateModel;

/**
 * 表 TEMPLATE_MODEL
 */
public class TemplateModelDao extends BeanDao<TemplateModel> {

    /**
     * dropTable uses this name, and greenDAO's DaoConfig reads it, which is how MigrationHelper
     * gets the table name.
     */
    public static final String TABLENAME = "TEMPLATE_MODEL";

    /**
     * Every column except _id and CREATE_TIME is a String, so each list is held as a single text
     * value per row.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PipeList = new Property(1, String.class, "pipeList", false, "PIPE_LIST");
        public final static Property FloorList = new Property(2, String.class, "floorList", false, "FLOOR_LIST");
        public final static Property WaterproofHeaderList = new Property(3, String.class, "waterproofHeaderList", false, "WATERPROOF_HEADER_LIST");
        public final static Property ConstructList = new Property(4, String.class, "constructList", false, "CONSTRUCT_LIST");
        public final static Property CheckList = new Property(5, String.class, "checkList", false, "CHECK_LIST");
        public final static Property ManifoldList = new Property(6, String.class, "manifoldList", false, "MANIFOLD_LIST");
        public final static Property SpecialProductList = new Property(7, String.class, "specialProductList", false, "SPECIAL_PRODUCT_LIST");
        public final static Property PipeProductList = new Property(8, String.class, "pipeProductList", false, "PIPE_PRODUCT_LIST");
        public final static Property FloorProductList = new Property(9, String.class, "floorProductList", false, "FLOOR_PRODUCT_LIST");
        public final static Property WaterproofProductList = new Property(10, String.class, "waterproofProductList", false, "WATERPROOF_PRODUCT_LIST");
        public final static Property CreateTime = new Property(11, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    public TemplateModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TemplateModel.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TemplateModelDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
