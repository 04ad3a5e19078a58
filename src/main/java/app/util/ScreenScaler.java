/*
 * Maps coordinates from a 480x800 portrait design grid onto the real screen of an Activity and
 * adds views to a RelativeLayout at the scaled size and position.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class ScreenScaler {

  public Context context;
  public DisplayMetrics displayMetrics = new DisplayMetrics();
  public Boolean landscape = Boolean.valueOf(false);
  public int longSide;
  public int shortSide;

  public ScreenScaler(Context context) {
    //Get Context
    this.context = context;

    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

    // Setup Global Variables
    int width = this.displayMetrics.widthPixels;
    int height = this.displayMetrics.heightPixels;

    // Storing the long and short sides makes the scale factors follow orientation instead of raw
    // width and height.
    this.longSide = width > height ? width : height;
    this.shortSide = height < width ? height : width;

    // store orientation
    if(this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
      this.landscape = Boolean.valueOf(true);
    }else if(this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
      this.landscape = Boolean.valueOf(false);
    }

  }

  /**
   * Size and top margin use the height factor and width and left margin the width factor.
   */
  public void placeView(View view, int[] params, RelativeLayout layout){
    // params 0 = sizeWidth, 1 = sizeHeight, 2 = posX, 3 = posY
    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(scaleWidth(params[0]), scaleHeight(params[1]));
    viewParams.leftMargin = scaleWidth(params[2]);
    viewParams.topMargin = scaleHeight(params[3]);
    layout.addView(view, viewParams);
  }

  /**
   * Unlike placeView, the top margin is scaled by the width factor, so both margins follow the
   * same axis.
   */
  public void placeViewAltMargins(View view, int[] params, RelativeLayout layout){
    // params 0 = sizeWidth, 1 = sizeHeight, 2 = posX, 3 = posY
    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(scaleWidth(params[0]), scaleHeight(params[1]));
    viewParams.leftMargin = scaleWidth(params[2]);
    viewParams.topMargin = scaleWidth(params[3]);
    layout.addView(view, viewParams);
  }

  /**
   * In portrait, 800 design units span the long side: with a long side of 1920, a value of 100
   * gives 100 * 1920 / 800 = 240; in landscape, 480 units span the short side.
   */
  public int scaleHeight(int value){
    // == works here because Boolean.valueOf returns cached instances; the product is formed in int
    // arithmetic before the float division, and the result is truncated.
    if(this.landscape == Boolean.valueOf(false)){
      return (int)(((value * this.longSide) * 1.0f) / 800.0f);
    }else{
      return (int)(((value * this.shortSide) * 1.0f) / 480.0f);
    }
  }

  /**
   * In portrait, 480 design units span the short side: with a short side of 1080, a value of 240
   * gives 240 * 1080 / 480 = 540.
   */
  public int scaleWidth(int value){
    if(this.landscape == Boolean.valueOf(false)){
      return (int)(((value * this.shortSide) * 1.0f) / 480.0f);
    }else{
      return (int)(((value * this.longSide) * 1.0f) / 800.0f);
    }
  }
}
