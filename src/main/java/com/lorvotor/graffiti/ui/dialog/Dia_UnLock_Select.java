/*
 * Offers close, ads and key buttons, and hands whichever one is tapped to the caller's listener
 * after dismissing. The coin balance and the ad-loaded flag are both fixed when the dialog is
 * constructed. They only change how the buttons look, swapping in the "_no" images; the buttons
 * stay clickable either way.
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

public class Dia_UnLock_Select extends DDialog implements View.OnClickListener {
    private ImageView close;
    private ImageView ads;
    private ImageView key;
    private ImageView res;
    private View.OnClickListener onClickListener;
    private float coinNum = 0;
    private boolean rewardedVideoAdIsLoaded = false;
    private Bitmap bitmap = null;

    public Dia_UnLock_Select(Context context, boolean adIsLoad) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏。 需要在set content之前
        this.rewardedVideoAdIsLoaded = adIsLoad;
        // Reads the float stored under "Coins", or 0 if it is absent; it is read only once, so
        // later changes are not seen by this dialog.
        coinNum = context.getSharedPreferences((String) null, Context.MODE_PRIVATE).getFloat("Coins", 0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_select);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        res = findViewById(R.id.res);
        ads = findViewById(R.id.ads);
        ads.setOnClickListener(this);
        key = findViewById(R.id.key);
        key.setOnClickListener(this);

        // Any balance below one, such as 0.5, shows the key button as unavailable.
        if (coinNum < 1) {
            key.setImageResource(R.mipmap.dialog_unlock_select_key_no);
        }
        if (!rewardedVideoAdIsLoaded) {
            ads.setImageResource(R.mipmap.dialog_unlock_select_ads_no);
        }

        if (bitmap != null) {
            res.setImageBitmap(bitmap);
        }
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
     * Static, so one timestamp is shared by every instance of this class, not kept per dialog.
     */
    private static long preClickShow = 0;

    //点击间隔判断
    @Override
    public void show() {
        long curTime = System.currentTimeMillis();
        // A second show() within 1000 ms of the last accepted one is silently ignored; for calls
        // at 1500 and 2200 ms, the gap of 700 rejects the second.
        if (curTime - preClickShow > 1000) {
            preClickShow = curTime;
            super.show();
        }
    }
}
