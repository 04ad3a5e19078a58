/*
 * Holds a single Toast in a static field shared across the app.
 */
package app.util;

import android.widget.Toast;

public class ToastHolder {

    public static Toast toast;
}
