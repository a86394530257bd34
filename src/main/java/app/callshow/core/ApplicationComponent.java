/*
 * Lists the app-wide objects that dependent components may request. DaggerApplicationComponent
 * serves each one from a DoubleCheck provider, so repeated calls return the same instance for the
 * life of that component.
 */
package app.callshow.core;

import android.content.Context;

import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.dagger.moulde.ApiModule;
import com.welvelio.callshow.dagger.moulde.ApplicationModule;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Application-wide injection graph. It holds the singletons of ApplicationModule and ApiModule and
 * exposes them to the activity, fragment and service components that depend on it.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class})
public interface ApplicationComponent {
    void inject(BaseActivity activity);

    ThemeManager themeManager();

    PathUtils pathUtils();

    ThemeApi themeApi();

    // The qualifier belongs to the binding's key, so a dependent component must request this exact
    // name to reach the context.
    @Named("AppContext")
    Context context();

    GreenDaoHelper greenDaoHelper();

    CallBlockerManager callBlockerManager();

    RxBus rxBus();

    // Reads the same provider as pathUtils(), so both methods return one identical PathUtils.
    PathUtils getUrlHelper();
}
