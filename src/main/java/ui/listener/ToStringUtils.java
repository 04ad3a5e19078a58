/*
 * Calls toString on a non-null object and discards the result. A null argument does nothing.
 */
package ui.listener;

public final class ToStringUtils {
    
    

    public static void toStringSafe(Object obj) {
        if (obj != null) {
            obj.toString();
        }
    }
}
