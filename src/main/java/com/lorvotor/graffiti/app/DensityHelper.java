package com.lorvotor.graffiti.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation for a design width: sets xdpi so that the design width, in pt, spans the
 * screen. adapt() applies it to the application and to every activity created after.
 */
public class DensityHelper {
    public final Application application;
    public final float designWidth;

    public DensityHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    public void adapt() {
        resetDensity(application, designWidth);
        // Each call of adapt() registers another callback, so call it once.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs from the activity's super.onCreate, so before its layout is inflated when
                // setContentView comes after.
                resetDensity(activity, designWidth);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 1pt is 1/72 inch, so xdpi = screen width / design width * 72 makes designWidth pt fill the width.
     */
    public static void resetDensity(Context context, float designWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px wide with designWidth 360 gives 1080 / 360 * 72 = 216. designWidth must
        // be above zero; 0 makes xdpi infinite.
        metrics.xdpi = metrics.widthPixels / designWidth * 72f;
    }
}
