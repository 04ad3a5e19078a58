/*
 * Stands in for the asset protection library co.ib.ttt.ibdec. It decodes nothing: the assets ship
 * plain, so ibOP hands its text back unchanged and getTrustBitmap reads the named asset as a plain
 * image (null when it is missing or not an image).
 */
package co.ib.ttt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ibdec {

    public static String ibOP(Context context, String text) {
        return text;
    }

    public static Bitmap getTrustBitmap(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
