/*
 * Receives the event callbacks of a GDT unified banner view built by GdtAdManager.showBanner,
 * keeping the reporter it was given in a public field.
 */
package ads.mediation;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import adsupport.AdEventReporter;

public class BannerAdListener implements UnifiedBannerADListener {
    /**
     * May be null: UnionAdManager.showBannerAd passes null down through GdtAdManager.showBanner,
     * so any use of this field must allow for null.
     */
    public final AdEventReporter adCallback;

    public BannerAdListener(AdEventReporter callback) {
        adCallback = callback;
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format(
            Locale.getDefault(),
            "onNoAD, error code: %d, error msg: %s",
            adError.getErrorCode(),
            adError.getErrorMsg()
        );
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
    }

    /**
     * 广告加载完成
     */
    @Override
    public void onADReceive() {
    }

    /**
     * 广告点击请求详情页回调
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 广告点击离开应用回调
     */
    @Override
    public void onADLeftApplication() {
    }


    /**
     * 打开广告 Overlay 页回调
     */
    @Override
    public void onADOpenOverlay() {
    }

    /**
     * 关闭广告 Overlay 页回调
     */
    @Override
    public void onADCloseOverlay() {
    }

    /**
     * banner 关闭回调
     */
    @Override
    public void onADClosed() {
    }
}
