/*
 * Shows a title-less dialog whose one button closes it and then passes the click on to a listener
 * supplied by the caller. Set backgroundRes and the listener before the dialog is first shown,
 * because onCreate reads backgroundRes only once, when it builds the view.
 */
package app.dialog;

import com.lorvotor.graffiti.ui.dialog.DDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.graffiti.R;

/**
 * 背景选择对话框
 * Background Select Dialog
 */
public class BackgroundDialog extends DDialog implements View.OnClickListener {

    /**
     * Drawable resource for the body background; the default of -1 keeps whatever background the
     * layout defines.
     */
    public int backgroundRes = -1;
    public View.OnClickListener clickListener;

    public LinearLayout bodyView;

    public BackgroundDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes on every click, even when no listener is set.
        dismiss();
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_saveed);

        bodyView = findViewById(R.id.saved_bg);

        ImageView topView = findViewById(R.id.top);
        ImageView closeBtn = findViewById(R.id.save);
        closeBtn.setOnClickListener(this);

        // This runs only while the view is built, so changing backgroundRes after the first show
        // does not change the visible body.
        if(backgroundRes != -1) {
            bodyView.setBackgroundResource(backgroundRes);
        }

        Window dialogWindow = getWindow();
        // A transparent window background means only the layout's own drawables are visible around
        // the content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    //提供接口
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
