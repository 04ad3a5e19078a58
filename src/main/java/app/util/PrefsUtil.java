/*
 * Thin wrappers over one private SharedPreferences file named "ANDROID_UTIL_CODE", each opening it
 * anew; put methods commit synchronously and getters fall back to the given default.
 */
package app.util;

import android.content.Context;

public class PrefsUtil {

    public static boolean putBooleanPref(Context ctx, String key, boolean value) {
        // commit writes to disk before returning and reports success as a boolean.
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPref(Context ctx, String key, boolean defValue) {
        // Returns defValue when the key is absent; a key stored under another type makes the typed
        // getter throw ClassCastException.
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static int getIntPref(Context ctx, String key, int defValue) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String getStringPref(Context ctx, String key, String defValue) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static float getFloatPref(Context ctx, String key, float defValue) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static boolean putFloatPref(Context ctx, String key, float value) {
        // Same synchronous commit as putBooleanPref, for float values.
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static long getLongPref(Context ctx, String key, long defValue) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static boolean putLongPref(Context ctx, String key, long value) {
        // Same synchronous commit as putBooleanPref, for long values.
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
