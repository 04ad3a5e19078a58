/*
 * Reward-ad callbacks for MengActivity2 that tie a reward to the ad's close through savePending.
 * onRewarded sets the flag and unlocks the selected item. onClosed reloads a reward ad and, only
 * if the flag is set, confirms the selection and shows the locked dialog, then clears the flag.
 * ExitDismissListener clears it too.
 */
package ui.listener;

import android.os.Handler;
import android.widget.Toast;

import com.lorvotor.graffiti.ui.activity.MengActivity2;

import callback.RewardCallback;
import ads.mediation.UnionAdManager;
import app.util.ToastHolder;

public class ExitRewardListener implements RewardCallback{
    public final MengActivity2 activity;
    public ExitRewardListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onRewarded(Object type) {
        type.toString();
        // One Toast is shared through ToastHolder: the first reward creates it, and later rewards
        // only change its text.
        Toast toast = ToastHolder.toast;
        if (toast == null) {
            ToastHolder.toast = Toast.makeText(activity, "onRewarded", Toast.LENGTH_LONG);
        } else {
            toast.setText("onRewarded");
        }
        activity.savePending = true;
        MengActivity2.unlockSelectedItem(activity);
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

        if (activity.savePending) {
            MengActivity2.confirmSelection(activity);
            // The locked dialog appears 200 ms after confirmSelection, on the main looper.
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MengActivity2.showLockedDialog(activity, 2131623963);
                }
            }, 200);
        }
        activity.savePending = false;

    }
}
