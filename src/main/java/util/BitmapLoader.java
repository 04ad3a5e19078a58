package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Decodes the editors' images: a local file when the path names one, otherwise an asset.
 * Returns null when nothing can be decoded.
 */
public class BitmapLoader {

    /** Tab icons (plain and pressed "_p" variant). */
    public static Bitmap loadPreviewBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        // An existing file wins over an asset with the same relative path.
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        // A missing asset throws, and the method returns null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes a file down-sampled by powers of two to about reqWidth pixels wide. */
    public static Bitmap loadBitmap(String path, int reqWidth) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sample = 1;
        // Halves while the result stays at least reqWidth. For outWidth 2000 and reqWidth 400 this
        // gives sample 4 and a bitmap 500 pixels wide. A width that could not be read, or a
        // reqWidth of 0 or less, keeps sample 1.
        while (reqWidth > 0 && opt.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opt);
    }
}
