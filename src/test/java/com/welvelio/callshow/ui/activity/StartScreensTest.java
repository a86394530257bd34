/*
 * Covers the splash and main screens on a fixed screen size. For the splash, Choreographer frames
 * are paused so animations move only when the looper clock does. stepUntil then measures, in 100
 * ms steps of virtual time, when the countdown shows and when MainActivity is started. For the
 * main screen, the test checks the tabs and pager pages, opens and closes the drawer through
 * settle, and toggles the two switches against FlashPrefs. It then checks the intents each drawer
 * item starts. tearDown always unpauses Choreographer.
 */
package com.welvelio.callshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;


import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;
import com.welvelio.callshow.ui.fragment.MainShowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

import app.callshow.core.ConfigManager;
import app.callshow.core.FlashPrefs;

/**
 * Pins screen size and density, so layout and drawer sizes are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreensTest {
    private CallShowApplication app;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        app = (CallShowApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // setPaused is static, so without this a later test would run with frames frozen.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void splashRunsCountdownThenTimerThenOpensMain() {
        ShadowChoreographer.setPaused(true); // animations advance only with idleFor
        // The package's launch intent must resolve to SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View progress = splash.findViewById(R.id.rp_close);

        // The countdown view appears only after more than 3000 ms of looper time, and nothing has
        // been started by then.
        assertTrue(stepUntil(() -> progress.getVisibility() == View.VISIBLE) > 3000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // t starts again at zero here, so the 6500–8000 ms window is measured from when the
        // countdown appeared, not from launch.
        int wait = stepUntil(this::started);
        assertTrue("5 s countdown + 2 s timer: " + wait, wait >= 6500 && wait <= 8000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With ads removed, the splash still opens MainActivity but never shows the countdown
        // view.
        ConfigManager.getInstance(app).setAdsRemoved(true);
        SplashActivity paid = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        stepUntil(this::started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("no countdown without ads", View.INVISIBLE,
                paid.findViewById(R.id.rp_close).getVisibility());
    }

    @Test
    public void mainShowsTabsDrawerSwitchesAndDrawerActions() {
        // The show pref starts off and the flash pref on, so each switch's starting state is known
        // before the row clicks flip both.
        FlashPrefs.setEnabled(false);
        FlashPrefs.setFlashEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = main.findViewById(R.id.tabs_main);
        assertEquals(2, tabs.getTabCount());
        // Tab titles are compared as literal English strings, so this depends on the default
        // resources.
        assertEquals("Call Flash", tabs.getTabAt(0).getText().toString());
        assertEquals("Call Blocker", tabs.getTabAt(1).getText().toString());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter();
        assertTrue(pages.getItem(0) instanceof MainShowFragment);
        assertTrue(pages.getItem(1) instanceof CallBolockFragment);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.iv_menu).performClick();
        // Robolectric does not draw, so the drawer reports open only after settle has stepped its
        // slide.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        SwitchCompat show = main.findViewById(R.id.call_show_switch);
        SwitchCompat flash = main.findViewById(R.id.call_flash_switch);
        assertFalse(show.isChecked());
        assertTrue(flash.isChecked());
        main.findViewById(R.id.item_call_show_switch).performClick();
        main.findViewById(R.id.item_call_flash_switch).performClick();
        assertTrue(show.isChecked() && FlashPrefs.isEnabled());
        assertFalse(flash.isChecked() || FlashPrefs.isFlashEnabled());

        main.findViewById(R.id.item_rate_us).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.welvelio.callshow", rate.getDataString());

        main.findViewById(R.id.item_share_friend).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.welvelio.callshow"));

        main.findViewById(R.id.item_feedback).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        // The settings item starts SettingsActivity and also closes the drawer, which is checked
        // after another settle.
        main.findViewById(R.id.item_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Holds the last intent popped by started(); each call removes one intent from the queue, so
     * the condition also captures the result.
     */
    private Intent started;

    private boolean started() {
        return (started = shadowOf(app).getNextStartedActivity()) != null;
    }

    /**
     * Checks before each step, so it returns 0 when the condition already holds; otherwise it
     * returns the virtual ms advanced (true after four steps gives 400) and fails once 40000 ms
     * are reached.
     */
    private static int stepUntil(BooleanSupplier done) {
        int t = 0;
        for (; !done.getAsBoolean(); t += 100) {
            assertTrue("not reached in 40 s", t < 40_000);
            TestSupport.idleFor(100);
        }
        return t;
    }

    /** Robolectric does not draw: the drawer's slide advances through computeScroll. */
    private static void settle(DrawerLayout drawer) {
        // Ten 100 ms steps give one second of looper time, with a computeScroll after each step to
        // move the drawer's slide forward.
        for (int i = 0; i < 10; i++) {
            TestSupport.idleFor(100);
            drawer.computeScroll();
        }
    }
}
