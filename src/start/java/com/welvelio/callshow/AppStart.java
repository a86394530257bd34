/*
 * Drives the app with Robolectric's paused main looper, so delayed messages and posted results run
 * only inside the explicit idle loops here. The launcher Activity is taken from the manifest's
 * launch Intent and set up. The loop then advances looper time in 100 ms steps until that Activity
 * starts another, and the captured Intent is built into a second Activity by hand. Finally each
 * ViewPager page is shown and the whole window is rendered to a PNG file.
 */
package com.welvelio.callshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in the Robolectric host (not a test: build/start.sh runs it). It registers the
 * phone-data stand-in with a few rows, launches the manifest's launcher Activity, lets the app run
 * its own way to MainActivity, opens both tabs and saves a picture of each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        fillPhoneData();
        CallShowApplication app = (CallShowApplication) RuntimeEnvironment.getApplication();
        // Reading the launch Intent means renaming the first Activity in the manifest needs no
        // change here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        Intent next = null;
        // Waits at most 400 × 100 ms = 40 s of looper time; the loop stops as soon as an Activity
        // has been started.
        for (int i = 0; i < 400 && next == null; i++) {
            if (i == 0) {
                // Saved before the first idle step, so the picture shows the first screen right
                // after setup, before any delayed work runs.
                save(splash, "1-splash");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric records started Activities but doesn't launch them; only the Intent is
            // read here, and it is built below.
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the splash screen opened no screen");
        }
        // Passes the captured Intent so the new Activity sees any extras the first screen put in
        // it.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Loops over however many pages the adapter reports and uses each page title in the file
        // name.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // false skips the page animation so the switch takes effect at once.
            pager.setCurrentItem(tab, false);
            // Lets the tab's own loads (theme server, database, phone data) arrive.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Sleeps in real time as well, so work on background threads has wall-clock time
                // to finish and post back; 60 rounds come to 6 s of looper time and about 1.2 s
                // real.
                Thread.sleep(20);
            }
            save(main, "2-main-tab-" + pager.getAdapter().getPageTitle(tab));
        }
    }

    private static void fillPhoneData() {
        ContentResolver cr = TestSupport.phoneData();
        TestSupport.addContact(cr, 1, "Ada", "5550101");
        TestSupport.addContact(cr, 2, "Grace", "5550102");
        // Call times are relative to now: one an hour earlier (3,600,000 ms) and one a day earlier
        // (86,400,000 ms).
        long now = System.currentTimeMillis();
        TestSupport.addCall(cr, "5550101", "Ada", now - 3_600_000L, CallLog.Calls.INCOMING_TYPE);
        TestSupport.addCall(cr, "5550102", "Grace", now - 86_400_000L, CallLog.Calls.MISSED_TYPE);
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720×1280 px equals the 360×640 dp screen from @Config at xhdpi density 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
