package permission;

import android.content.DialogInterface;

import com.lorvotor.graffiti.ui.activity.MainActivity;

/**
 * Rationale dialog's negative button: the storage permission stays refused and the start screen
 * closes.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NegativeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, because a dialog still showing when its activity is destroyed leaks its
        // window.
        dialog.dismiss();
        activity.finish();
    }
}
