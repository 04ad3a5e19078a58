/*
 * Asks the user to save or cancel in a title-less popup whose top image can be replaced. Either
 * button dismisses the dialog and then forwards the clicked view to the caller's listener, which
 * can tell the two apart by view id.
 */
package com.lorvotor.graffiti.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;

public class Dia_save extends DDialog implements View.OnClickListener{
    private ImageView top;
    private ImageView save;
    private ImageView cancel;
    private View.OnClickListener onClickListener;
    /**
     * -1 means unset and keeps the layout's own top image; setTopSrc must run before the first
     * show, since onCreate reads it only once.
     */
    private int topResId = -1;

    public Dia_save(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏。 需要在set content之前
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_save);
        top = findViewById(R.id.top);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        if (topResId != -1) {
            top.setImageResource(topResId);
        }
        setBgTrans();
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on save and on cancel alike, so the listener decides what each one
        // does.
        this.dismiss();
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
