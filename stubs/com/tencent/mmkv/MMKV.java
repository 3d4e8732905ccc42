// Stand-in for Tencent MMKV (its native library cannot load on the JVM): one key/value store kept in
// the current Application's SharedPreferences, looked up on every call so no old Context is kept.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context lastContext;

    public static String initialize(Context context) {
        lastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * This works without initialize whenever ActivityThread yields the current Application, while
     * real MMKV throws IllegalStateException if initialize was not called first.
     */
    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    private static SharedPreferences sp() {
        Context c;
        try {
            c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            c = null;
        }
        return (c != null ? c : lastContext).getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public void clearAll() {
        sp().edit().clear().apply();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return sp().getLong(key, 0L);
    }

    public String decodeString(String key) {
        return sp().getString(key, null);
    }

    public boolean encode(String key, boolean value) {
        return sp().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return sp().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return sp().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return sp().edit().putString(key, value).commit();
    }
}
