/*
 * Application entry point. It runs core initialisation, builds the Dagger application component,
 * starts CallShowService and NotificationService, and stores a default app key when none is saved.
 * Activity lifecycle callbacks count the started screens to track foreground and background state
 * and report it to ConfigManager. It also offers a lazily created, process-wide scheduled thread
 * pool and a static registry that maps names to handler configurations.
 */
package com.welvelio.callshow;

import com.welvelio.callshow.dagger.moulde.ApiModule;
import com.welvelio.callshow.dagger.moulde.ApplicationModule;
import com.welvelio.callshow.ui.activity.UnHookCallActivity;
import com.welvelio.callshow.ui.service.CallShowService;
import com.welvelio.callshow.ui.service.NotificationService;

import app.callshow.core.HandlerConfig;
import app.callshow.core.ApplicationComponent;
import app.callshow.core.DaggerApplicationComponent;
import app.callshow.core.AppInitializer;
import app.callshow.core.FlashPrefs;
import app.callshow.core.DefaultKeyProvider;
import app.callshow.core.ConfigManager;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

public class CallShowApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static CallShowApplication instance;

    private List<HandlerConfig> handlers = new ArrayList<>();
    /**
     * Static, unlike the handlers list, but registerHandlers clears and refills both together so
     * they stay in step.
     */
    private static Map<String, HandlerConfig> handlersByName = new HashMap<>();

    private static ApplicationComponent applicationComponent;
    /**
     * volatile so that a thread skipping the lock in getExecutorService sees a fully built pool.
     */
    private static volatile ScheduledExecutorService scheduledExecutor;
    /**
     * Written only by the lifecycle callbacks registered in onCreate.
     */
    public static boolean isAppVisible;


    public static CallShowApplication getInstance() {
        return instance;
    }
    /**
     * Returns the pool as a plain ExecutorService, although it is a scheduled pool with 5 core
     * threads. Its daemon threads are named application-schedule-pool-0, -1 and so on.
     */
    public static ExecutorService getExecutorService() {
        if (scheduledExecutor == null) {
            synchronized (String.class) {
                // Checked again inside the lock because another thread may have created the pool
                // while this one waited.
                if(scheduledExecutor==null){
                    scheduledExecutor = new ScheduledThreadPoolExecutor(
                            5,//最小线程数
                            new ThreadFactoryBuilder().
                                    setNameFormat("application-schedule-pool-%d").
                                    setDaemon(true).
                                    build()
                    );
                }
            }
        }
        return scheduledExecutor;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.init(this);

        // The modules receive the instance field, so it must be assigned before this call.
        initializeInjector();
        startService(new Intent(this, CallShowService.class));
        restartNotificationService();
        initDefaultSetting();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts started activities other than UnHookCallActivity. For example, A starts (1),
            // B starts (2), A stops (1) and the app is still visible; B stops (0) and the app is
            // reported as in the background.
            int startedActivities = 0;
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}

            @Override public void onActivityStarted(Activity activity) {
                if (!(activity instanceof UnHookCallActivity)) {
                    startedActivities++;
                    isAppVisible = true;
                }
                // onForeground runs on every start, including starts of UnHookCallActivity, which
                // are not counted.
                ConfigManager.getInstance(getApplicationContext()).onForeground();
            }

            @Override public void onActivityStopped(Activity activity) {
                if (!(activity instanceof UnHookCallActivity)) {
                    startedActivities--;
                }
                // Runs even for UnHookCallActivity, so stopping it while no counted activity is
                // started also reports the background state.
                if (startedActivities <= 0) {
                    isAppVisible = false;
                    ConfigManager.getInstance(getApplicationContext()).onBackground();
                }
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void initDefaultSetting() {
        // A key that is already stored is kept; the default is written only when the stored key is
        // null or empty.
        if (TextUtils.isEmpty(FlashPrefs.getAppKey())) {
            FlashPrefs.setAppKey(DefaultKeyProvider.getDefault());
        }
    }


    public void restartNotificationService() {
        PackageManager packageManager = getPackageManager();
        // DONT_KILL_APP keeps the process alive while the component is switched off and back on
        // before the service is started.
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        this.startService(new Intent(this, NotificationService.class));
    }


    private void initializeInjector() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(instance))
                .apiModule(new ApiModule(instance))
                .build();

    }

    /**
     * Throws if called before onCreate has built the component.
     */
    public static ApplicationComponent getApplicationComponent() {
        if (applicationComponent == null) {
            throw new NullPointerException("the Context is null");
        }
        return applicationComponent;
    }

    /**
     * A null or empty list leaves the current registrations untouched. Otherwise the list replaces
     * them all, and when two handlers share a name, the one later in the list wins.
     */
    public void registerHandlers(List<HandlerConfig> handlers) {
        if(handlers == null || handlers.isEmpty()) {
            return;
        }

        this.handlers.clear();
        this.handlers.addAll(handlers);

        handlersByName.clear();
        for(HandlerConfig handler : handlers) {
            for(String name : handler.getNames()) {
                handlersByName.put(name, handler);
            }
        }
    }

    /**
     * Returns null for a name that no registered handler lists.
     */
    public HandlerConfig getHandler(String name) {
        return handlersByName.get(name);
    }
}
