/*
 * Shows a title-less dialog with a top image and two buttons; either button closes the dialog and
 * passes the click to the listener set through setOnClickListener. Assign imageRes before the
 * first show, because onCreate applies it only once.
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
 * 顶部含图对话框
 * Dialog With Image
 */
public class TopImageDialog extends DDialog implements View.OnClickListener {

    /**
     * -1 keeps the layout's own top image; any other value replaces it while the view is built.
     */
    public int imageRes = -1;                          //图片id
    public View.OnClickListener clickListener;         //监听器

    public ImageView topView;                          //顶部View


    public TopImageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click, whether or not a listener is set, before the listener
        // runs.
        dismiss();
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_save);

        //加载各个View
        topView = findViewById(R.id.top);
        ImageView closeBtn = findViewById(R.id.save);
        ImageView okBtn = findViewById(R.id.cancel);
        // Both buttons share this dialog as their handler, so the listener must use the view id to
        // tell save from cancel.
        closeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        //更新图片资源
        if(imageRes != -1) {
            topView.setImageResource(imageRes);
        }

        Window dialogWindow = getWindow();
        // A transparent window background means only the layout's drawables show around the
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
