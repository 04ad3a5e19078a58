/*
 * Scales a bitmap uniformly until it covers the requested size and centres it. It then draws it
 * into a pooled or newly created bitmap, so the overflow on one axis is cropped. A pooled bitmap
 * that ends up unused goes back to the pool.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import pool.BitmapPool;

public class CenterCrop extends BitmapTransformation {
    public CenterCrop(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    public Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null?toTransform.getConfig(): Bitmap.Config.ARGB_8888;
        // The pooled bitmap is fetched before the size check, so when no drawing is needed it
        // still has to be released at the end.
        Bitmap pooled = pool.get(outWidth, outHeight, config);
        Bitmap result = toTransform;
        if (toTransform.getWidth() != outWidth || toTransform.getHeight() != outHeight) {
            Matrix matrix = new Matrix();
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            float dx = 0.0F;
            float dy = 0.0F;
            float scale;
            // Compares aspect ratios by cross-multiplying. For example, 200x100 into 100x100 gives
            // 20000 > 10000, so scale = 100/100 = 1.0 and dx = (100 - 200) * 0.5 = -50, and the
            // middle 100 columns are shown.
            if (width * outHeight > height * outWidth) {
                scale = outHeight / (float)height;
                dx = (outWidth - width * scale) * 0.5F;
            } else {
                scale = outWidth / (float)width;
                dy = (outHeight - height * scale) * 0.5F;
            }

            matrix.setScale(scale, scale);
            // Offsets are snapped to whole pixels by adding 0.5 and truncating to int.
            matrix.postTranslate((float)((int)(dx + 0.5F)), (float)((int)(dy + 0.5F)));
            Bitmap target = pooled;
            if (target == null) {
                target = Bitmap.createBitmap(outWidth, outHeight, ConfigUtils.getSafeConfig(toTransform));
            }

            if (target != null) {
                // Copies the source's alpha flag, since a pooled bitmap may carry the flag from
                // its previous use.
                target.setHasAlpha(toTransform.hasAlpha());
            }

            // 6 = FILTER_BITMAP_FLAG | DITHER_FLAG
            new Canvas(target).drawBitmap(toTransform, matrix, new Paint(6));
            result = target;
        }

        // Runs when the source already had the target size and the pooled bitmap was not drawn
        // into; it is returned to the pool or recycled if refused.
        if (pooled != null && pooled != result && !pool.put(pooled)) {
            pooled.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
