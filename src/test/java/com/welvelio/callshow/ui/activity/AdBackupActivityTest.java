/*
 * Drives AdBackupActivity through its button branches and its per-day show counters. setThemes
 * puts numbered custom themes into the shared theme manager before each open. With one theme, the
 * button always leads to MainActivity. With two, the test reads which branch the activity picked
 * from the label and checks the matching intent. The second test re-arms the hook flag in the
 * config preferences, sets a last-show date, opens the screen, and afterwards checks how
 * FlashPrefs sorted those dates into its counters.
 */
package com.welvelio.callshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.bean.ThemeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.callshow.core.FlashPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdBackupActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    /**
     * Theme i gets id 10 + i, so one theme is id 11 and two themes are 11 and 12; the 11 + pos
     * check below relies on this numbering.
     */
    private static void setThemes(int n) {
        ArrayList<ThemeBean> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            ThemeBean t = new ThemeBean();
            t.setThemeId(10 + i);
            t.setVideoUrl("https://example.test/v" + i + ".mp4");
            list.add(t);
        }
        CallShowApplication.getApplicationComponent().themeManager().setCustomThemes(list);
    }

    /**
     * setup() runs create, start and resume, so the activity's start-up logic has already run when
     * it is returned.
     */
    private static AdBackupActivity open() {
        return Robolectric.buildActivity(AdBackupActivity.class).setup().get();
    }

    /**
     * Calendar day arithmetic and a fixed Locale.US pattern give yyyy-MM-dd strings that do not
     * change with the default locale.
     */
    private static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void buttonFollowsBranchAndThemeCount() {
        setThemes(1);
        AdBackupActivity a = open();
        TextView button = a.findViewById(R.id.tv_do_download);
        assertEquals(a.getString(R.string.go_download), button.getText().toString());
        // With a single theme the activity settles on that theme's id, 11.
        assertEquals(11, (int) ReflectionHelpers.getField(a, "showThemeId"));
        button.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("from_unhook", false));
        assertTrue(a.isFinishing());

        setThemes(2);
        a = open();
        button = a.findViewById(R.id.tv_do_download);
        String text = button.getText().toString();
        // The test does not force a branch: it reads it from the label, so either outcome passes
        // as long as the intent matches it.
        boolean themeBranch = text.equals(a.getString(R.string.go_download));
        if (!themeBranch) {
            assertEquals(a.getString(R.string.try_it), text);
        }
        button.performClick();
        i = shadowOf(a).getNextStartedActivity();
        if (themeBranch) {
            assertEquals(ThemeActivity.class.getName(), i.getComponent().getClassName());
            int pos = i.getIntExtra(ThemeActivity.BUNDLE_KEY, -1);
            // pos indexes the two-theme list, so showThemeId must be 11 + pos: 11 for index 0, 12
            // for index 1.
            assertTrue(pos == 0 || pos == 1);
            assertEquals(11 + pos, (int) ReflectionHelpers.getField(a, "showThemeId"));
        } else {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("market://details?id=com.example.flashcaller", i.getData().toString());
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void hookFlagCountsShowByDaysSinceLastShow() {
        SharedPreferences config = RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE);
        // Six opens, one per date: today, one, two and five days ago, empty, and unparsable. The
        // four counters total 4 at the end, so two of these dates add to none of them.
        String[] lastDates = {daysAgo(0), daysAgo(1), daysAgo(2), daysAgo(5), "", "bad-date"};
        for (String last : lastDates) {
            // The flag is re-armed before every open because each open leaves it at "0".
            config.edit().putString("hook_phone_ad", "1").commit();
            FlashPrefs.setLastShowDate(last);
            open();
            assertEquals("0", config.getString("hook_phone_ad", null));
        }
        assertEquals(1, FlashPrefs.getSameDayCount());
        assertEquals(1, FlashPrefs.getOneDayCount());
        assertEquals(1, FlashPrefs.getTwoDayCount());
        assertEquals(1, FlashPrefs.getOtherDayCount());
        // After the loop the saved date is today's.
        assertEquals(daysAgo(0), FlashPrefs.getSavedDate());

        // The flag is still "0" from the loop, and this same-day open leaves the same-day count
        // unchanged.
        FlashPrefs.setLastShowDate(daysAgo(0));
        open();
        assertEquals(1, FlashPrefs.getSameDayCount());
    }

    @Test
    public void testScreenOpensMainLayoutWithPresenter() {
        // TestActivity inflates the main layout, and its presenter's view field points back at the
        // activity.
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.vp_main));
        assertNotNull(a.findViewById(R.id.navigation_view));
        assertSame(a, ReflectionHelpers.getField(a.mPresent, "view"));
    }
}
