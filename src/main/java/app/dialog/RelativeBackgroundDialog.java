/*
 * Shows a title-less dialog with two buttons; each one closes the dialog and passes the click to
 * clickListener, so the caller can tell them apart by view id. Set backgroundRes and clickListener
 * before the first show, because onCreate reads backgroundRes once.
 */
package app.dialog;

import com.lorvotor.graffiti.ui.dialog.DDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvotor.graffiti.R;

/**
 * 背景选择对话框
 * Background Select Dialog
 */
public class RelativeBackgroundDialog extends DDialog implements View.OnClickListener {

    /**
     * -1 keeps the background defined by the layout; any other value replaces it when the dialog
     * is created.
     */
    public int backgroundRes = -1;
    public View.OnClickListener clickListener;

    public RelativeLayout bodyView;

    public RelativeBackgroundDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Closing happens before the listener runs, so both buttons close the dialog even when
        // clickListener is null.
        dismiss();
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_delete);

        bodyView = findViewById(R.id.dialog_bg);

        ImageView closeBtn = findViewById(R.id.dialog_btn_ok);
        ImageView okButton = findViewById(R.id.dialog_btn_no);
        closeBtn.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // This is applied only while the view is built, so changing backgroundRes after the first
        // show does not change the visible body.
        if(backgroundRes != -1) {
            bodyView.setBackgroundResource(backgroundRes);
        }

        Window dialogWindow = getWindow();
        // A transparent window background leaves only the layout's drawables visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }
}
