package app.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import co.ib.ttt.ibdec;

import com.lorvotor.graffiti.app.BaseApplication;

import app.editor.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetRectLoader {

    public static ArrayMap<String, ImageInfo> rectCache = new ArrayMap();
    public Context context;

    public AssetRectLoader(Context context2) {
        this.context = context2;
    }

    public static ImageInfo getRectOrDefault(String Name) {
        ImageInfo value = rectCache.get(Name);
        return value == null ? new ImageInfo(0, 0, 600, 600) : value;
    }

    public static String readDecryptedAsset(Context context2, String Name) throws Exception {
        ByteArrayOutputStream arrayOutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream input = context2.getAssets().open(Name)) {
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
            BaseApplication application = BaseApplication.instance;
            decrypted = ibdec.ibOP(context2, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.isEmpty() ? content : decrypted;
    }

    public ArrayMap<String, ImageInfo> parseRectFile(Context context2, String file) throws Exception {
        String str = file;
        ArrayMap result = new ArrayMap();
        String[] rects = readDecryptedAsset(context2, str).split("\n");
        String filePath = ImageUtils.getFilesPath(this.context);
        for (int i = 0; i < rects.length; i++) {
            String[] s = rects[i].split(",");
            ImageInfo ImageInfo = new ImageInfo(Integer.parseInt(s[1]), Integer.parseInt(s[2]) + 0, Integer.parseInt(s[3]), Integer.parseInt(s[4].trim()));
            result.put(s[0], ImageInfo);
        }
        return result;
    }
}
