/*
 * Every getInstance call creates a new wrapper over the same private "prefs" file, opened through
 * the application context. State lives in the file, not in the object. Writes use apply, so later
 * reads see them at once while the disk write finishes in the background. Booleans read as false
 * when absent.
 */
package photo.villa.editor.mecca.utils;

import android.content.Context;
import android.content.SharedPreferences;

import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AppController;

/**
 * The app's shared preferences.
 */
public class Prefs {
    private SharedPreferences preferences;

    private Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Prefs getInstance() {
        return new Prefs(AppController.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
