/*
 * Previews a bitmap with five action buttons; each button closes the dialog and passes the click
 * to clickListener, while the photo view itself is not clickable. The dialog owns its bitmap:
 * replacing it with a different one recycles the old bitmap. show is throttled through a static
 * timestamp, separate from the one in CoinsDialog.
 */
package app.dialog;

import android.app.Dialog;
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
public class ThrottledBitmapDialog extends Dialog implements View.OnClickListener {

    public Bitmap bitmap = null;                       //需要展示的图片
    public ImageView imageView;
    public View.OnClickListener clickListener;         //监听器

    public ThrottledBitmapDialog(Context context, Bitmap newBitmap) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setBitmap(newBitmap);
    }

    /**
     * Looks views up in the content view, so call it only after setContentView. Passing true
     * registers this dialog as the view's click listener.
     */
    public ImageView bindView(int id, Boolean clickHandler) {
        ImageView imageView = findViewById(id);
        if (clickHandler) {
            imageView.setOnClickListener(this);
        }
        return imageView;
    }

    /**
     * A previous bitmap with a different hash code is recycled, so the caller must not use it
     * afterwards; a bitmap with the same hash code is kept. Before onCreate, imageView is null, so
     * the bitmap is only stored and displayed later. Returns this so calls can be chained.
     */
    public ThrottledBitmapDialog setBitmap(Bitmap newBitmap) {
        if (bitmap != null && bitmap.hashCode() != newBitmap.hashCode()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = newBitmap;
        if (imageView != null) {
            imageView.setImageBitmap(newBitmap);
        }
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Calls super.dismiss directly, so the dialog closes before the listener is told which
        // button was pressed.
        super.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_photo_preview);

        bindView(R.id.share, true);
        bindView(R.id.del, true);
        bindView(R.id.setWal, true);
        bindView(R.id.edit, true);
        bindView(R.id.close, true);

        // The photo view is bound without a click handler and is stored for later setBitmap calls.
        imageView = bindView(R.id.photo, false);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        long now = System.currentTimeMillis();
        // A call that comes 1000 ms or less after the last accepted show is ignored. With
        // lastShowTime = 2000, a call at 3000 does nothing and a call at 3001 shows the dialog.
        if (now - lastShowTime > 1000) {    //大于1秒
            lastShowTime = now;
            super.show();
        }
    }

    public static long lastShowTime = 0;
}
