/*
 * Handles a tap on the decline button: it dismisses the dialog first, then calls the callback's
 * cancel method, skipping it when no callback is set.
 */
package app.privacy;

import android.view.View;

/**
 * 拒绝
 */
public class CancelClickListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public CancelClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PrivacyDialog.PrivacyCallback callback = dialog.callback;
        if (callback != null) {
            callback.cancel();
        }
    }
}
