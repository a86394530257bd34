/*
 * Dagger module that provides application-wide objects. It supplies the context it is constructed
 * with under the name AppContext, the RxBus singleton, and a GreenDaoHelper and a
 * CallBlockerManager built over that same context, each created once per component.
 */
package com.welvelio.callshow.dagger.moulde;

import android.content.Context;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.Provides;

import app.callshow.core.RxBus;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {
    private Context mContext;
    public ApplicationModule(Context context) {
        this.mContext = context;
    }

    @Provides
    @Singleton
    @Named("AppContext")
    public Context provideAppContext() {
        return this.mContext;
    }

    @Provides
    @Singleton
    public RxBus provideRxBus() {
        // Hands out RxBus's own shared instance rather than creating a new bus.
        return RxBus.getInstance();
    }

    @Provides
    @Singleton
    public GreenDaoHelper provideGreenDaoHelper() {
        // Under @Singleton, the component creates the helper on first request and reuses it
        // afterwards.
        return new GreenDaoHelper(mContext);
    }

    @Provides
    @Singleton
    public CallBlockerManager provideCallBlockerManager() {
        return new CallBlockerManager(mContext);
    }
}
