/*
 * Wraps one private SharedPreferences file named after the package: strings read back as null when
 * absent, longs as the caller's default.
 */
package com.selvalor.hdlaxmipujaphotoframes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the preferences file named after the package, the one PrivacyActivity uses.
 */
public class PrefsHelper {

    /**
     * Android keeps one instance per file name, so each lookup gets the same preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk before returning, so a caller on the main thread waits for the
        // write.
        prefs(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
