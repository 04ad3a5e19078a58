/*
 * Hosts a ColorPickerView for choosing the brush colour in a dialog shifted down the screen.
 * setOnSelectColorChange reads the listener's getColorValue and getSenceValue lists when it is
 * set. Pressing Back passes those same lists back through setColorChange, while the OK button only
 * dismisses. The listener must be set before onCreate, because that is when it is handed to the
 * picker.
 */
package com.lorvotor.graffiti.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.interfaces.OnSelectColorChange;
import com.lorvotor.graffiti.ui.view.ColorPickerView;
import com.lorvotor.graffiti.utils.AdaptScreenUtils;

import java.util.List;

/**
 * 画笔颜色选择
 */

public class Dia_col extends Dialog implements View.OnClickListener{

    private LinearLayout layout;
    private ImageView ok;

    private Context context;
    private AdaptScreenUtils ads;
    private ColorPickerView cpv;
    private OnSelectColorChange onSelectColorChange;

    private List<Integer> color;
    private List<Integer> sences;

    public void setOnSelectColorChange(OnSelectColorChange onSelectColorChange) {

        this.onSelectColorChange = onSelectColorChange;
        // A null listener throws here, since both lists are read from it straight away.
        color = onSelectColorChange.getColorValue();
        sences = onSelectColorChange.getSenceValue();
    }

    public Dia_col(Context context, int theme){
        // The theme argument is not used; R.style.DialogStyle is always applied.
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        ads = new AdaptScreenUtils(context);

        setCanceledOnTouchOutside(false);/*按窗口之外不关闭*/

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Both 0 and 300 are converted by AdaptScreenUtils before they become the window's x and y
        // offsets.
        lp.x = ads.screenTransformW(0);//新位置X坐标
        lp.y = ads.screenTransformH(300);//新位置Y坐标
        w.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_file);

        layout = (LinearLayout) findViewById(R.id.colorLayout01);
        ok = (ImageView) findViewById(R.id.ok);

        // The picker starts at white and its size comes from ads.ZoomW(1) times 1.1; if no
        // listener was set yet, null is passed.
        cpv = new ColorPickerView(context, Color.parseColor("#FFFFFF"), ads.ZoomW(1) * 1.1, null, onSelectColorChange);
        layout.addView(cpv);
        ok.setOnClickListener(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (onSelectColorChange != null) {
                    onSelectColorChange.setColorChange(color , sences);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        dismiss();

        switch (v.getId()) {
            case R.id.ok:
                break;
        }
    }

}
