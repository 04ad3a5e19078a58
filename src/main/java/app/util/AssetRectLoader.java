/*
 * Loads text assets, passes their contents through ibdec.ibOP, and parses each line into a named
 * ImageInfo, with a static cache that lookups fall back from with a fixed default.
 */
package app.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import co.ib.ttt.ibdec;

import app.editor.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetRectLoader {

    /**
     * Shared by every instance and by static callers; parseRectFile returns its own map and does
     * not add entries here.
     */
    public static ArrayMap<String, ImageInfo> rectCache = new ArrayMap();
    public Context context;

    public AssetRectLoader(Context context) {
        this.context = context;
    }

    /**
     * A name absent from the cache yields a fresh ImageInfo(0, 0, 600, 600) rather than null.
     */
    public static ImageInfo getRectOrDefault(String name) {
        ImageInfo value = rectCache.get(name);
        return value == null ? new ImageInfo(0, 0, 600, 600) : value;
    }

    /**
     * Reads the whole asset in 4096-byte chunks, decodes it as UTF-8 and returns the result of
     * ibdec.ibOP; if that call throws, the raw text is returned instead, and an empty asset is
     * returned as is.
     */
    public static String readDecryptedAsset(Context context2, String name) throws Exception {
        ByteArrayOutputStream arrayOutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream input = context2.getAssets().open(name)) {
            while (true) {
                int bytesRead = input.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
                arrayOutput.write(buffer, 0, bytesRead);
            }
        }
        String content = new String(arrayOutput.toByteArray(), "utf-8");
        String decrypted = content;
        try {
            decrypted = ibdec.ibOP(context2, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.isEmpty() ? content : decrypted;
    }

    /**
     * Each line needs at least five comma-separated columns, the first a key and the rest
     * integers; a short or non-numeric line throws and no map is returned.
     */
    public ArrayMap<String, ImageInfo> parseRectFile(Context context, String file) throws Exception {
        ArrayMap result = new ArrayMap();
        String[] rects = readDecryptedAsset(context, file).split("\n");
        String filePath = ImageUtils.getFilesPath(this.context);
        for (int i = 0; i < rects.length; i++) {
            String[] s = rects[i].split(",");
            // Only the last column is trimmed, which strips a trailing carriage return or spaces;
            // for example "logo,10,20,300,400" maps "logo" to ImageInfo(10, 20, 300, 400).
            ImageInfo info = new ImageInfo(Integer.parseInt(s[1]), Integer.parseInt(s[2]), Integer.parseInt(s[3]), Integer.parseInt(s[4].trim()));
            result.put(s[0], info);
        }
        return result;
    }
}
