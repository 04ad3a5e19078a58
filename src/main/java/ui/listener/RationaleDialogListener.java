/*
 * Permission callback for MainActivity. Its showDialog builds an alert explaining the request,
 * with an exit button and a settings button, and onDismissed does nothing.
 */
package ui.listener;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MainActivity;

import permission.NegativeClickListener;
import permission.PermissionHandler;
import permission.PositiveClickListener;

public class RationaleDialogListener implements PermissionHandler.PermissionCallback{
    public final MainActivity activity;
    public RationaleDialogListener(MainActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void showDialog() {
        // The texts come from the base context, while the dialog itself is built on the activity.
        Context context = activity.getBaseContext();
        // Any exception while building or showing the dialog is printed and swallowed, so a
        // failure leaves no dialog instead of crashing the caller.
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(context.getString(R.string.rationale_title))
                    .setMessage(context.getString(R.string.rationale_message))
                    .setNegativeButton(context.getString(R.string.rationale_exit), new NegativeClickListener(activity))
                    .setPositiveButton(context.getString(R.string.rationale_settings), new PositiveClickListener(context, activity))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }

    @Override
    public void onDismissed() {
    }
}
