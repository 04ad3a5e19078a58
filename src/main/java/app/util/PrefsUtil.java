package app.util;

import android.content.Context;

public class PrefsUtil {

    public static boolean putBooleanPref(Context ctx, String PrefName, boolean Value) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).edit().putBoolean(PrefName, Value).commit();
    }

    public static boolean getBooleanPref(Context ctx, String PrefName, boolean Default) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).getBoolean(PrefName, Default);
    }

    public static int getIntPref(Context ctx, String PrefName, int Default) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).getInt(PrefName, Default);
    }

    public static String getStringPref(Context ctx, String PrefName, String Default) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).getString(PrefName, Default);
    }

    public static float getFloatPref(Context ctx, String PrefName, float Default) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).getFloat(PrefName, Default);
    }

    public static boolean putFloatPref(Context ctx, String PrefName, float Value) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).edit().putFloat(PrefName, Value).commit();
    }

    public static long getLongPref(Context ctx, String PrefName, long Default) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).getLong(PrefName, Default);
    }

    public static boolean putLongPref(Context ctx, String PrefName, long Value) {
        return ctx.getSharedPreferences("ANDROID_UTIL_CODE", 0).edit().putLong(PrefName, Value).commit();
    }
}
