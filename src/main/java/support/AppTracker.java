/*
 * Installed by init as the process-wide default uncaught exception handler, keeping the previous
 * handler. On a crash it starts a LooperThread and gathers version info and every Build field into
 * deviceInfo. It appends the stack trace with its chain of causes and writes the text to a
 * timestamped file under the app's crash folder, but only when storage is mounted and write
 * permission is held. For any non-null throwable it then sleeps three seconds and kills the
 * process, so the saved handler runs only for a null throwable.
 */
package support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.util.ImageUtils;

import permission.PermissionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序
 */

public class AppTracker implements Thread.UncaughtExceptionHandler {
    public static AppTracker INSTANCE = new AppTracker();
    /**
     * Whatever handler was in place when init ran.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared map filled during uncaughtException, keyed by field or version name.
     */
    public Map<String, String> deviceInfo = new HashMap<String, String>();
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public Context appContext;


    public static AppTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any crash, since uncaughtException reads appContext.
     */
    public void init(Context context) {
        this.appContext = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        boolean hasCaught = false;
        if (throwable != null) {
            LooperThread t = new LooperThread(this);
            t.start();
            try {
                // Set before the package lookup, so a failed lookup still leads to the kill path
                // below.
                hasCaught = true;
                PackageManager pm = appContext.getPackageManager();
                PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    String versionName = info.versionName == null ? "null" : info.versionName;
                    String versionCode = info.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("CrashHandler", "an error occured when collect package info", e);
            }
            // Reads each declared Build field as a static value via get(null); a field that cannot
            // be read or holds null throws, and is logged and skipped.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    deviceInfo.put(f.getName(), f.get(null).toString());
                    Log.d("CrashHandler", f.getName() + " : " + f.get(null));
                } catch (Exception e) {
                    Log.e("CrashHandler", "an error occured when collect crash info", e);
                }
            }
            StringBuffer textToWrite = new StringBuffer();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                textToWrite.append(key + "=" + value + "\n");
            }
            Writer stackTrace = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stackTrace);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            // Each cause in the chain is printed in turn after the main trace.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();

            textToWrite.append(stackTrace.toString());
            final long timestamp = System.currentTimeMillis();
            final String time = dateFormat.format(new Date());
            // Joins the formatted local time and the millisecond clock, so two crashes in the same
            // second still get different names.
            final String fileName = "crash-" + time + "-" + timestamp + ".log";
            try {
                String strDir = null;
                // Nothing is written unless external storage is mounted, and the folder is created
                // even when the permission check then fails.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    strDir = ImageUtils.getFilesPath(appContext) + "/crash/";
                    File dir = new File(strDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    appContext.getPackageManager();
                    if (PermissionHandler.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        FileOutputStream fos = new FileOutputStream(strDir + fileName);
                        fos.write(textToWrite.toString().getBytes());
                        fos.close();
                    }
                }
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured while writing file...", e);
            }
        }
        if (!hasCaught && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // Sleeps three seconds, then kills this process, with System.exit called after
            // killProcess.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
