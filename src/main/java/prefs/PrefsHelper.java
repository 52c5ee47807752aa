/*
 * Static wrappers around the default SharedPreferences: each call looks the preferences up again,
 * then either reads one key with the given default or writes one key through an editor with
 * apply(). formatScore is the one helper that does not touch the preferences.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's settings, kept in the default SharedPreferences (the live wallpaper listens there).
 * Note the argument orders: getInt/putInt take the value before the key, getLong/putLong take it
 * first of all.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The default comes before the key; e.g. getInt(context, 20, "k51") returns 20 while k51 was
     * never stored.
     */
    public static int getInt(Context context, int def, String key) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(long def, Context context, String key) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(long value, Context context, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * A word-search record time in seconds as "m:ss", or "mm:ss" when padMinutes is set. For
     * example 75 gives "1:15" or "01:15".
     */
    public static String formatScore(int seconds, boolean padMinutes) {
        // Minutes are not capped at 59; e.g. 3605 gives "60:05", and 9 gives "0:09" or "00:09".
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", seconds / 60, seconds % 60);
    }
}
