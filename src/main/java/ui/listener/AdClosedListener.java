/*
 * When an interstitial closes, opens MengActivity2 for a result with request code 1 and then calls
 * loadInterstitialAd on the same activity.
 */
package ui.listener;

import android.content.Intent;

import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;

import callback.InterstitialCallback;
import ads.mediation.UnionAdManager;

public class AdClosedListener extends InterstitialCallback {
    public final MengActivity1 activity;
    public AdClosedListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onAdClosed() {
        activity.startActivityForResult(new Intent(activity, MengActivity2.class), 1);
        UnionAdManager.loadInterstitialAd(activity, false);
    }
}
