/*
 * Handles GDT splash ad events for SplashActivity, reading and writing its fields directly. On
 * each tick it updates the skip label; on dismissal it moves on through next(). On a failed load
 * it waits out whatever remains of the minimum splash time, then starts the main activity if
 * required and finishes.
 */
package ads.mediation;

import android.content.Intent;
import android.util.Log;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qz.unionads.SplashActivity;

public class SplashListener implements SplashADListener {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        // The click URL is read from the ad's ext map; if that map is null, an empty string is
        // logged.
        Log.i(
            "AD_DEMO",
            "SplashADClicked clickUrl: " +
                (this.activity.splashAD.getExt() != null ? this.activity.splashAD.getExt().get("clickUrl") : "")
        );
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Dismissal always moves on through next.
        this.activity.next();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Remaining milliseconds are rounded to whole seconds, so 4600 ms shows 5 and 2400 ms
        // shows 2.
        this.activity.skipView.setText(
            String.format("点击跳过 %d",
                Math.round(millisUntilFinished / 1000.0f))
        );
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(
            "AD_DEMO",
            String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(), adError.getErrorMsg()
            )
        );
        // The delay is what remains of minSplashTimeWhenNoAD since fetchSplashADTime; with a
        // minimum of 2000 ms, 800 ms spent gives a 1200 ms delay, and 2500 ms spent gives 0.
        long currentTime = System.currentTimeMillis();
        long spent = currentTime - this.activity.fetchSplashADTime;
        long delay = spent > this.activity.minSplashTimeWhenNoAD ? 0L : (this.activity.minSplashTimeWhenNoAD - spent);
        this.activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The main activity is started only when needStartMainActivity is set, but the
                // splash finishes in both cases.
                if (activity.needStartMainActivity) {
                    activity.startActivity(
                        new Intent(activity, activity.mainActivityClass)
                    );
                }
                activity.finish();
            }
        }, delay);
    }
}
