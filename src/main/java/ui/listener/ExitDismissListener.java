package ui.listener;

import android.content.DialogInterface;

import com.lorvotor.graffiti.ui.activity.MengActivity2;

/**
 * Plays the click sound when enabled, then clears savePending so a later ad close does not confirm
 * a selection.
 */
public class ExitDismissListener implements DialogInterface.OnDismissListener{
    public final MengActivity2 activity;
    public ExitDismissListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.clickSoundEnabled) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
        activity.savePending = false;
    }
}
