package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the editors and the gallery.
 */
public class FileUtils {

    /** Copies src into dest (destination first, as the callers pass them); makes dest's folder. */
    public static boolean copyFile(File dest, File src) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // src opens first, so a missing src fails before dest is created or truncated. An existing
        // dest is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The paths of the files in dir; an empty array when dir is missing. */
    public static String[] listFiles(String dir) {
        // listFiles also returns null when dir is a file or cannot be read. The order of the
        // entries is not defined.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return new String[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }
}
