/*
 * Gives the app one shared entry point for reading and writing users, coins, page statuses and
 * push readings. getInstance creates the object lazily. Its constructor reads every DAO from the
 * application's DaoSession once, so BaseApplication must have built that session before the first
 * call. Each method then runs a single query or write on one DAO.
 */
package com.lorlavio.lib_common.greendao;

import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.greendao.entity.IdTitleBean;
import com.lorlavio.lib_common.greendao.entity.LabelCount;

import java.util.List;

public class SQLiteUtils {
    private String TAG = "SQLiteUtils";
    /**
     * volatile makes a thread that sees a non-null instance also see its DAO fields fully set
     * under double-checked locking.
     */
    private static volatile SQLiteUtils instance;
    private UserBeanDao userBeanDao;
    private CoinBeanDao coinBeanDao;
    private PageStatusDao pageStatusDao;
    DaoSession daoSession;
    private final PushReadingBeanDao pushReadingBeanDao;

    private SQLiteUtils() {
        // The DAOs are read only once, so a DaoSession that BaseApplication replaces later is not
        // seen here.
        userBeanDao = BaseApplication.getMyApplicationContext().getDaoSession().getUserBeanDao();
        coinBeanDao = BaseApplication.getMyApplicationContext().getDaoSession().getCoinBeanDao();
        pageStatusDao = BaseApplication.getMyApplicationContext().getDaoSession().getPageStatusDao();
        daoSession = BaseApplication.getMyApplicationContext().getDaoSession();
        pushReadingBeanDao = BaseApplication.getMyApplicationContext().getDaoSession().getPushReadingBeanDao();
    }

    public static SQLiteUtils getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (SQLiteUtils.class) {
                if (null == instance) {
                    instance = new SQLiteUtils();
                }
            }
        }

        return instance;
    }

    public void insertUser(CoinInfoBean userBean) {
        // insertOrReplace overwrites the row with the same _id instead of failing.
        userBeanDao.insertOrReplace(userBean);
    }

    public void deleteUser(CoinInfoBean userBean) {
        userBeanDao.delete(userBean);
    }

    public CoinInfoBean getUserById(long id) {

        // The match is on the primary key, so there is at most one row, and unique returns null
        // when none matches.
        CoinInfoBean bean = userBeanDao.queryBuilder().where(UserBeanDao.Properties.Id.eq(id)).build().unique();
        return (bean == null) ? null : bean;
    }

    public List<CoinInfoBean> getAllUsers() {
        List<CoinInfoBean> beanList = userBeanDao.queryBuilder().list();
        return (beanList == null) ? null : beanList;
    }


    public void insertCoin(CoinBean2 coinBean) {
        // Unlike insertUser, this is a plain insert, so an id that already exists fails instead of
        // replacing the row.
        coinBeanDao.insert(coinBean);
    }

    public void deleteCoin(CoinBean2 coinBean) {
        coinBeanDao.delete(coinBean);
    }

    public void deleteCoinByName(CoinBean2 coinBean) {
        // The match is on CoinUuid, not name. A null argument throws NullPointerException, and
        // nothing is removed when unique() returns null.
        CoinBean2 bean2 = coinBeanDao.queryBuilder().where(CoinBeanDao.Properties.CoinUuid.eq(coinBean.getCoinUuid())).unique();
        if(bean2 != null){
            coinBeanDao.delete(bean2);
        }
    }

    public List<CoinBean2> getCoinsByName(String key) {
        // The filter is an exact match on CoinUuid, so key must be a full uuid.
        List<CoinBean2> beanList = coinBeanDao.queryBuilder().where(CoinBeanDao.Properties.CoinUuid.eq(key)).list();
        return (beanList == null) ? null : beanList;
    }

    public List<CoinBean2> getAllCoins() {
        List<CoinBean2> beanList = coinBeanDao.queryBuilder().list();
        return (beanList == null) ? null : beanList;
    }

    public List<LabelCount> getPageStatuses(String url) {
        // Returns every row whose Page equals url. There may be several, since insertPageStatus
        // adds rows without checking for duplicates.
        List<LabelCount> beanList = pageStatusDao.queryBuilder().where(PageStatusDao.Properties.Page.eq(url)).list();
        return (beanList == null) ? null : beanList;
    }

    public void insertPageStatus(LabelCount pageStatus) {
        pageStatusDao.insert(pageStatus);
    }

    public List<IdTitleBean> getPushReadings(String url) {
        List<IdTitleBean> beanList = pushReadingBeanDao.queryBuilder().where(PushReadingBeanDao.Properties.PostUuid.eq(url)).list();
        return beanList;
    }

    public void insertPushReading(String url) {
        IdTitleBean pushReading = new IdTitleBean();
        pushReading.setTitle(url);
        // Only the title is set before the insert, so every other column keeps what IdTitleBean's
        // no-argument constructor leaves.
        pushReadingBeanDao.insert(pushReading);
    }
}
