/*
 * Listens for interstitial events from the com.qq.e ads SDK. It shows toasts when an ad is
 * received or when none is available. Clicks are forwarded as onAdOpen and closes as onAdClosed to
 * GdtAdManager.interstitialCallback when it is set, and the other events are ignored. It toasts
 * through the activity passed to its constructor rather than AdManager.activityRef.
 */
package ads.mediation;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import adsupport.AdEventReporter;
import utils.ToastUtil;

/**
 * 统一插屏广告监听器
 * 处理插屏广告加载结果和交互事件
 */
public class UnifiedInterstitialListener implements UnifiedInterstitialADListener {

    public final AdEventReporter adCallback;
    public final Activity activity;

    public UnifiedInterstitialListener(AdEventReporter reporter, Activity activity) {
        this.adCallback = reporter;
        this.activity = activity;
    }

    @Override
    public void onADReceive() {
        ToastUtil.showLong(activity, "广告加载成功 ！ ");
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError error) {
        // Formatted with the default locale; for example, code 7 and message x give "onNoAD, error
        // code: 7, error msg: x".
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
        ToastUtil.show(activity, msg);
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        // A click, not the exposure, is what the callback receives as onAdOpen.
        if (null != GdtAdManager.interstitialCallback) {
            GdtAdManager.interstitialCallback.onAdOpen();
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        if (null != GdtAdManager.interstitialCallback) {
            GdtAdManager.interstitialCallback.onAdClosed();
        }
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }
}
