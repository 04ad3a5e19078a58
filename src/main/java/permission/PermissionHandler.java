package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime-permission helper: asks for permissions and reports the answer to one pending callback.
 * The activity hands its onRequestPermissionsResult to onResult.
 */
public class PermissionHandler {

    /**
     * Only one request is pending at a time. A new request replaces the code and callback of the
     * last.
     */
    public static int pendingCode;
    public static PermissionCallback pendingCallback;

    /**
     * Reports onDismissed at once when every permission is already held; otherwise asks for them
     * and keeps the callback until onResult arrives with the same request code.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // This starts true, so an empty permissions array reports onDismissed at once. The &=
        // checks every permission.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onDismissed();
            return;
        }
        pendingCode = requestCode;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * All granted: onDismissed; any refused (or the request cancelled, with no results): showDialog.
     */
    public static void onResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // A result with another code, or one arriving twice, is ignored.
        if (callback == null || requestCode != pendingCode) {
            return;
        }
        // Cleared before the call, so the callback may start a new request.
        pendingCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onDismissed();
        } else {
            callback.showDialog();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionCallback {
        /**
         * The permission was refused.
         */
        void showDialog();

        /**
         * The permission is held.
         */
        void onDismissed();
    }
}
