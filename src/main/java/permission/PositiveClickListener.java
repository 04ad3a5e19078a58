package permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorvotor.graffiti.ui.activity.MainActivity;

/**
 * Rationale dialog's positive button: opens this app's page in the system settings, where the
 * permission can be granted.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MainActivity activity;

    public PositiveClickListener(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a URI of the form package:<package name>.
        // This one names the context's own package.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Started from an activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
