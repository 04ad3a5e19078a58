/*
 * Dismissing a dialog plays MengActivity2's click sound when click sounds are enabled. Nothing
 * else changes on dismissal.
 */
package ui.listener;

import android.content.DialogInterface;

import com.lorvotor.graffiti.ui.activity.MengActivity2;

public class ResetDismissListener implements DialogInterface.OnDismissListener{
    public final MengActivity2 activity;
    public ResetDismissListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.clickSoundEnabled) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
    }
}
