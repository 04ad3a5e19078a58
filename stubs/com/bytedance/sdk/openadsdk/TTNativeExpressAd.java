// Stand-in for the CSJ (Pangle) ad SDK express ad (banner or interstitial): renders to an empty
// view; an interstitial, shown, reports shown then dismissed. No network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View adView;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public int getInteractionType() {
        // Stand-in ads never download an app.
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Rendering always succeeds with an empty FrameLayout and never calls onRenderFail, unlike the
     * real SDK.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adView = new FrameLayout(context);
                if (listener != null) {
                    listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
                }
            }
        });
    }

    /**
     * The dismiss follows the show at once, whereas the real interstitial stays up until the user
     * closes it.
     */
    public void showInteractionExpressAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(adView, getInteractionType());
                }
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
    }
}
