/*
 * Builds and holds one DAO per offline table for one session. The constructor takes the
 * configurations DaoMaster registered and gives each DAO its own copy with an identity scope of
 * the requested type. It then registers the DAO under its entity class, so the session's generic
 * entity methods can route to it. The getters return these same instances for the session's whole
 * life, so entities loaded through one getter share that DAO's cache.
 */
package briverel.common.sqlite.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.model.BaseInfoOfflineModel;
import briverel.common.sqlite.model.BaseInfoOtherOfflineModel;
import briverel.common.sqlite.model.MaterialInfoOfflineModel;
import briverel.common.sqlite.model.PipServicePictureOfflineModel;
import briverel.common.sqlite.model.PressureMainModel;
import briverel.common.sqlite.model.RecordActualUsageOfflineModel;
import briverel.common.sqlite.model.ServicePicFsOfflineModel;
import briverel.common.sqlite.model.ServicePrepareOfflineModel;
import briverel.common.sqlite.model.TemplateModel;
import briverel.common.sqlite.model.ThisServiceInfoOfflineModel;

/**
 * 离线数据库会话：每张表一个DAO
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Assigned once in the constructor; every getter returns the same instance.
     */
    private final OfflineModelDao offlineModelDao;
    private final BaseInfoOfflineModelDao baseInfoOfflineModelDao;
    private final BaseInfoOtherOfflineModelDao baseInfoOtherOfflineModelDao;
    private final MaterialInfoOfflineModelDao materialInfoOfflineModelDao;
    private final PipServicePictureOfflineModelDao pipServicePictureOfflineModelDao;
    private final PressureMainModelDao pressureMainModelDao;
    private final RecordActualUsageOfflineModelDao recordActualUsageOfflineModelDao;
    private final ServicePicFsOfflineModelDao servicePicFsOfflineModelDao;
    private final ServicePrepareOfflineModelDao servicePrepareOfflineModelDao;
    private final TemplateModelDao templateModelDao;
    private final ThisServiceInfoOfflineModelDao thisServiceInfoOfflineModelDao;

    /**
     * DAOs are created in the same order that DaoMaster registers and creates the tables. The
     * order has no effect on lookups, which go by class.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        offlineModelDao = new OfflineModelDao(config(daoConfigMap, OfflineModelDao.class, type), this);
        // registerDao maps the entity class to its DAO. AbstractDaoSession's insert, update,
        // delete and load by entity find the DAO through this map, and an entity class missing
        // from it is rejected with a DaoException.
        registerDao(OfflineModel.class, offlineModelDao);
        baseInfoOfflineModelDao = new BaseInfoOfflineModelDao(config(daoConfigMap, BaseInfoOfflineModelDao.class, type), this);
        registerDao(BaseInfoOfflineModel.class, baseInfoOfflineModelDao);
        baseInfoOtherOfflineModelDao = new BaseInfoOtherOfflineModelDao(config(daoConfigMap, BaseInfoOtherOfflineModelDao.class, type), this);
        registerDao(BaseInfoOtherOfflineModel.class, baseInfoOtherOfflineModelDao);
        materialInfoOfflineModelDao = new MaterialInfoOfflineModelDao(config(daoConfigMap, MaterialInfoOfflineModelDao.class, type), this);
        registerDao(MaterialInfoOfflineModel.class, materialInfoOfflineModelDao);
        pipServicePictureOfflineModelDao = new PipServicePictureOfflineModelDao(config(daoConfigMap, PipServicePictureOfflineModelDao.class, type), this);
        registerDao(PipServicePictureOfflineModel.class, pipServicePictureOfflineModelDao);
        pressureMainModelDao = new PressureMainModelDao(config(daoConfigMap, PressureMainModelDao.class, type), this);
        registerDao(PressureMainModel.class, pressureMainModelDao);
        recordActualUsageOfflineModelDao = new RecordActualUsageOfflineModelDao(config(daoConfigMap, RecordActualUsageOfflineModelDao.class, type), this);
        registerDao(RecordActualUsageOfflineModel.class, recordActualUsageOfflineModelDao);
        servicePicFsOfflineModelDao = new ServicePicFsOfflineModelDao(config(daoConfigMap, ServicePicFsOfflineModelDao.class, type), this);
        registerDao(ServicePicFsOfflineModel.class, servicePicFsOfflineModelDao);
        servicePrepareOfflineModelDao = new ServicePrepareOfflineModelDao(config(daoConfigMap, ServicePrepareOfflineModelDao.class, type), this);
        registerDao(ServicePrepareOfflineModel.class, servicePrepareOfflineModelDao);
        templateModelDao = new TemplateModelDao(config(daoConfigMap, TemplateModelDao.class, type), this);
        registerDao(TemplateModel.class, templateModelDao);
        // Adding a table needs a field, a construct-and-register pair like these, a getter, and a
        // matching registerDaoClass call in DaoMaster, or config() finds no entry.
        thisServiceInfoOfflineModelDao = new ThisServiceInfoOfflineModelDao(config(daoConfigMap, ThisServiceInfoOfflineModelDao.class, type), this);
        registerDao(ThisServiceInfoOfflineModel.class, thisServiceInfoOfflineModelDao);
    }

    /**
     * Looks up the DAO's registered config and clones it before giving the copy an identity scope.
     * Without the clone, every session would initialize and share the one config object held by
     * DaoMaster, and with it the same entity cache. An unregistered DAO class makes map.get return
     * null, so the clone call throws.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        DaoConfig config = map.get(dao).clone();
        // IdentityScopeType.Session gives the copy an entity cache; IdentityScopeType.None leaves
        // it without one.
        config.initIdentityScope(type);
        return config;
    }

    public OfflineModelDao getOfflineModelDao() {
        return offlineModelDao;
    }

    public BaseInfoOfflineModelDao getBaseInfoOfflineModelDao() {
        return baseInfoOfflineModelDao;
    }

    public BaseInfoOtherOfflineModelDao getBaseInfoOtherOfflineModelDao() {
        return baseInfoOtherOfflineModelDao;
    }

    public MaterialInfoOfflineModelDao getMaterialInfoOfflineModelDao() {
        return materialInfoOfflineModelDao;
    }

    public PipServicePictureOfflineModelDao getPipServicePictureOfflineModelDao() {
        return pipServicePictureOfflineModelDao;
    }

    public PressureMainModelDao getPressureMainModelDao() {
        return pressureMainModelDao;
    }

    public RecordActualUsageOfflineModelDao getRecordActualUsageOfflineModelDao() {
        return recordActualUsageOfflineModelDao;
    }

    public ServicePicFsOfflineModelDao getServicePicFsOfflineModelDao() {
        return servicePicFsOfflineModelDao;
    }

    public ServicePrepareOfflineModelDao getServicePrepareOfflineModelDao() {
        return servicePrepareOfflineModelDao;
    }

    public TemplateModelDao getTemplateModelDao() {
        return templateModelDao;
    }

    public ThisServiceInfoOfflineModelDao getThisServiceInfoOfflineModelDao() {
        return thisServiceInfoOfflineModelDao;
    }
}
