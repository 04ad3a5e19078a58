/*
 * Handles the banner dislike dialog. Choosing a reason toasts it and empties the container held by
 * AdManager.bannerContainer, while cancelling only shows a toast.
 */
package ads.mediation;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import utils.ToastUtil;

/**
 * 不喜欢回调类
 * 处理广告不喜欢操作
 */
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onSelected(int index, String options, boolean enforce) {
        ToastUtil.show(AdManager.activityRef.get(), "点击 " + options);
        //用户选择不喜欢原因后，移除广告展示
        FrameLayout container = AdManager.bannerContainer.get();
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onCancel() {
        ToastUtil.show(AdManager.activityRef.get(), "点击取消 ");
    }

    @Override
    public void onShow() {
    }
}
