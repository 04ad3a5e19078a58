/*
 * Handles a tap on the agree button: it calls two static init methods with the dialog's context,
 * saves protocol = 1 in the ANDROID_UTIL_CODE preferences, dismisses the dialog, then notifies the
 * callback if one is set.
 */
package app.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ads.mediation.UnionAdManager;
import app.util.BuglyInitializer;

/**
 * 同意
 */
public class AgreeClickListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public AgreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UnionAdManager.init(dialog.context);
        BuglyInitializer.initBugly(dialog.context);
        SharedPreferences sp = dialog.context.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is stored before the dialog closes.
        sp.edit().putInt("protocol", 1).commit();
        dialog.dismiss();
        PrivacyDialog.PrivacyCallback callback = dialog.callback;
        if (callback != null) {
            callback.onAgree();
        }
    }
}
