/*
 * Static accessors over one private preferences file, each bound to a fixed key with its own
 * default; readers fetch the file through prefs() on every call and each setter writes one key
 * with apply(). Each setter commits its own edit, so related keys such as a date and its counters
 * are stored by separate calls.
 */
package app.callshow.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelio.callshow.CallShowApplication;

/**
 * The app's switches, flash mode, app key and ad counters, stored in the "flash_prefs"
 * SharedPreferences of CallShowApplication.
 */
public class FlashPrefs {

    private static final String PREFS_NAME = "flash_prefs";

    /** Blink interval in ms for flash modes 0..4. */
    private static final int[] FLASH_PATTERNS = {500, 300, 200, 100, 50};

    private static SharedPreferences prefs() {
        // The framework returns the same cached SharedPreferences object for a name, so calling
        // this each time does not reopen the file.
        return CallShowApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Call-show switch, on by default. */
    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        // apply() updates memory at once and writes to disk in the background, so a following read
        // in this process already sees the new value.
        prefs().edit().putBoolean("enabled", enabled).apply();
    }

    /** Flash switch, off by default. */
    public static boolean isFlashEnabled() {
        return prefs().getBoolean("flash_enabled", false);
    }

    public static void setFlashEnabled(boolean enabled) {
        prefs().edit().putBoolean("flash_enabled", enabled).apply();
    }

    public static int getFlashMode() {
        return prefs().getInt("flash_mode", 0);
    }

    public static void setFlashMode(int mode) {
        prefs().edit().putInt("flash_mode", mode).apply();
    }

    /** The blink interval in ms of mode 0..4. */
    public static int getFlashPattern(int mode) {
        // No range check here: a mode outside 0..4 throws ArrayIndexOutOfBoundsException.
        return FLASH_PATTERNS[mode];
    }

    public static String getAppKey() {
        return prefs().getString("app_key", "");
    }

    public static void setAppKey(String key) {
        prefs().edit().putString("app_key", key).apply();
    }

    public static void setStartupFlag(boolean flag) {
        prefs().edit().putBoolean("startup_flag", flag).apply();
    }

    public static long getAdShowStartTime() {
        return prefs().getLong("ad_show_start_time", 0);
    }

    public static void setAdShowStartTime(long time) {
        prefs().edit().putLong("ad_show_start_time", time).apply();
    }

    public static String getLastShowDate() {
        // Dates are kept as caller-formatted strings; nothing here parses or compares them.
        return prefs().getString("last_show_date", "");
    }

    public static void setLastShowDate(String date) {
        prefs().edit().putString("last_show_date", date).apply();
    }

    public static String getSavedDate() {
        return prefs().getString("saved_date", "");
    }

    public static void saveDate(String date) {
        prefs().edit().putString("saved_date", date).apply();
    }

    public static int getSameDayCount() {
        // Counters default to 0 and are plain ints; incrementing is the caller's read-then-set,
        // not an atomic step here.
        return prefs().getInt("same_day_count", 0);
    }

    public static void setSameDayCount(int count) {
        prefs().edit().putInt("same_day_count", count).apply();
    }

    public static int getOneDayCount() {
        return prefs().getInt("one_day_count", 0);
    }

    public static void setOneDayCount(int count) {
        prefs().edit().putInt("one_day_count", count).apply();
    }

    public static int getTwoDayCount() {
        return prefs().getInt("two_day_count", 0);
    }

    public static void setTwoDayCount(int count) {
        prefs().edit().putInt("two_day_count", count).apply();
    }

    public static int getOtherDayCount() {
        return prefs().getInt("other_day_count", 0);
    }

    public static void setOtherDayCount(int count) {
        prefs().edit().putInt("other_day_count", count).apply();
    }
}
