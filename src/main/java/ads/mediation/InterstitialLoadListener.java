/*
 * Handles the interstitial load result. The first returned ad gets an
 * InterstitialInteractionListener, a download listener if it installs an app, and a render
 * request; AdManager.interstitialAd is set later, only when rendering succeeds. For error code
 * 20001, when UnionAdManager.isGdtEnabled() is true, it asks UnionAdManager to load an
 * interstitial instead.
 */
package ads.mediation;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import adsupport.AdEventReporter;
import callback.InterstitialCallback;
import utils.ToastUtil;

/**
 * 插屏加载监听器
 * 处理插屏广告加载结果
 */
public class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener {

    public final Activity activity;
    public final AdEventReporter adCallback;

    public InterstitialLoadListener(Activity activity, AdEventReporter adCallback, InterstitialCallback callback) {
        this.activity = activity;
        this.adCallback = adCallback;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.show(activity, "load error : " + code + ", " + message);
        // 如果穿山甲播广告失败
        if(code == 20001 && UnionAdManager.isGdtEnabled()){
            UnionAdManager.loadInterstitialAd(activity, false);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads.size() == 0) {
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // Stamped when the load returns, before it is known whether rendering will succeed.
        AdManager.lastLoadTime = System.currentTimeMillis();
        ad.setExpressInteractionListener(new InterstitialInteractionListener(adCallback, ad));
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new AdManager.DownloadListener("Interstitial"));
        }
        ad.render();
    }
}
