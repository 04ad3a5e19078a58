/*
 * Receives the reward-video load result and drives the reward flow through AdManager's statics. On
 * load it calls onLoaded on AdManager.rewardListener and stores the ad in AdManager.rewardVideoAd.
 * It then attaches an interaction listener that reports show, close and verified rewards to that
 * same listener and clears the stored ad on close. On error it reports onFailed and, for code
 * 20001 when UnionAdManager.isGdtEnabled() is true, loads again through UnionAdManager with the
 * same listener.
 */
package ads.mediation;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import adsupport.AdEventReporter;
import utils.ToastUtil;

/**
 * 激励视频加载监听器
 * 处理激励视频广告加载和交互事件
 */
public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    public final Activity activity;
    public final AdEventReporter adCallback;

    public RewardVideoLoadListener(Activity activity, AdEventReporter adCallback) {
        this.activity = activity;
        this.adCallback = adCallback;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.show(activity, message);
        if (AdManager.rewardListener != null) {
            // The failure is reported to the listener before any load on the other platform is
            // attempted.
            AdManager.rewardListener.onFailed(code);
        }
        // 如果穿山甲播广告失败
        if(code == 20001 && UnionAdManager.isGdtEnabled()){
            UnionAdManager.loadRewardAd(activity,AdManager.rewardListener); // 尝试次要广告平台
        }
    }

    @Override
    public void onRewardVideoCached() {
        ToastUtil.show(activity, "rewardVideoAd video cached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        ToastUtil.show(activity, "rewardVideoAd video cached");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        ToastUtil.show(activity, "rewardVideoAd loaded");
        if (AdManager.rewardListener != null) {
            AdManager.rewardListener.onLoaded();
        }
        // From this point, showRewardVideo can play this ad.
        AdManager.rewardVideoAd = ad;
        // Every event reads AdManager.rewardListener when it fires, so a callback passed to
        // showRewardVideo after loading receives these events.
        AdManager.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                ToastUtil.show(activity, "rewardVideoAd show");
                if (AdManager.rewardListener != null) {
                    AdManager.rewardListener.onOpened();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                ToastUtil.show(activity, "rewardVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                ToastUtil.show(activity, "rewardVideoAd close");
                // Cleared so the next showRewardVideo reports failure until a new load completes.
                AdManager.rewardVideoAd = null; // 清除广告引用
                if (AdManager.rewardListener != null) {
                    AdManager.rewardListener.onClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                ToastUtil.show(activity, "rewardVideoAd complete");
            }

            @Override
            public void onVideoError() {
                ToastUtil.show(activity, "onVideoError complete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                ToastUtil.show(activity, "verify:" + errorCode + " amount:" + rewardAmount + " name:" + rewardName);
                // Only a verified reward reaches the listener, with the reward's name.
                if (rewardVerify && AdManager.rewardListener != null) {
                    AdManager.rewardListener.onRewarded(rewardName);
                }
            }

            @Override
            public void onSkippedVideo() {
                ToastUtil.show(activity, "onSkippedVideo complete");
            }
        });

        // Reward ads get download-state toasts without the interaction-type check that banners and
        // interstitials use.
        AdManager.rewardVideoAd.setDownloadListener(new AdManager.DownloadListener("Reward"));
    }
}
