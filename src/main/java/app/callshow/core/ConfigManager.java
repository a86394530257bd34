/*
 * A process-wide singleton over the "config" preferences plus in-memory ad state. getString and
 * clearHookPhoneAd read and write preferences. loadAd or preloadAd set a ready flag that isAdReady
 * reports and showAd consumes once, recording the show time and date through FlashPrefs. The
 * foreground and ads-removed flags live only in memory, so a new process starts with both false.
 */
package app.callshow.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

/**
 * Config values and ads. The config values (e.g. "hook_phone_ad", "home_enter_ad",
 * "install_app_name") are kept locally in the "config" SharedPreferences.
 * <p>
 * The ad calls are a STAND-IN for the ad service: there is no ad network; an ad is only a flag
 * that loadAd/preloadAd set and showAd consumes.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final SharedPreferences prefs;
    private boolean foreground;
    private boolean adLoaded;
    private boolean adsRemoved;

    private ConfigManager(Context context) {
        // Keeping the application context means the singleton never holds on to the activity that
        // created it.
        prefs = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance. After that, the
     * context argument is ignored.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void clearHookPhoneAd() {
        // Stores "0" rather than removing the key, so getString returns "0" afterwards instead of
        // the caller's default. apply() updates memory at once and writes to disk later.
        prefs.edit().putString("hook_phone_ad", "0").apply();
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public void loadAd() {
        adLoaded = true;
    }

    public void preloadAd() {
        adLoaded = true;
    }

    public boolean isAdReady() {
        return adLoaded;
    }

    /**
     * Shows the loaded ad, if any: records the show time and date, and consumes the ad.
     */
    public void showAd() {
        // A second call without a new load does nothing, so the time and date are recorded once
        // per load.
        if (adLoaded) {
            FlashPrefs.setAdShowStartTime(System.currentTimeMillis());
            FlashPrefs.setLastShowDate(DateUtils.getToday());
            adLoaded = false;
        }
    }

    /**
     * Purchase check: whether the user paid to remove ads. Unpaid (false) unless a test sets it.
     */
    public boolean isAdsRemoved() {
        return adsRemoved;
    }

    @VisibleForTesting
    public void setAdsRemoved(boolean adsRemoved) {
        this.adsRemoved = adsRemoved;
    }
}
