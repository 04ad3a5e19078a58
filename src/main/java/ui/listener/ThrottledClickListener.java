/*
 * Shows an interstitial at most once per second. startTime is static, so every instance shares the
 * same limit.
 */
package ui.listener;

import android.view.View;

import com.lorvotor.graffiti.ui.activity.MengActivity1;

import ads.mediation.UnionAdManager;

public class ThrottledClickListener implements View.OnClickListener{
    public final MengActivity1 activity;
    public ThrottledClickListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // 一秒内的重复点击不处理
        if (currentTime - MengActivity1.startTime > 1000) {
            MengActivity1.startTime = currentTime;
            UnionAdManager.showInterstitialWithThrottle(activity, new AdClosedListener(activity));
        }

    }
}
