/*
 * On a dialog button, shows the privacy dialog. Its callback either starts the ad manager and
 * Bugly or closes MainActivity.
 */
package ui.listener;

import android.content.DialogInterface;

import com.lorvotor.graffiti.ui.activity.MainActivity;

import ads.mediation.UnionAdManager;
import app.privacy.PrivacyDialog;
import app.util.BuglyInitializer;
import app.util.PrefsUtil;

public class ConsentClickListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;
    public ConsentClickListener(MainActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivacyDialog privacyDialog = new PrivacyDialog(activity);
        privacyDialog.callback = new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
                // Agreeing initialises these only when the stored protocol preference is non-zero.
                // The preference reads 0 when it is unset, so in that case nothing starts here.
                if (PrefsUtil.getIntPref(activity.getBaseContext(), "protocol", 0) != 0) {
                    UnionAdManager.init(activity.getBaseContext());
                    BuglyInitializer.initBugly(activity.getBaseContext());
                }
            }

            @Override
            public void cancel() {
                activity.finish();
            }
        };
        // Touches outside the privacy dialog do not cancel it.
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.show();
    }
}
