/*
 * Shows a title-less dialog with a top image and three buttons; any button closes the dialog and
 * passes the click to the listener, which can tell the buttons apart by id. Set imageRes and the
 * listener before the first show, because onCreate reads imageRes only while building the view.
 */
package app.dialog;

import com.lorvotor.graffiti.ui.dialog.DDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;

/**
 * 顶部按钮对话框: 3 个按钮
 * Dialog with 3 buttons
 */
public class TopButtonsDialog extends DDialog implements View.OnClickListener {

    /**
     * -1 keeps the top image defined by the layout; any other value replaces it in onCreate.
     */
    public int imageRes = -1;                          //上部图片id
    public View.OnClickListener clickListener;         //监听器

    public ImageView topView;                          //上部View

    public TopButtonsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before notifying means each button closes the dialog, even without a
        // listener.
        dismiss();
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_save_buttons);

        //加载各个View
        topView = findViewById(R.id.top);
        ImageView closeBtn = findViewById(R.id.save_new);
        ImageView closeBtn2 = findViewById(R.id.save);
        ImageView okBtn = findViewById(R.id.cancel);
        // All three buttons share the same handler, so the behavior differs only in what the
        // listener does with the view id.
        closeBtn.setOnClickListener(this);
        closeBtn2.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        //更新
        if(imageRes != -1) {
            topView.setImageResource(imageRes);
        }

        Window dialogWindow = getWindow();
        // A transparent window background leaves only the layout's drawables visible around the
        // content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    //提供接口
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
