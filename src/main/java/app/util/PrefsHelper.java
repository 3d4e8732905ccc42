/*
 * Wraps one SharedPreferences file of boolean flags. Until init runs, writes are dropped and reads
 * return the caller's default.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            // Uses the application context. Mode 0 is MODE_PRIVATE, and later init calls keep the
            // first instance.
            prefs = context.getApplicationContext().getSharedPreferences("app_string_data", 0);
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs == null)
            return;
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defval) {
        if (prefs == null)
            return defval;
        return prefs.getBoolean(key, defval);
    }
}
