/*
 * Passes GDT reward video events on to the static GdtAdManager.rewardCallback, reading that field
 * at each event so the callback stored by the latest load or show call receives it. onADLoad marks
 * the ad as loaded so that GdtAdManager.showRewardVideo will play it. Error 5012 starts a new load
 * through UnionAdManager when CSJ is enabled.
 */
package ads.mediation;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

import adsupport.AdEventReporter;
import utils.ToastUtil;

public class RewardVideoListener implements RewardVideoADListener {
    public final AdEventReporter adCallback;
    public final Activity activity;

    /**
     * The activity is used for toasts and as the host for the reload after error 5012.
     */
    public RewardVideoListener(AdEventReporter adCallback, Activity activity) {
        this.adCallback = adCallback;
        this.activity = activity;
    }

    @Override
    public void onError(AdError adError) {
        String.format(
            Locale.getDefault(),
            "onNoAD, error code: %d, error msg: %s",
            adError.getErrorCode(),
            adError.getErrorMsg()
        );
        // Failure is reported before any reload, so the same callback may see onFailed and then a
        // later onLoaded.
        if (GdtAdManager.rewardCallback != null) {
            GdtAdManager.rewardCallback.onFailed(adError.getErrorCode());
        }
        // Error code 5012 retries through UnionAdManager.loadRewardAd when CSJ is enabled; that
        // call may route back to this provider in alternating mode.
        if (adError.getErrorCode() == 5012 && UnionAdManager.isCsjEnabled()) {
            UnionAdManager.loadRewardAd(activity, GdtAdManager.rewardCallback);
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onVideoCached() {
        // Cache completion only shows a toast.
        ToastUtil.show(activity, "视频广告加载成功 ！ ");
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onADShow() {
        if (GdtAdManager.rewardCallback != null) {
            GdtAdManager.rewardCallback.onOpened();
        }
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClick() {
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADClose() {
        if (GdtAdManager.rewardCallback != null) {
            GdtAdManager.rewardCallback.onClosed();
        }
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onVideoComplete() {
    }

    /**
     * 激励视频满足激励条件回调
     */
    @Override
    public void onReward(Map<String, Object> map) {
        // The reward details in the map are not passed on; the callback always receives the fixed
        // label "Reward".
        if (GdtAdManager.rewardCallback != null) {
            GdtAdManager.rewardCallback.onRewarded("Reward");
        }
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onADLoad() {
        // The flag is set before onLoaded, so a callback may call showRewardVideo directly from
        // inside onLoaded.
        GdtAdManager.rewardVideoLoaded = true;
        if (GdtAdManager.rewardCallback != null) {
            GdtAdManager.rewardCallback.onLoaded();
        }
    }
}
