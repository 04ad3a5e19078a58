/*
 * Shows a title-less popup with one button whose click dismisses the dialog and then goes to the
 * caller's listener. The resource given to setTopSrc becomes the background of the saved_bg layout
 * rather than an image. It takes effect only if it is set before onCreate runs.
 */
package com.lorvotor.graffiti.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.graffiti.R;

public class Dia_saveed extends DDialog implements View.OnClickListener {

    private ImageView top;
    private ImageView save;
    private LinearLayout saved_bg;
    private View.OnClickListener onClickListener;
    /**
     * -1 leaves the layout's own background in place; any other value is used as a drawable
     * resource id.
     */
    private int topResId = -1;

    public Dia_saveed(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏。 需要在set content之前
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_saveed);
        saved_bg = findViewById(R.id.saved_bg);
        top = findViewById(R.id.top);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        if (topResId != -1) {
            saved_bg.setBackgroundResource(topResId);
        }
        setBgTrans();
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
        // With no listener set, the button only closes the dialog.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public void setTopSrc(int res) {
        this.topResId = res;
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
