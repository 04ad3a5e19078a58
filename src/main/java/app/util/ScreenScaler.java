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

  public ScreenScaler(Context _context) {
    //Get Context
    this.context = _context;

    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

    // Setup Global Variables
    int width = this.displayMetrics.widthPixels;
    int height = this.displayMetrics.heightPixels;

    this.longSide = width > height ? width : height;
    this.shortSide = height < width ? height : width;

    // store orientation
    if(this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
      this.landscape = Boolean.valueOf(true);
    }else if(this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
      this.landscape = Boolean.valueOf(false);
    }

  }

  public void placeView(View _view, int[] _params, RelativeLayout _layout){
    // params 0 = sizeWidth, 1 = sizeHeight, 2 = posX, 3 = posY
    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(scaleWidth(_params[0]), scaleHeight(_params[1]));
    viewParams.leftMargin = scaleWidth(_params[2]);
    viewParams.topMargin = scaleHeight(_params[3]);
    _layout.addView(_view, viewParams);
  }

  public void placeViewAltMargins(View _view, int[] _params, RelativeLayout _layout){
    // params 0 = sizeWidth, 1 = sizeHeight, 2 = posX, 3 = posY
    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(scaleWidth(_params[0]), scaleHeight(_params[1]));
    viewParams.leftMargin = scaleWidth(_params[2]);
    viewParams.topMargin = scaleWidth(_params[3]);
    _layout.addView(_view, viewParams);
  }

  public int scaleHeight(int _val){
    if(this.landscape == Boolean.valueOf(false)){
      return (int)(((_val * this.longSide) * 1.0f) / 800.0f);
    }else{
      return (int)(((_val * this.shortSide) * 1.0f) / 480.0f);
    }
  }

  public int scaleWidth(int _val){
    if(this.landscape == Boolean.valueOf(false)){
      return (int)(((_val * this.shortSide) * 1.0f) / 480.0f);
    }else{
      return (int)(((_val * this.longSide) * 1.0f) / 800.0f);
    }
  }
}
