/*
 * Finishes the given splash activity when run, for posting to a handler or a UI thread.
 */
package ads.mediation;

import com.qz.unionads.SplashActivity;

public class SplashFinishRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }
}
