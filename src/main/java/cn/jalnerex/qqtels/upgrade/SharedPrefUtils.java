/*
 * Reads and writes single int and boolean values in the app's default SharedPreferences, so every
 * caller using the same key shares one stored value.
 */
package cn.jalnerex.qqtels.upgrade;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 版本相关的偏好设置 (默认 SharedPreferences)
 */
public class SharedPrefUtils {

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * An unset key reads as false, so callers cannot tell "never set" apart from "set to false".
     */
    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
