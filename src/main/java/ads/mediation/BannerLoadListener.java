/*
 * Handles the banner load result. On success it configures the first ad with a rotation interval,
 * interaction, dislike and download listeners, stamps AdManager.lastLoadTime, and starts
 * rendering. On failure it empties the container; for error code 20001, when
 * UnionAdManager.isGdtEnabled() is true, it asks UnionAdManager to show a banner instead.
 */
package ads.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import adsupport.AdEventReporter;
import utils.ToastUtil;

/**
 * 横幅加载监听器
 * 处理横幅广告加载结果
 */
public class BannerLoadListener implements TTAdNative.NativeExpressAdListener {

    public final FrameLayout container;
    public final Activity activity;
    public final AdEventReporter adCallback;

    public BannerLoadListener(Activity activity, FrameLayout container, AdEventReporter adCallback) {
        this.activity = activity;
        this.container = container;
        this.adCallback = adCallback;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.show(activity, "load error : " + code + ", " + message);
        // Emptied so an old banner does not stay visible after a failed load.
        container.removeAllViews();
        // 如果穿山甲播广告失败
        if(code == 20001 && UnionAdManager.isGdtEnabled()){
            UnionAdManager.showBannerAd(activity,container); // 尝试次要广告平台
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            // A null or empty result is ignored and the container is left as it is.
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // The value is in milliseconds, so banners rotate every 30 seconds.
        ad.setSlideIntervalTime(30000);
        AdManager.lastLoadTime = System.currentTimeMillis();
        ad.setExpressInteractionListener(new BannerInteractionListener(adCallback));
        //dislike设置
        ad.setDislikeCallback(AdManager.activityRef.get(), new DislikeCallback());
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new AdManager.DownloadListener("Banner"));
        }
        // Rendering is asynchronous; BannerInteractionListener.onRenderSuccess adds the view when
        // it completes.
        ad.render();
    }
}
