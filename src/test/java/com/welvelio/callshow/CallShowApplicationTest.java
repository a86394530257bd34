/*
 * Checks the work the application does at start-up and how it tracks activity visibility. The
 * first test reads the dependency graph from CallShowApplication. It expects the same instances
 * back on repeated calls, the two services started in a fixed order, and an app key that a second
 * onCreate leaves alone. The second test drives plain activities and UnHookCallActivity through
 * lifecycles and compares isAppVisible with ConfigManager's private foreground flag. The third
 * test pins down how registerHandlers replaces its per-name map.
 */
package com.welvelio.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvelio.callshow.ui.activity.UnHookCallActivity;
import com.welvelio.callshow.ui.service.CallShowService;
import com.welvelio.callshow.ui.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import app.callshow.core.ApplicationComponent;
import app.callshow.core.ConfigManager;
import app.callshow.core.DefaultKeyProvider;
import app.callshow.core.FlashPrefs;
import app.callshow.core.HandlerConfig;

@RunWith(RobolectricTestRunner.class)
public class CallShowApplicationTest {

    private CallShowApplication app;

    @Before
    public void setUp() {
        // This runs before the application is read, so ConfigManager and the other singletons
        // cannot hand back objects built for an earlier test's Application.
        TestSupport.resetSingletons();
        app = (CallShowApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startBuildsGraphStartsServicesAndStoresKey() {
        ApplicationComponent graph = CallShowApplication.getApplicationComponent();
        // Each accessor is called twice and compared by identity, which shows the graph caches
        // these objects instead of building one per call; pathUtils and getUrlHelper must even
        // return the same object.
        assertSame(graph.themeManager(), graph.themeManager());
        assertSame(graph.greenDaoHelper(), graph.greenDaoHelper());
        assertSame(graph.pathUtils(), graph.getUrlHelper());
        assertSame(graph.themeApi(), graph.themeApi());
        assertSame(app, graph.context());

        // getNextStartedService removes the intent it returns, so these two assertions also fix
        // the order: CallShowService is started before NotificationService.
        assertEquals(CallShowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, NotificationService.class)));

        // A fresh start stores the default key; after a user key is saved, re-running onCreate
        // must not overwrite it.
        assertEquals(DefaultKeyProvider.getDefault(), FlashPrefs.getAppKey());
        FlashPrefs.setAppKey("user-key");
        app.onCreate();
        assertEquals("user-key", FlashPrefs.getAppKey());
        assertSame(app, CallShowApplication.getInstance());
    }

    @Test
    public void tracksForegroundAndBackground() throws Exception {
        // Two started activities mean stopping one leaves the app visible, and only stopping the
        // last flips it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(CallShowApplication.isAppVisible);
        assertTrue(foreground());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        second.pause().stop();
        assertTrue(CallShowApplication.isAppVisible);
        first.pause().stop();
        assertFalse(CallShowApplication.isAppVisible);
        assertFalse(foreground());

        // A full start-to-stop cycle of the hang-up screen while nothing else is visible; the
        // restarts below then check the count is still balanced: both restarted, one stopped, so
        // one is left and the app must still be visible.
        Robolectric.buildActivity(UnHookCallActivity.class, new Intent(app, UnHookCallActivity.class))
                .setup().pause().stop();
        assertFalse(CallShowApplication.isAppVisible);
        first.restart();
        second.restart();
        second.pause().stop();
        assertTrue("a hang-up screen must not skew the count", CallShowApplication.isAppVisible);
        first.pause().stop();
        assertFalse(CallShowApplication.isAppVisible);
    }

    @Test
    public void registerHandlersKeepsOldOnEmptyAndLaterWins() {
        // a claims the names a and b and b claims b, so registering [a, b] shows that a later
        // entry wins a shared name.
        HandlerConfig a = new HandlerConfig(Arrays.asList("a", "b"));
        HandlerConfig b = new HandlerConfig(Collections.singletonList("b"));
        app.registerHandlers(Arrays.asList(a, b));
        assertSame(a, app.getHandler("a"));
        assertSame(b, app.getHandler("b"));

        // Empty and null lists are ignored: the earlier mapping survives both.
        app.registerHandlers(Collections.emptyList());
        app.registerHandlers(null);
        assertSame(a, app.getHandler("a"));

        // A non-empty list replaces the whole mapping, so a's name disappears instead of being
        // kept from the previous call.
        app.registerHandlers(Collections.singletonList(b));
        assertNull(app.getHandler("a"));
        assertSame(b, app.getHandler("b"));
        assertNull(app.getHandler("missing"));
    }

    /**
     * Reads the private flag by reflection from the instance getInstance returns for the current
     * application, so it can be checked against isAppVisible.
     */
    private static boolean foreground() throws Exception {
        Field f = ConfigManager.class.getDeclaredField("foreground");
        f.setAccessible(true);
        return f.getBoolean(ConfigManager.getInstance(RuntimeEnvironment.getApplication()));
    }
}
