/*
 * Wraps a non-null Bitmap together with the pool it should return to. The resource reports the
 * bitmap's byte size, and when it is recycled it hands the bitmap back to the pool, or frees it if
 * the pool refuses.
 */
package bitmap;

import android.graphics.Bitmap;

import engine.Resource;

import pool.BitmapPool;

import util.StrictModeHelper;

public class BitmapResource implements Resource {
    public final Bitmap bitmap;
    public final BitmapPool pool;
    /**
     * Returns null instead of throwing when there is no bitmap, so a null bitmap needs no separate
     * check before wrapping.
     */
    public static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }
    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        } else if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        } else {
            this.bitmap = bitmap;
            this.pool = bitmapPool;
        }
    }
    @Override
    public Object get() {
        return this.bitmap;
    }
    @Override
    public int getSize() {
        return StrictModeHelper.getBitmapSize(this.bitmap);
    }
    @Override
    public void recycle() {
        // The bitmap is recycled only when put returns false, so a bitmap the pool kept is never
        // freed underneath it.
        if (!this.pool.put(this.bitmap)) {
            this.bitmap.recycle();
        }
    }
}
