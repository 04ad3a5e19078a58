package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorvotor.graffiti.app.BaseApplication;

public class AppInfo {

  public static Context appContext = BaseApplication.instance;

  static {
    PackageManager pkgManager = appContext.getPackageManager();
    String packageName = appContext.getPackageName();
  }

  static public String getCountryCode() {
    return appContext.getResources().getConfiguration().locale.getCountry();
  }
}
