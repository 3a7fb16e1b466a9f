/*
 * Holds one DAO per table for a single session. The constructor clones each DAO's config from the
 * master's map and sets the requested identity scope on the copy. It then builds each DAO over its
 * copy and registers the DAO under its entity class. The getters return these same instances for
 * the session's lifetime.
 */
package com.lorlavio.lib_common.greendao;

import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.greendao.entity.IdTitleBean;
import com.lorlavio.lib_common.greendao.entity.LabelCount;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushReadingBeanDaoConfig;
    private final DaoConfig pageStatusDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig coinBeanDaoConfig;

    private final PushReadingBeanDao pushReadingBeanDao;
    private final PageStatusDao pageStatusDao;
    private final UserBeanDao userBeanDao;
    private final CoinBeanDao coinBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the master's shared config and identity scope untouched. get returns null
        // for an unregistered DAO class, which makes clone throw NullPointerException.
        pushReadingBeanDaoConfig = daoConfigMap.get(PushReadingBeanDao.class).clone();
        pushReadingBeanDaoConfig.initIdentityScope(type);

        pageStatusDaoConfig = daoConfigMap.get(PageStatusDao.class).clone();
        pageStatusDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        coinBeanDaoConfig = daoConfigMap.get(CoinBeanDao.class).clone();
        coinBeanDaoConfig.initIdentityScope(type);

        pushReadingBeanDao = new PushReadingBeanDao(pushReadingBeanDaoConfig, this);
        pageStatusDao = new PageStatusDao(pageStatusDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        coinBeanDao = new CoinBeanDao(coinBeanDaoConfig, this);

        // The keys are entity classes, so a session-level call on an IdTitleBean reaches
        // pushReadingBeanDao.
        registerDao(IdTitleBean.class, pushReadingBeanDao);
        registerDao(LabelCount.class, pageStatusDao);
        registerDao(CoinInfoBean.class, userBeanDao);
        registerDao(CoinBean2.class, coinBeanDao);
    }
    
    /**
     * Empties each DAO's entity cache, so later queries build fresh objects from rows instead of
     * returning cached instances.
     */
    public void clearIdentityScopes() {
        pushReadingBeanDaoConfig.clearIdentityScope();
        pageStatusDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        coinBeanDaoConfig.clearIdentityScope();
    }

    public PushReadingBeanDao getPushReadingBeanDao() {
        return pushReadingBeanDao;
    }

    public PageStatusDao getPageStatusDao() {
        return pageStatusDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public CoinBeanDao getCoinBeanDao() {
        return coinBeanDao;
    }

}
