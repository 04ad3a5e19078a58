/*
 * On dismiss, plays the click sound if it is enabled and clears lockedFlag, the flag that
 * RewardAdListener sets on a reward and checks when the ad closes.
 */
package ui.listener;

import android.content.DialogInterface;

import com.lorvotor.graffiti.ui.activity.MengActivity1;

public class FreeVersionDismissListener implements DialogInterface.OnDismissListener{
    public final MengActivity1 activity;
    public FreeVersionDismissListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.clickSoundEnabled) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
        activity.lockedFlag = false;
    }
}
