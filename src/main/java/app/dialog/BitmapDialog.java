/*
 * Displays a bitmap in a title-less dialog with one button that closes it and passes the click to
 * the listener set through setOnClickListener. Assign bitmap before the first show, because
 * onCreate copies it into the image view only once.
 */
package app.dialog;

import com.lorvotor.graffiti.ui.dialog.DDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;

/**
 * 图片对话框
 * Image Dialog
 */
public class BitmapDialog extends DDialog implements View.OnClickListener {

    /**
     * A null bitmap leaves the image view showing whatever the layout gives it.
     */
    public Bitmap bitmap = null;                       //需要展示的图片
    public View.OnClickListener clickListener;         //监听器

    public ImageView imageView;                        //图片View


    public BitmapDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so it closes even without a listener.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_from_watch_ds);

        imageView = findViewById(R.id.res);
        ImageView okBtn = findViewById(R.id.save);
        okBtn.setOnClickListener(this);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        Window dialogWindow = getWindow();
        // A transparent window background means only the layout's drawables show around the
        // content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
