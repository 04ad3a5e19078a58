/*
 * Turns banner render and interaction events into toasts. On a successful render, it puts the ad
 * view into the container that AdManager.loadBanner stored, replacing anything already there.
 */
package ads.mediation;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsupport.AdEventReporter;
import utils.ToastUtil;

/**
 * 横幅广告交互监听器
 * 处理横幅广告展示和点击事件
 */
public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final AdEventReporter adCallback;

    public BannerInteractionListener(AdEventReporter adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        ToastUtil.show(AdManager.activityRef.get(), "广告被点击");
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
        // The container is held weakly, so it may be gone by the time rendering ends; in that case
        // the rendered view is dropped.
        FrameLayout container = AdManager.bannerContainer.get();
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}
