/*
 * Reward-ad callbacks for MengActivity1. onRewarded sets lockedFlag and adPending and unlocks the
 * current item. onClosed reloads a reward ad and, only if lockedFlag is still set, applies the
 * node and plays, then shows an info dialog 300 ms later. Both flags are cleared on every close.
 */
package ui.listener;

import android.widget.Toast;

import com.lorvotor.graffiti.ui.activity.MengActivity1;

import callback.RewardCallback;
import ads.mediation.UnionAdManager;
import app.util.ToastHolder;

public class RewardAdListener implements RewardCallback{
    public final MengActivity1 activity;
    public RewardAdListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onRewarded(Object type) {
        type.toString();
        Toast toast = ToastHolder.toast;
        if (toast == null) {
            ToastHolder.toast = Toast.makeText(activity, "onRewarded", Toast.LENGTH_LONG);
        } else {
            toast.setText("onRewarded");
        }
        activity.lockedFlag = true;
        activity.adPending = true;
        MengActivity1.unlockCurrent(activity);
    }

    @Override
    public void onFailed(int errorCode) {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        UnionAdManager.loadRewardAd(activity, activity.helper);
        // If FreeVersionDismissListener clears lockedFlag between the reward and the close, this
        // step is skipped.
        if (activity.lockedFlag) {
            MengActivity1.applyNodeAndPlay(activity);

            activity.pager.postDelayed(new Runnable() {    //使用postDelayed方法

                @Override
                public void run() {
                    MengActivity1.showInfoDialog(activity, 2131623964);
                }
            }, 300);

        }
        activity.adPending = false;
        activity.lockedFlag = false;

    }
}
