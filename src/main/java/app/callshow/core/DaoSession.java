/*
 * Opens one greenDAO session over a database. For each of three DAO classes it clones the master's
 * config, gives the clone an identity scope of the requested type, builds the DAO with this
 * session and registers it under its entity class. Only the BlackInfoBean DAO has a public getter.
 */
package app.callshow.core;

import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.greendao.gen.BlackInfoBeanDao;
import com.welvelio.callshow.db.greendao.gen.BlackInfobean_commonDao;
import com.welvelio.callshow.db.greendao.gen.ceshiDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Manages all available DAOs for access to entities.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blackInfoConfig;
    private final DaoConfig commonConfig;
    private final DaoConfig ceshiConfig;

    private final BlackInfoBeanDao blackInfoDao;
    private final BlackInfobean_commonDao commonDao;
    private final ceshiDao ceshiEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope, so DaoMaster's shared config is
        // left unchanged. A missing map entry throws a NullPointerException here.
        blackInfoConfig = daoConfigMap.get(BlackInfoBeanDao.class).clone();
        blackInfoConfig.initIdentityScope(type);

        commonConfig = daoConfigMap.get(BlackInfobean_commonDao.class).clone();
        commonConfig.initIdentityScope(type);

        ceshiConfig = daoConfigMap.get(ceshiDao.class).clone();
        ceshiConfig.initIdentityScope(type);

        // Each DAO is built after its config has its identity scope, so the DAO sees the scope
        // chosen for this session.
        blackInfoDao = new BlackInfoBeanDao(blackInfoConfig, this);
        commonDao = new BlackInfobean_commonDao(commonConfig, this);
        ceshiEntityDao = new ceshiDao(ceshiConfig, this);

        // Maps each entity class to its DAO so that the session's generic entity methods can find
        // the right DAO.
        registerDao(BlackInfoBean.class, blackInfoDao);
        registerDao(BlackInfobeanCommon.class, commonDao);
        registerDao(Ceshi.class, ceshiEntityDao);
    }

    public BlackInfoBeanDao getBlackInfoBeanDao() {
        return blackInfoDao;
    }

}
