/*
 * Tracks one interstitial from render to dismissal. A successful render publishes the ad as
 * AdManager.interstitialAd, the field that showInterstitial and loadInterstitial test. Dismissal
 * clears that field and calls the stored InterstitialCallback's onAdClosed, while the other events
 * only show toasts.
 */
package ads.mediation;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsupport.AdEventReporter;
import utils.ToastUtil;

/**
 * 插屏广告交互监听器
 * 处理插屏广告展示和点击事件
 */
public class InterstitialInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final AdEventReporter adCallback;
    /**
     * The ad this listener is attached to, kept because onRenderSuccess receives only the view.
     */
    public final TTNativeExpressAd nativeAd;

    public InterstitialInteractionListener(AdEventReporter adCallback, TTNativeExpressAd ad) {
        this.adCallback = adCallback;
        this.nativeAd = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        ToastUtil.show(AdManager.activityRef.get(), "广告被点击");
    }

    @Override
    public void onAdDismiss() {
        ToastUtil.show(AdManager.activityRef.get(), "广告关闭");
        AdManager.interstitialAd = null; // 清除广告引用
        if (AdManager.interstitialListener != null) {
            AdManager.interstitialListener.onAdClosed();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        ToastUtil.show(AdManager.activityRef.get(), "广告展示");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        ToastUtil.show(AdManager.activityRef.get(), msg + " code:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ToastUtil.show(AdManager.activityRef.get(), "渲染成功");
        // 保存广告引用
        AdManager.interstitialAd = nativeAd;
    }
}
