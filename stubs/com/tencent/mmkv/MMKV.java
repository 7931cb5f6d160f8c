// Stand-in for MMKV (served, but its native library has no Linux build): one SharedPreferences file of the application context per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String FILE_PREFIX = "mmkv_";

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run before any mmkvWithID call; returns the folder the real library would store in. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    @SuppressWarnings("deprecation")
    public static MMKV mmkvWithID(String mmapID, int mode) {
        Context context;
        synchronized (MMKV.class) {
            context = appContext;
        }
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        int prefsMode = mode == MULTI_PROCESS_MODE ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        return new MMKV(context.getSharedPreferences(FILE_PREFIX + mmapID, prefsMode));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String decodeString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long decodeLong(String key) {
        return getLong(key, 0L);
    }

    // Writes are committed synchronously, so a value is on disk when encode returns, as with MMKV.

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
