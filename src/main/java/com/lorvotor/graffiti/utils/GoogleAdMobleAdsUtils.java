/*
 * Holds shared advertising state as public static fields, such as counters, timestamps, show
 * flags, frequencies and device details, which any class can read and write directly;
 * FirebaseLogUtils reads the two device id fields. Two helpers sit beside that state.
 * processServerString turns a server-supplied string into usable text, treating empty or "0" as
 * absent and passing it through ibdec.ibOP2 when BaseApplication.isDec is set. isBackground
 * reports whether this app's process is currently ranked as cached by ActivityManager.
 */
package com.lorvotor.graffiti.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import co.ib.ttt.ibdec;

import com.lorvotor.graffiti.app.BaseApplication;

import java.util.List;

public class GoogleAdMobleAdsUtils {
    public static int     mSDK_INIT_sdk_init = 0;
    public static long    mInterstitialLoadedAdsTime = 0;
    public static long    mClickedAdsTime = 0;
    public static long    mShowAds        = 0;
    public static long    mDislayInterstitialNum  = 0;
    public static long    mDislayBannerNum        = 0;
    public static long    mRewardClickedAdsTime        = 0;
    public static long    mBannerClickedAdsTime          = 0;
    public static long    mNativeClickedAdsTime          = 0;
    public static long    mQPClickedAdsTime          = 0;
    public static boolean mOpenAdsFlag               = false;
    public static boolean mNeedShowInterstitial   = true;
    public static boolean mNeedShowNative          = true;
    public static boolean mNeedShowBanner        = true;
    public static boolean mNeedShowReward          = true;
    public static boolean mFirstLoading = false;
    public static String  mMaxAdContentRating = "T";
    public static int     mInterstitial1ShowLeftAPPNum   = 0;
    public static int     mInterstitial1ShowClickedNum   = 0;
    public static int     mNative1ShowLeftAPPNum      = 0;
    public static int     mNative1ShowClickedNum      = 0;
    public static int     mReward1ShowClickedNum = 0;
    public static int     mBanner1ShowClickedNum       = 0;
    public static long    mSwitchActNum        = 0;
    public static long    mSwitchInterstitialAllNum   = 0;
    public static long    mSwitchInterstitialNum = 0;
    /**
     * Both frequency fields start at 5 and can be reassigned at run time because they are not
     * final.
     */
    public static int mInterstitialFrequency  = 5; //interstitial_frequency
    public static int mBannerFrequency        = 5; //banner_frequency
    public static int mVideoAdRequestFailMaxNum = 2; // Video ad request failure max times number
    public static int mVideoAdRequestFailNum =  0;

    /**
     * FirebaseLogUtils uses mDEVICE_ID_AndroidId1 only when this field is null or empty, and both
     * fields start as empty strings.
     */
    public static String mDEVICE_ID_AndroidId = "";
    public static String mDEVICE_ID_AndroidId1 = "";
    public static String mMODEL_Model = "";
    public static int mWIDTH_Width = 0;
    public static int mHEIGHT_Height = 0;
    public static String mOS_NAME = "";
    public static String mBRAND_Brand = "";
    public static String mLANGUAGE_Language = "";
    public static String mPG_NAME_PackgeName = "";
    public static boolean mNPA = false;//personalized ad or Non-personalized ad

    private static final Boolean isShowAds = false;

    /**
     * Returns "" for null, empty or "0". Otherwise it returns str unchanged when
     * BaseApplication.isDec is false, and when it is true it returns whatever ibdec.ibOP2 gives
     * back. For example, with isDec false, "0" gives "" and "abc" gives "abc".
     */
    public static String processServerString(Context context,final String str) {
        if(TextUtils.isEmpty(str)){
            return "";
        }
        if(str.equalsIgnoreCase("0")){
            return "";
        }
        String temp_str = str;
        if (BaseApplication.isDec) {
            temp_str = ibdec.ibOP2(context, str);
            // str is already known to be non-empty at this point, so this branch always returns
            // temp_str.
            if (!TextUtils.isEmpty(str)) {
                return temp_str;
            }
        }
        return temp_str;
    }

    /**
     * Scans the running app processes for the one named after this package and returns true only
     * when its importance equals IMPORTANCE_CACHED; a foreground or visible process gives false.
     */
    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The first process whose name matches the package decides the result, and later
            // entries are not examined.
            if (appProcess.processName.equals(context.getPackageName())) {
                // Both SDK branches apply the same test and return the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                } else {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Returns false when no running process matches the package name.
        return false;
    }

}
