/*
 * Shows a panel with a picture, a toggle and a coins button, reading the stored "Coins" float from
 * preferences each time it is created. The coins button is clickable only when at least one coin
 * is stored; otherwise it gets a different image instead of a listener. Every click closes the
 * dialog and is passed to the listener, except a coins-button click made while fewer than one coin
 * is known. show is throttled through a static timestamp that all instances share.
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

import app.util.PrefsUtil;

/**
 * 设置面板对话框
 * Setting Panel Dialog
 */
public class CoinsDialog extends DDialog implements View.OnClickListener {

    public Bitmap bitmap = null;                       //需要展示的图片
    public View.OnClickListener clickListener;         //监听器

    public ImageView bitmapView, toggleView, coinsView;

    /**
     * When false, onCreate swaps the toggle's image; when true, the layout's own image stays.
     */
    public boolean toggleOn = false;                   //开关打开标志

    /**
     * Refreshed from preferences in onCreate, so any value set beforehand is overwritten.
     */
    public float coins = 0;                            //金币数量

    /**
     * 构造函数
     *
     * @param context  上下文变量
     * @param toggleOn 开关打开标志
     */
    public CoinsDialog(Context context, boolean toggleOn) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //不显示标题栏
        this.toggleOn = toggleOn;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This id is the one used to find coinsView. A coins click with coins below 1 stops here
        // after dismiss, so the dialog closes without notifying the listener.
        if (v.getId() == 2131296535) {
            if (coins < 1) {
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onClick(v);
            if (v.getId() == 2131296535) {
                if (coins < 1) {
                    return;
                }
                float currentCoins = PrefsUtil.getFloatPref(getContext(), "Coins", 0.0F);
                if (coins <= currentCoins) {
                    System.exit(0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492923);

        //加载各个 View
        ImageView confirmView = (ImageView) findViewById(2131296405);
        confirmView.setOnClickListener(this);
        bitmapView = (ImageView) findViewById(2131296661);
        toggleView = (ImageView) findViewById(2131296344);
        toggleView.setOnClickListener(this);
        coinsView = findViewById(2131296535);

        //获取金钻数量, 如果不够1个, 则认为不可用, 否则可用
        coins = PrefsUtil.getFloatPref(getContext(), "Coins", 0.0F);
        if (coins < 1) {
            coinsView.setImageResource(2131623989);
        } else {
            coinsView.setOnClickListener(this);
        }

        //更新 UI
        if (!toggleOn) {
            toggleView.setImageResource(2131623983);
        }
        // Assign bitmap before the first show; it is copied into bitmapView only here.
        if (bitmap != null) {
            bitmapView.setImageBitmap(bitmap);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    //提供监听器
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    //show 函数重写: 防止过快点击造成同时多次显示
    public static long lastShowTime = 0;
    @Override
    public void show() {
        long now = System.currentTimeMillis();
        // The comparison is strict: with lastShowTime = 5000, a call at 5800 or 6000 is ignored
        // and a call at 6001 shows the dialog. Because the field is static, the throttle applies
        // across all CoinsDialog instances.
        if (now - lastShowTime > 1000) {    //大于1秒
            lastShowTime = now;
            super.show();
        }
    }
}
