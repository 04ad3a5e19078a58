/*
 * Hosts a ColorPickerView scaled to the screen and reports the selected and recent color lists
 * through ColorPickListener. The constructor fixes the window position and keeps the dialog open
 * when the user touches outside it. onCreate builds the picker with the current pickerListener, so
 * the listener must be assigned before the first show. Colors are reported when the view with id
 * cancel is clicked or the back key is released; the other button only closes the dialog.
 */
package app.dialog;

import com.lorvotor.graffiti.ui.dialog.DDialog;
import android.annotation.SuppressLint;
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

import com.lorvotor.graffiti.ui.view.ColorPickerView;

import app.listener.ColorPickListener;
import app.util.ScreenScaler;

import java.util.List;

/**
 * 颜色选择对话框
 * Color Picker Dialog
 */
public class ColorPickerDialog extends DDialog implements View.OnClickListener {

    public ScreenScaler screen;
    public Context context;
    public ColorPickListener pickerListener;
    /**
     * Passed to applyColors exactly as they are held here; nothing in this class fills these
     * lists.
     */
    public List<Integer> selectedColors;
    public List<Integer> recentColors;
    public LinearLayout container;
    public ImageView backView, confirmView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ColorPickerDialog(Context context) {
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //不显示标题栏

        //保存上下文
        this.context = context;

        //尺寸设定
        screen = new ScreenScaler(context);
        setCanceledOnTouchOutside(false);           //点击屏外不关闭

        //设定位置并且设置参数
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The offset is set in the constructor, so it applies before the first show.
        lp.x = screen.scaleWidth(0);
        lp.y = screen.scaleHeight(300);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only confirmView, which is bound to R.id.cancel, triggers applyColors; backView, bound
        // to R.id.ok, just dismisses the dialog.
        if (v.getId() == R.id.cancel) {
            if (pickerListener != null) {
                pickerListener.applyColors(selectedColors, recentColors);
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_file);

        //初始化 View
        container = findViewById(R.id.colorLayout01);
        backView = findViewById(R.id.ok);
        confirmView = findViewById(R.id.cancel);

        //缩放比例处理
        double ratio = 1.0D;
        // Portrait scales against a 480 short side and landscape against an 800 long side. For
        // example, a portrait shortSide of 1080 gives a ratio of 2.25, which becomes 2.475 after
        // the 1.1 factor below.
        if (!screen.landscape) {
            ratio = screen.shortSide * 1.0F / 480.0F;
        } else {
            ratio = screen.longSide * 1.0F / 800.0F;
        }

        // The picker receives pickerListener by value at creation, so assigning a new listener
        // later does not reach the picker.
        ColorPickerView pickerView = new ColorPickerView(this.context, Color.parseColor("#FFFFFF"), ratio * 1.1D, null,
                pickerListener);
        container.addView(pickerView);

        //添加监听
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key reports the colors as well, then falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickerListener != null) {
                pickerListener.applyColors(selectedColors, recentColors);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
