/*
 * Shows a title-less popup with an optional preview image and one save button; tapping it closes
 * the dialog and then forwards the click to the caller's listener. setResBitmap must be called
 * before the dialog is first shown, because the image is applied only in onCreate.
 */
package com.lorvotor.graffiti.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;

public class Dia_UnLock_ADS extends DDialog implements View.OnClickListener{
    private ImageView save;
    private ImageView res;
    private View.OnClickListener onClickListener;
    /**
     * Null leaves the preview showing whatever image the layout defines.
     */
    private Bitmap bitmap = null;

    public Dia_UnLock_ADS(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏。 需要在set content之前
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_from_watch_ds);

        res = findViewById(R.id.res);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        if (bitmap!=null) {
            res.setImageBitmap(bitmap);
        }

        setBgTrans();
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs, and the clicked view is passed on
        // unchanged, so the listener can check its id.
        this.dismiss();
        if (onClickListener!=null) {
            onClickListener.onClick(view);
        }
    }

    public void setResBitmap(Bitmap res) {
        this.bitmap = res;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    private void setBgTrans() {
        Window win = this.getWindow();
        // 让设置的宽高有效
        win.setBackgroundDrawableResource(android.R.color.transparent);// 设置背景透明
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
    }
}
