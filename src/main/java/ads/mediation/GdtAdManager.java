/*
 * Holds the GDT banner, interstitial and reward video ads in static fields and is reached through
 * UnionAdManager's routing. Position IDs come from the "ANDROID_UTIL_CODE" preferences, with
 * string resources as defaults. Callbacks are kept in static fields so that listener objects such
 * as RewardVideoListener can reach them. A reward video can only be shown after loadRewardVideo
 * and a later onADLoad that sets rewardVideoLoaded. The interstitial object is reused as long as
 * its position ID has not changed.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qz.unionads.R;

import java.lang.ref.WeakReference;

import adsupport.AdEventReporter;
import callback.InterstitialCallback;
import callback.RewardCallback;
import app.util.PrefsUtil;
import utils.ToastUtil;

public class GdtAdManager {
    public static UnifiedBannerView bannerView;
    public static UnifiedInterstitialAD interstitialAD;
    /**
     * Reset by loadRewardVideo and set true by RewardVideoListener.onADLoad; showRewardVideo and
     * UnionAdManager.isAnyAdReady read it.
     */
    public static Boolean rewardVideoLoaded = false;
    /**
     * Replaced on every load and show call, so listener events go to whichever callback was stored
     * last.
     */
    public static RewardCallback rewardCallback = null;
    public static InterstitialCallback interstitialCallback;
    public static RewardVideoAD rewardVideoAD;

    /**
     * The banner fills the window width, with a height of width / 6.4 rounded; for example, 1080
     * px wide gives 168.75, which rounds to 169 px.
     */
    public static FrameLayout.LayoutParams getBannerLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(
            point.x,
            Math.round(((float) point.x) / 6.4f)
        );
    }

    /**
     * The position ID that the current interstitialAD was built with; loadInterstitial compares it
     * to decide whether to reuse that object.
     */
    public static String interstitialPosId;


    public static WeakReference<Activity> activityRef;

    public static void showBanner(Activity activity,FrameLayout bannerContainer,AdEventReporter callback) {
        activityRef = new WeakReference<Activity>(activity);
        Activity act = activityRef.get();
        Context ctx2 = UnionAdManager.context;
        String defaultPosId = ctx2.getString(
                R.string.GDT_Banner_AD_ID
        );
        String posId = ctx2.getSharedPreferences(
                "ANDROID_UTIL_CODE",
                Context.MODE_PRIVATE
        ).getString(
                "GDTAdsIdBanner",
                defaultPosId
        );

        BannerAdListener listener = new BannerAdListener(callback);
        // The previous banner is destroyed before it is replaced.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(
                act,
                posId,
                listener
        );
        // From the UI thread, runOnUiThread attaches the view at once; from any other thread the
        // attach is queued, and loadAD below may start first.
        if (activity != null) {
            activity.runOnUiThread(new BannerViewAttacher(bannerContainer, activity));
        }else{
            bannerContainer.addView(bannerView, GdtAdManager.getBannerLayoutParams(activity));
        }
        bannerView.loadAD();
    }



    public static void loadInterstitial(
        final Activity activity,
        InterstitialCallback callback,
        AdEventReporter reporter) {
        // The callback argument is not stored here; showInterstitialAd sets interstitialCallback
        // when the ad is shown.
        interstitialCallback = null;
        Context ctx = UnionAdManager.context;
        String defaultPosId = ctx.getString(
                R.string.GDT_Interstitial_AD_ID
        );
        String posId = ctx.getSharedPreferences(
                "ANDROID_UTIL_CODE",
                Context.MODE_PRIVATE
        ).getString(
                "GDTAdsIdInterstitial",
                defaultPosId
        );
        // The existing ad is reused only if one exists and its position ID matches; a reused ad
        // keeps its original listener, so the new reporter and activity are not applied to it.
        if(interstitialAD != null && interstitialPosId.equals(posId)){ } else {
            interstitialPosId = posId;
            if(interstitialAD != null){
                interstitialAD.close();
                interstitialAD.destroy();
                interstitialAD = null;
            }
            if(interstitialAD == null){
                interstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialListener(reporter,activity));
            }
        }

        // A default video option is set before each load, whether the ad was reused or newly
        // built.
        VideoOption videoOption = new VideoOption.Builder().build();
        interstitialAD.setVideoOption(videoOption);
        interstitialAD.loadAD();
        return;

    }

    public static void loadRewardVideo(
        final Activity activity,
        RewardCallback callback,
        AdEventReporter reporter) {
        // The flag is cleared first, so showRewardVideo refuses to play until the listener's
        // onADLoad for this load arrives.
        rewardVideoLoaded = false;
        rewardCallback = callback;
        // The ad is built only once; later calls reuse the same position ID and the same listener
        // (with the first reporter and activity) and only reload.
        if(rewardVideoAD == null){
            rewardVideoAD = new RewardVideoAD(
                    activity,
                    PrefsUtil.getStringPref(UnionAdManager.context,
                            "GDTAdsIdReward", UnionAdManager.context.getString(R.string.GDT_Reward_AD_ID)),
                    new RewardVideoListener(reporter,activity)
            );
        }
        rewardVideoAD.loadAD();
        return;
    }


    /**
     * Returns false only when no ad object exists; the not-loaded, already-shown and expired cases
     * show a toast but still return true.
     */
    public static Boolean showRewardVideo(
        Activity activity,
        RewardCallback callback) {

        rewardCallback = callback;
        if (rewardVideoAD != null) {
            if (rewardVideoLoaded) {
                if (!rewardVideoAD.hasShown()) {
                    long currentTime = SystemClock.elapsedRealtime();
                    // The ad counts as valid only when more than one second is left before expiry;
                    // for example, with expiry at 60000 and now at 59500, 59500 < 59000 is false,
                    // so the expiry toast is shown.
                    boolean stillValid = currentTime < rewardVideoAD.getExpireTimestamp() - 1000L;
                    if (!stillValid) {
                        ToastUtil.show(activity, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    } else {
                        rewardVideoAD.showAD();
                    }
                } else {
                    ToastUtil.show(activity, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                }

            } else {
                ToastUtil.show(activity, "成功加载广告后再进行广告展示！");
            }
        } else {
            ToastUtil.show(activity, "Ad did not load");
            return false;
        }

        return true;
    }

    /**
     * Does not check whether the interstitial finished loading; if no ad object exists, it reports
     * the ad as closed right away so the caller's flow can continue.
     */
    public static void showInterstitialAd(Activity activity, InterstitialCallback callback) {
        interstitialCallback = callback;
        if(interstitialAD != null){
            interstitialAD.show();
        } else {
            ToastUtil.show(activity, "请加载广告后再进行展示 ！ ");
            if (interstitialCallback != null) {
                interstitialCallback.onAdClosed();
            }
        }
    }
}
