/*
 * Adds the shared GdtAdManager.bannerView to a given container, with window-width layout params,
 * when run; GdtAdManager.showBanner passes it to runOnUiThread.
 */
package ads.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerViewAttacher implements Runnable {
    public final FrameLayout layout;
    public final Activity activity;

    public BannerViewAttacher(FrameLayout layout, Activity activity) {
        this.layout = layout;
        this.activity = activity;
    }

    /**
     * The static bannerView is read when this runs, not when the object is built, so the view
     * attached is whichever one is current at that moment.
     */
    public void run() {
        this.layout.addView(
            GdtAdManager.bannerView,
            GdtAdManager.getBannerLayoutParams(this.activity)
        );
    }
}
