/*
 * Loads and shows banner, interstitial and reward-video ads through the TTAdSdk. The loaded ads,
 * the caller's callbacks, and weak references to the activity and banner container live in static
 * fields here, and the listener classes read and write them. Each load method builds an AdSlot and
 * passes a load listener to the SDK; the ad unit id comes from the ANDROID_UTIL_CODE shared
 * preferences, or from a string resource when the key is absent. The listener later stores the
 * ready ad back into this class, so a load must finish before the matching show can succeed.
 * DownloadListener turns download-state events into toasts.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qz.unionads.R;

import java.lang.ref.WeakReference;

import adsupport.AdConfig;
import adsupport.AdEventReporter;
import app.util.PrefsUtil;
import callback.InterstitialCallback;
import callback.RewardCallback;
import utils.ToastUtil;

/**
 * 广告管理器类
 * 提供各种广告类型的加载、显示和管理功能
 */
public class AdManager {
    /**
     * Set after the first download-progress toast so later progress events stay silent; loadBanner
     * resets it for each new banner.
     */
    public static boolean downloadHinted = false;
    /**
     * Set only by loadBanner and read by the listeners to show toasts; because it is weak, get()
     * can return null once the activity is gone.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Non-null from a successful render in InterstitialInteractionListener until that ad is
     * dismissed; loadInterstitial does nothing while it is set.
     */
    public static TTNativeExpressAd interstitialAd;
    /**
     * Set when a reward video finishes loading and cleared when it closes; showRewardVideo plays
     * only when it is non-null.
     */
    public static TTRewardVideoAd rewardVideoAd;
    /**
     * The reward-video listeners report to whatever callback is here when an event fires; both
     * loadRewardVideo and showRewardVideo replace it.
     */
    public static RewardCallback rewardListener;
    /**
     * Gets onAdClosed when an interstitial is dismissed, and also when showInterstitial finds no
     * ad ready.
     */
    public static InterstitialCallback interstitialListener;
    /**
     * Weak reference to where a rendered banner is added and what a dislike choice empties.
     */
    public static WeakReference<FrameLayout> bannerContainer;

    /**
     * Wall-clock milliseconds of the latest banner or interstitial load success; zero until one
     * happens.
     */
    public static long lastLoadTime = 0;

    /* ================================ 横幅广告 ================================ */

    /**
     * 加载横幅广告
     */
    public static void loadBanner(Activity activity, FrameLayout container, AdEventReporter adCallback) {
        // Stored before the load starts because the banner listeners read these statics from their
        // callbacks rather than from their own fields.
        activityRef = new WeakReference<>(activity);
        bannerContainer = new WeakReference<>(container);
        downloadHinted = false;
        int width = AdConfig.screenWidthDp;
        // The express size is the screen width in dp by a fixed height of 51.
        int height = 51;
        Context context = UnionAdManager.context;
        String codeId = context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("CSJAdsIdBanner", context.getString(R.string.CSJ_Banner_AD_ID));
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // 设置广告参数
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        // The result arrives asynchronously in BannerLoadListener, which starts rendering;
        // BannerInteractionListener then places the view in the container.
        adNative.loadBannerExpressAd(slot, new BannerLoadListener(activity, container, adCallback));
    }

    /* ================================ 插屏广告 ================================ */

    /**
     * 加载插屏广告
     */
    public static void loadInterstitial(Activity activity, InterstitialCallback callback, AdEventReporter adCallback) {
        // Skips the load while a rendered interstitial is still waiting to be shown.
        if (interstitialAd != null) {
            return;
        }
        int width = AdConfig.screenWidthDp;
        // The height is 1.5 times the width; for example, a 360 dp wide screen asks for 360 x 540.
        int height = width * 3 / 2;
        interstitialAd = null;
        interstitialListener = null;

        AdSlot adSlot;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        adSlot = new AdSlot.Builder()
                .setCodeId(UnionAdManager.context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("CSJAdsIdInterstitial", UnionAdManager.context.getString(R.string.CSJ_Interstitial_AD_ID)))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        // InterstitialLoadListener starts rendering; interstitialAd is filled only when that
        // render succeeds.
        ttAdNative.loadInteractionExpressAd(adSlot, new InterstitialLoadListener(activity, adCallback, null));
    }

    /* ================================ 激励视频广告 ================================ */

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideo(Activity activity, RewardCallback callback, AdEventReporter adCallback) {
        AdSlot adSlot;
        // Clears the previous ad so showRewardVideo reports failure until this load completes.
        rewardVideoAd = null;
        // Stored before loading because the load listener reports onLoaded or onFailed through
        // this static.
        rewardListener = callback;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity.getBaseContext());

        adSlot = new AdSlot.Builder()
                .setCodeId(PrefsUtil.getStringPref(UnionAdManager.context, "CSJAdsIdReward", UnionAdManager.context.getString(R.string.CSJ_Reward_AD_ID)))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra("media_extra")
                .build();

        ttAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(activity, adCallback));
    }


    // ================================ 公共方法 ================================
    public static Boolean showRewardVideo(Activity activity, RewardCallback callback) {
        // Returns true only when an ad was ready and playback was requested; otherwise it shows a
        // toast if the activity is non-null.
        Boolean isshow = false;
        rewardListener = callback;
        if (rewardVideoAd != null) {
            isshow = true;
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            if (activity != null){
                Toast.makeText(activity.getApplicationContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
            }
        }
        return  isshow;
    }
    public static void showInterstitial(Activity activity, InterstitialCallback callback) {
        // A null callback keeps the listener stored earlier, which then also gets the close event.
        if (callback != null) {
            interstitialListener = callback;
        }
        if (interstitialAd != null) {
            interstitialAd.showInteractionExpressAd(activity);
        } else {
            // With nothing loaded, a toast is shown and the stored listener still receives
            // onAdClosed, so a caller waiting for the close is not left waiting.
            ToastUtil.showLong(activity,"请加载广告后再进行展示 ！ ");
            // 插屏广告尚未加载完成
            if (interstitialListener != null) {
                interstitialListener.onAdClosed();
            }
        }
    }


    /**
     * 下载监听器
     * 处理广告下载状态回调
     */
    public static class DownloadListener implements TTAppDownloadListener {
        public DownloadListener(String adType) {
        }

        @Override
        public void onIdle() {
            // Each callback toasts through activityRef, the activity recorded by the last
            // loadBanner.
            ToastUtil.showLong(activityRef.get(), "点击开始下载");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // Only the first progress event after a banner load shows a toast; the rest of the
            // download stays quiet.
            if (!downloadHinted) {
                downloadHinted = true;
                ToastUtil.showLong(activityRef.get(), "下载中，点击暂停");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            ToastUtil.showLong(activityRef.get(), "下载暂停，点击继续");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            ToastUtil.showLong(activityRef.get(), "下载失败，点击重新下载");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            ToastUtil.showLong(activityRef.get(), "安装完成，点击图片打开");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            ToastUtil.showLong(activityRef.get(), "点击安装");
        }
    }

}
