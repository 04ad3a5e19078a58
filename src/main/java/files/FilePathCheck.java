package files;

import java.io.File;

/**
 * Tells local files apart from asset paths.
 */
public class FilePathCheck {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** True when the path names a file on the device (not an asset path). */
    public static boolean isLocalPath(String path) {
        // Only absolute paths of existing regular files count; directories and relative paths do
        // not.
        return path != null && path.startsWith("/") && new File(path).isFile();
    }
}
