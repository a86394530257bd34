/*
 * Wraps one preferences file obtained through the static get(), turning objects into JSON text on
 * write and back on read with a single shared Gson.
 */
package app.callshow.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A named SharedPreferences file that stores objects as JSON strings (Gson).
 */
public class SharedPrefs {

    private static final Gson GSON = new Gson();

    private final SharedPreferences mPreferences;

    private SharedPrefs(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    public static SharedPrefs get(Context context, String name, int mode) {
        return new SharedPrefs(context.getSharedPreferences(name, mode));
    }

    /**
     * Returns the object stored under key, or null when nothing is stored.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mPreferences.getString(key, null);
        // Gson writes null as "null", and reading "null" back gives null, so a stored null and a
        // missing key look the same here.
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public void putObject(String key, Object value) {
        mPreferences.edit().putString(key, GSON.toJson(value)).apply();
    }
}
