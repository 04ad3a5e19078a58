package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; a null context (an activity already gone) shows nothing.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        if (context != null) {
            // makeText needs a thread with a Looper, so call these from the main thread.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
