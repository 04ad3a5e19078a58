/*
 * Displays a title-less warning popup with one OK button; tapping it dismisses the dialog and then
 * passes the view to the caller's listener, if any. show() drops calls that come within a second
 * of the previous accepted one, using a timestamp shared by all instances of this class.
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

public class Dia_ads_warning extends DDialog implements View.OnClickListener {

    private ImageView ok;
    private View.OnClickListener onClickListener;
    private Bitmap bitmap = null;

    public Dia_ads_warning(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏。 需要在set content之前
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_set_ads_warning);

        ok = findViewById(R.id.adsok);
        ok.setOnClickListener(this);
        setBgTrans();
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
        if (onClickListener != null) {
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

    /**
     * Starts at 0, so the first show() after the process starts always passes the check.
     */
    private static long preClickShow = 0;

    //点击间隔判断
    @Override
    public void show() {
        long curTime = System.currentTimeMillis();
        // The comparison is strict: a call exactly 1000 ms after the last accepted one is still
        // rejected.
        if (curTime - preClickShow > 1000) {
            preClickShow = curTime;
            super.show();
        }
    }
}
