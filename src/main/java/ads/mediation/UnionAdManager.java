/*
 * Central entry for two ad networks, CSJ (TTAdSdk) and GDT. init stores the context, detects
 * device facts, reads switches and app IDs from preferences and starts each enabled SDK, so it
 * must run before any other method. For each ad type, CSJ is chosen on non-arm devices or when it
 * is the only network enabled, and GDT when it alone is enabled. When both are enabled, the choice
 * alternates on a per-type counter that load advances, and show reads the counter's parity to
 * reach the network that loaded last.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qz.unionads.R;

import java.util.List;

import adsupport.AdConfig;
import adsupport.AdEventReporter;
import adsupport.CsjInitCallback;
import callback.InterstitialCallback;
import callback.RewardCallback;
import app.util.PrefsUtil;

public class UnionAdManager {
    public static Context context;
    /**
     * These counters advance only on alternating loads: an even value picks CSJ and an odd value
     * picks GDT, so successive loads go 0 CSJ, 1 GDT, 2 CSJ.
     */
    public static int interstitialCounter;
    public static int bannerCounter;
    public static int rewardCounter;
    /**
     * Read once in init from the isADS_* keys, defaulting to banner on, interstitial off and
     * reward on.
     */
    public static boolean bannerEnabled;
    public static boolean interstitialEnabled;
    public static boolean rewardEnabled;

    /**
     * csjUse and gdtUse are fixed at init, while isCsjEnabled and isGdtEnabled read the
     * preferences live on each call.
     */
    public static Boolean csjUse = false;
    public static Boolean gdtUse = false;
    public static Boolean nonArmDevice = false;
    public static Boolean huaweiHmsAvailable = false;
    public static Boolean inChina = false;

    /**
     * RewardVideoListener calls this live value rather than csjUse, so a preference change after
     * init affects its reload decision.
     */
    public static Boolean isCsjEnabled() {
        return PrefsUtil.getBooleanPref(context, "AdsCSJUse", true);
    }


    /**
     * GDT is off below API 21; otherwise the preference default is on only for arm devices, which
     * needs nonArmDevice to be set before this is called.
     */
    public static Boolean isGdtEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return PrefsUtil.getBooleanPref(context, "AdsGDTUse", !nonArmDevice);
    }

    /**
     * Joins the ABIs with commas and drops the final comma; for example, {"arm64-v8a",
     * "armeabi-v7a"} becomes "arm64-v8a,armeabi-v7a".
     */
    public static String getSupportedAbis() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sb = new StringBuilder();
        for (String str : abis) {
            sb.append(str);
            sb.append(',');
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * The more specific names are checked first because "armeabi" is contained in "armeabi-v7a",
     * "x86" in "x86_64" and "mips" in "mips64"; "arm64-v8a,armeabi-v7a" gives "armv8".
     */
    public static String getCpuArch() {
        String abis = UnionAdManager.getSupportedAbis();
        if (abis.contains("arm64-v8a")) {
            return "armv8";
        } else if (abis.contains("armeabi-v7a")) {
            return "armv7";
        } else if (abis.contains("armeabi")) {
            return "arm";
        } else if (abis.contains("x86_64")) {
            return "x86_64";
        } else if (abis.contains("x86")) {
            return "x86";
        } else if (abis.contains("mips64")) {
            return "mips64";
        } else if (abis.contains("mips")) {
            return "mips";
        }
        return "unknown";
    }

    public static void init(Context context) {
        UnionAdManager.context = context;
        // HMS counts as available only when the Huawei ID package has a major version of at least
        // 4; for example, "5.0.1" gives 5.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        Boolean installed = false;
        for (int p = 0; p < packageList.size(); p++) {
            if ("com.huawei.hwid".equals(packageList.get(p).packageName)) {
                String[] parts = packageList.get(p).versionName.split("\\.");

                int firstValue = Integer.parseInt(parts[0]);
                if (firstValue >= 4) {
                    installed = true;
                    break;
                }
            }
        }
        huaweiHmsAvailable = installed;
        String upperCountry = UnionAdManager.context.getResources().getConfiguration().locale.getCountry().toUpperCase();
        // Only the locale country decides inChina.
        if (upperCountry.equals("CN")) inChina = true;
        // Any architecture not starting with "arm", including "unknown", marks the device as
        // non-arm.
        if (!getCpuArch().startsWith("arm")) {
            nonArmDevice = true;
        }

        // The detected values are stored in preferences under fixed keys; "deviceIsHuawei" is
        // written as false on every run.
        PrefsUtil.putBooleanPref(context, "huaweiHMSAvilibleHMS", UnionAdManager.huaweiHmsAvailable);
        PrefsUtil.putBooleanPref(context, "deviceIsHuawei", false);
        PrefsUtil.putBooleanPref(context, "deviceCountryInCn", UnionAdManager.inChina);

        int csjAppIdRes = R.string.CSJ_APP_ID;
        int gdtAppIdRes = R.string.GDT_APP_ID;

        // Computed after nonArmDevice is set, so the GDT default reflects the CPU architecture.
        csjUse = isCsjEnabled();
        gdtUse = isGdtEnabled();

        bannerEnabled = context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("isADS_Banner", true);
        interstitialEnabled = context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("isADS_Interstitial", false);
        rewardEnabled = context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("isADS_Reward", true);

        if (csjUse) {
            String defaultAppId = context.getString(
                csjAppIdRes
            );
            String appIdCsj = context.getSharedPreferences(
                "ANDROID_UTIL_CODE",
                Context.MODE_PRIVATE
            ).getString(
                "AdIdCSJAPP",
                defaultAppId
            );

            // AdConfig.csjInitialized prevents a second CSJ initialisation on repeated init calls;
            // the screen width in dp is pixels divided by density, so 1080 px at a density of 3.0
            // gives 360.
            if (!AdConfig.csjInitialized) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                AdConfig.screenWidthDp = (int) ((displayMetrics.widthPixels / displayMetrics.density));

                TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appIdCsj)
                    .useTextureView(false)
                    .appName(context.getString(R.string.app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .directDownloadNetworkType()
                    .supportMultiProcess(false)
                    .needClearTaskReset()
                    .asyncInit(true)
                    .build();
                Boolean csjDirectDownload = PrefsUtil.getBooleanPref(UnionAdManager.context, "AdsCSJDirectDownload", false);
                // When the AdsCSJDirectDownload preference is on, the network types set by the
                // builder are replaced with 4, 5 and 3.
                if (csjDirectDownload) {
                    config.setDirectDownloadNetworkType(4, 5, 3);
                }

                TTAdSdk.init(context, config, new CsjInitCallback());

                AdConfig.csjInitialized = true;

            }
        }

        // initialize GDT
        if (gdtUse) {
            String defaultAppId = context.getString(
                gdtAppIdRes
            );
            // Unlike CSJ, GDT has no guard here and is initialised on every init call while gdtUse
            // is set.
            GDTAdSdk.init(
                context,
                context.getSharedPreferences(
                    "ANDROID_UTIL_CODE",
                    Context.MODE_PRIVATE
                ).getString(
                    "AdIdGDTAPP",
                    defaultAppId
                )
            );
        }
    }

    /**
     * CSJ counts as ready once its reward ad object exists, while GDT counts as ready only after
     * onADLoad has set rewardVideoLoaded.
     */
    public static Boolean isAnyAdReady() {
        return ((csjUse && (AdManager.rewardVideoAd != null)) || (gdtUse && GdtAdManager.rewardVideoLoaded));
    }

    public static void showBannerAd(Activity activity, FrameLayout bannerContainer) {
        if (bannerEnabled) {
            // The non-arm check comes first, so CSJ wins there even if a preference has enabled
            // GDT; when neither network is enabled, nothing happens.
            if (csjUse && nonArmDevice) {
                AdManager.loadBanner(activity, bannerContainer, null);
            } else if (csjUse && !gdtUse) {
                AdManager.loadBanner(activity, bannerContainer, null);
            } else if (!csjUse && gdtUse) {
                GdtAdManager.showBanner(activity, bannerContainer, null);
            } else if (csjUse && gdtUse) {
                if (bannerCounter % 2 == 0) {
                    AdManager.loadBanner(activity, bannerContainer, null);
                } else {
                    GdtAdManager.showBanner(activity, bannerContainer, null);
                }
                ++bannerCounter;
            }
        }
    }

    public static void loadInterstitialAd(Activity activity, boolean useEventUpload) {
        if(!interstitialEnabled) return;
        AdEventReporter callback;
        // A reporter is built only when the caller asks for one and the EventUpLoad preference is
        // on; otherwise both networks receive null.
        if (useEventUpload && isEventUploadEnabled()) {
            callback = new AdEventReporter(getEventUploadUrl(), "Interstitial");
        } else {
            callback = null;
        }

        if (csjUse && UnionAdManager.nonArmDevice) {
            // No callback is passed at load time; the show methods supply one later.
            AdManager.loadInterstitial(activity, null, callback);
        } else if (csjUse && !gdtUse) {
            AdManager.loadInterstitial(activity, null, callback);
        } else if (!csjUse && gdtUse) {
            GdtAdManager.loadInterstitial(activity, null, callback);
        } else if (csjUse && gdtUse) {
            if (interstitialCounter % 2 == 0) {
                AdManager.loadInterstitial(activity, null, callback);
            } else {
                GdtAdManager.loadInterstitial(activity, null, callback);
            }
            ++interstitialCounter;
        }
    }

    public static Boolean isEventUploadEnabled() {
        return PrefsUtil.getBooleanPref(context, "EventUpLoad", false);
    }

    public static String getEventUploadUrl() {
        return PrefsUtil.getStringPref(context, "EventUpLoadUrl", "");
    }

    public static void loadRewardAd(Activity activity, RewardCallback callback) {
        if (rewardEnabled) {
            if (csjUse && nonArmDevice) {
                AdManager.loadRewardVideo(activity, callback, null);
            } else if (csjUse && !gdtUse) {
                AdManager.loadRewardVideo(activity, callback, null);
            } else if (!csjUse && gdtUse) {
                GdtAdManager.loadRewardVideo(activity, callback, null);
            } else if (csjUse && gdtUse) {
                // Same alternation as banners, with rewardCounter; showRewardAdAlternate depends
                // on this increment happening after the choice.
                if (rewardCounter % 2 == 0) {
                    AdManager.loadRewardVideo(activity, callback, null);
                } else {
                    GdtAdManager.loadRewardVideo(activity, callback, null);
                }
                ++rewardCounter;
            }
        }
    }

    public static void showRewardAdAlternate(
        Activity activity,
        RewardCallback rewardCallback
    ) {
        if (csjUse && UnionAdManager.nonArmDevice) {
            AdManager.showRewardVideo(activity, rewardCallback);
        } else if (csjUse && !gdtUse) {
            AdManager.showRewardVideo(activity, rewardCallback);
        } else if (!csjUse && gdtUse) {
            GdtAdManager.showRewardVideo(activity, rewardCallback);
        } else if (csjUse && gdtUse) {
            // Checks for odd because loadRewardAd already advanced the counter, so this picks the
            // provider that last loaded: after a CSJ load at 0 the counter is 1 and CSJ is shown.
            if (rewardCounter % 2 == 1) {
                AdManager.showRewardVideo(activity, rewardCallback);
            } else {
                GdtAdManager.showRewardVideo(activity, rewardCallback);
            }
        }
    }

    /**
     * Allows at most one interstitial per 150 s window; for example, a call 100 s after the stored
     * time reports onAdClosed at once, so callback must not be null here.
     */
    public static void showInterstitialWithThrottle(
        Activity activity,
        InterstitialCallback callback
    ) {
        long currentTime = System.currentTimeMillis();
        long lastShowTime = activity.getSharedPreferences(
            "ANDROID_UTIL_CODE",
            Context.MODE_PRIVATE
        ).getLong("timeInterstitial", 0L);
        long timeDiff = currentTime - lastShowTime;
        double intervalMillis = 150000.0;

        if (timeDiff < intervalMillis) {
            callback.onAdClosed();
            return;
        }

        SharedPreferences prefs = activity.getSharedPreferences(
            "ANDROID_UTIL_CODE",
            Context.MODE_PRIVATE
        );
        // The new time is written before the show is attempted, so a show that finds no ad still
        // starts a new 150 s window.
        prefs.edit().putLong("timeInterstitial", currentTime).commit();

        if (csjUse && nonArmDevice) {
            AdManager.showInterstitial(activity, callback);
        } else if (csjUse && !gdtUse) {
            AdManager.showInterstitial(activity, callback);
        } else if (!csjUse && gdtUse) {
            GdtAdManager.showInterstitialAd(activity, callback);
        } else if (csjUse && gdtUse) {
            // Odd picks CSJ, mirroring showRewardAdAlternate, because loadInterstitialAd has
            // already advanced the counter after loading from CSJ at an even value.
            if (interstitialCounter % 2 == 1) {
                AdManager.showInterstitial(activity, callback);
            } else {
                GdtAdManager.showInterstitialAd(activity, callback);
            }
        } else {
            // With neither network enabled, the ad is reported as closed at once so the caller is
            // not left waiting.
            callback.onAdClosed();
        }
    }
}
