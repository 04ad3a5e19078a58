/*
 * Reads the country code of the current locale through an application context that is captured
 * once, when the class loads.
 */
package app.util;

import android.content.Context;

import com.lorvotor.graffiti.app.BaseApplication;

public class AppInfo {

  public static Context appContext = BaseApplication.instance;

  static public String getCountryCode() {
    return appContext.getResources().getConfiguration().locale.getCountry();
  }
}
