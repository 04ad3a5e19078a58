/*
 * Sends analytics events, a user id, user properties and screen names to Firebase Analytics
 * through one FirebaseAnalytics instance held in a static field and shared by every method. Each
 * public method creates that instance on first use from BaseApplication's application context, so
 * any of them may be called first. Every event gets a "time" entry from a date formatter that is
 * also created once and kept. The two user-property methods set the user id from the device id
 * fields in GoogleAdMobleAdsUtils before writing their property.
 */
package com.lorvotor.graffiti.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvotor.graffiti.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * firebase 统计
 */

public class FirebaseLogUtils {
    private static FirebaseAnalytics                mFirebaseAnalytics;
    private static SimpleDateFormat                 format;

    public static void LogEvent(String logname, Bundle bundle) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext().getApplicationContext());
        }
        // The formatter uses the default locale and has minute precision, so events logged within
        // the same minute carry the same "time" text.
        if (format==null)format=new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        // A null bundle is replaced so the stamp can always be added; a caller's own bundle is
        // modified in place and keeps the "time" key afterwards.
        if (bundle==null)bundle=new Bundle();
        // SimpleDateFormat.format takes the long millisecond count as a Number and formats it as a
        // date.
        bundle.putString("time", format.format(System.currentTimeMillis()));
        mFirebaseAnalytics.logEvent(logname, bundle);
    }

    public static void LogEvent(String logname) {
        LogEvent(logname,null);
    }


    public static void LogSetUserAdsNPAProperty(boolean isNPA) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext().getApplicationContext());
        }

        // Falls back to mDEVICE_ID_AndroidId1 when mDEVICE_ID_AndroidId is null or empty; the "" +
        // prefix turns a null fallback into the text "null".
        if (TextUtils.isEmpty(GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId)) {
            mFirebaseAnalytics.setUserId("" + GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId1);
        } else {
            mFirebaseAnalytics.setUserId("" + GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId);
        }

        // The flag is stored as the string "1" for true and "0" for false.
        if (isNPA) {
            mFirebaseAnalytics.setUserProperty("ads_npa", "1");
        } else {
            mFirebaseAnalytics.setUserProperty("ads_npa", "0");
        }
    }


    public static void LogSetUserAdsTypeProperty(String adstype) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext().getApplicationContext());
        }

        if (TextUtils.isEmpty(GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId)) {
            mFirebaseAnalytics.setUserId("" + GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId1);
        } else {
            mFirebaseAnalytics.setUserId("" + GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId);
        }

        // adstype is passed unchanged and may be null.
        mFirebaseAnalytics.setUserProperty("ads_type", adstype);
    }


    public static void LogCurrentScreen(Activity act, String name, String className) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext().getApplicationContext());
        }
        // A null activity skips only the screen call, and the analytics instance is still created
        // above.
        if (null != act)
            mFirebaseAnalytics.setCurrentScreen(act, name, className);
    }
}
