/*
 * Each public method wraps one DAO call in fromCallable, so nothing touches the database until
 * subscription, and the work runs again on every subscription. All methods share one DaoSession,
 * created on the first call under a lock.
 */
package com.welvelio.callshow.db;

import android.content.Context;

import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.greendao.gen.BlackInfoBeanDao;

import java.util.List;
import java.util.concurrent.Callable;

import app.callshow.core.DaoMaster;
import app.callshow.core.DaoSession;
import rx.Observable;

/**
 * The call block list in the app's greenDAO database. Each call returns a cold Observable that
 * does its database work on the scheduler it is subscribed on.
 */
public class GreenDaoHelper {

    /**
     * Changing this name makes the app open a separate, empty database file.
     */
    private static final String DB_NAME = "callshow.db";

    private final DaoMaster.DevOpenHelper mOpenHelper;
    private DaoSession mDaoSession;

    public GreenDaoHelper(Context context) {
        // Opening the database is deferred to the first query, which runs off the main thread.
        mOpenHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    private synchronized BlackInfoBeanDao getBlackInfoBeanDao() {
        // The method is synchronized so two threads making the first call at once still create
        // only one session.
        if (mDaoSession == null) {
            mDaoSession = new DaoMaster(mOpenHelper.getWritableDb()).newSession();
        }
        return mDaoSession.getBlackInfoBeanDao();
    }

    public Observable<List<BlackInfoBean>> loadAll() {
        return Observable.fromCallable(new Callable<List<BlackInfoBean>>() {
            @Override
            public List<BlackInfoBean> call() {
                return getBlackInfoBeanDao().loadAll();
            }
        });
    }

    public Observable<Boolean> saveBlackInfo(final BlackInfoBean blackInfoBean) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An insert failure goes to the subscriber's onError, so true is emitted only
                // after success; a number already stored gets another row, since nothing here
                // checks for it.
                getBlackInfoBeanDao().insert(blackInfoBean);
                return true;
            }
        });
    }

    /**
     * Deletes every stored row whose number equals the bean's number.
     */
    public Observable<Boolean> deleteByPhone(final BlackInfoBean blackInfoBean) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Runs as one SQL delete by phone number; beans of those rows already cached in
                // the session's identity scope are left there.
                getBlackInfoBeanDao().queryBuilder()
                        .where(BlackInfoBeanDao.Properties.PhoneNumber.eq(blackInfoBean.getPhoneNumber()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                return true;
            }
        });
    }
}
