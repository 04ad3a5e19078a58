/*
 * Base dialog for the app's popups: every constructor passes straight to Dialog, and creation also
 * calls DensityHelper.resetDensity with the dialog's context and 1080.0F.
 */
package com.lorvotor.graffiti.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorvotor.graffiti.app.DensityHelper;

public class DDialog extends Dialog {

    public DDialog(Context context) {
        super(context);
    }

    public DDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate, so subclasses that call super first get the reset before
        // setContentView inflates their layout.
        DensityHelper.resetDensity(getContext(),1080.0F);
    }
}
