/*
 * Sets up Bugly crash reporting, taking the app ID and channel from string resources and the
 * version and package name from the package manager.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.lorvotor.graffiti.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;

public class BuglyInitializer {

  public static void initBugly(Context context) {
    String appId = context.getString(R.string.bugly_id);
    String channelName = context.getString(R.string.app_channel_name);
    // Stays null if the package lookup below fails, and is then passed to the strategy unchanged.
    String versionName = null;
    CrashReport.setIsDevelopmentDevice(context, false);
    UserStrategy userStrategy = new UserStrategy(context);
    userStrategy.setAppChannel(channelName);
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      Log.e("VersionInfo", "Exception", e);
    }
    userStrategy.setAppVersion(versionName);
    userStrategy.setAppPackageName(context.getPackageName());
    // Delay in milliseconds, so reports are held back 20 seconds after start.
    userStrategy.setAppReportDelay(20000);
    CrashReport.initCrashReport(context.getApplicationContext(), appId, false, userStrategy);
  }
}
