package com.lorlavio.lib_common.greendao;

import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.greendao.entity.IdTitleBean;
import com.lorlavio.lib_common.greendao.entity.LabelCount;

import java.util.Map;

import org.greenrobot.a.f.d_2;

/**
 * One DAO per table, each built from its own config with the identity scope type given to the
 * constructor.
 */
public class DaoSession extends org.greenrobot.a.c_2 {

    private final org.greenrobot.a.g.a_2 pushReadingBeanDaoConfig;
    private final org.greenrobot.a.g.a_2 pageStatusDaoConfig;
    private final org.greenrobot.a.g.a_2 userBeanDaoConfig;
    private final org.greenrobot.a.g.a_2 coinBeanDaoConfig;

    private final PushReadingBeanDao pushReadingBeanDao;
    private final PageStatusDao pageStatusDao;
    private final UserBeanDao userBeanDao;
    private final CoinBeanDao coinBeanDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.g.a_2> daoConfigMap) {
        super(db);

        // If the map has no entry for this class, get returns null and this line throws
        // NullPointerException.
        pushReadingBeanDaoConfig = daoConfigMap.get(PushReadingBeanDao.class).a();
        pushReadingBeanDaoConfig.a(type);

        pageStatusDaoConfig = daoConfigMap.get(PageStatusDao.class).a();
        pageStatusDaoConfig.a(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).a();
        userBeanDaoConfig.a(type);

        coinBeanDaoConfig = daoConfigMap.get(CoinBeanDao.class).a();
        coinBeanDaoConfig.a(type);

        pushReadingBeanDao = new PushReadingBeanDao(pushReadingBeanDaoConfig, this);
        pageStatusDao = new PageStatusDao(pageStatusDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        coinBeanDao = new CoinBeanDao(coinBeanDaoConfig, this);

        // Pairs each entity class with its DAO. Entity and table names differ: IdTitleBean belongs
        // to PushReadingBeanDao, LabelCount to PageStatusDao, CoinInfoBean to UserBeanDao and
        // CoinBean2 to CoinBeanDao.
        a(IdTitleBean.class, pushReadingBeanDao);
        a(LabelCount.class, pageStatusDao);
        a(CoinInfoBean.class, userBeanDao);
        a(CoinBean2.class, coinBeanDao);
    }
    
    /**
     * Covers all four configs; a new DAO's config must be added here as well.
     */
    public void clearIdentityScopes() {
        pushReadingBeanDaoConfig.c();
        pageStatusDaoConfig.c();
        userBeanDaoConfig.c();
        coinBeanDaoConfig.c();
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
