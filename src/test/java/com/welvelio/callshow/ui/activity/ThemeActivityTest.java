/*
 * Drives the theme screen under Robolectric. A custom theme list with ids 0, 7 and 9 is installed
 * and the activity is opened on page 1. Applying the shown theme must update the shared
 * ThemeManager, post one IntHolder event on RxBus, change the button label, and be seen by a newly
 * built ThemeManager. The test then applies the theme on page 2 and checks that the back icon
 * finishes the activity.
 */
package com.welvelio.callshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;
import app.callshow.core.ThemeManager;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeActivityTest {

    private ThemeManager tm;

    @Before
    public void setUp() {
        // Singletons are reset first, so the ThemeManager from the application component starts
        // without state left by an earlier test.
        TestSupport.resetSingletons();
        tm = CallShowApplication.getApplicationComponent().themeManager();
        ArrayList<ThemeBean> themes = new ArrayList<>();
        // The test relies on page i showing the i-th theme, so page 1 is id 7 and page 2 is id 9.
        // id and themeId are set equal so either lookup gives the same number.
        for (int id : new int[] {0, 7, 9}) {
            ThemeBean t = new ThemeBean();
            t.setId(id);
            t.setThemeId(id);
            t.setTitle("T" + id);
            t.setVideoUrl("");
            themes.add(t);
        }
        tm.setCustomThemes(themes);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void applyStoresCurrentThemePostsEventAndSurvivesRestart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
                .putExtra(ThemeActivity.BUNDLE_KEY, 1);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView apply = activity.findViewById(R.id.text_apply);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.theme_apply), apply.getText().toString());

        List<Integer> events = new ArrayList<>();
        Subscription sub = RxBus.getInstance().observe(IntHolder.class)
                .subscribe(e -> events.add(e.value));
        apply.performClick();
        // The subscription ends before the looper is idled. The events assertion therefore only
        // holds if RxBus hands the event over during performClick itself.
        sub.unsubscribe();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, tm.getCurrentThemeId());
        assertEquals(List.of(8), events);
        assertEquals(activity.getString(R.string.current_theme), apply.getText().toString());
        // A new ThemeManager is queried rather than tm, which checks that the applied theme was
        // stored and not only held in tm's memory.
        assertEquals(7, new ThemeManager().getCurrentTheme().getThemeId());

        // Moving to a page whose theme is not the current one must switch the label back to
        // theme_apply.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.theme_apply), apply.getText().toString());
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, new ThemeManager().getCurrentThemeId());

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
