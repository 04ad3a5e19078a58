/*
 * A base for bitmap transformations. transform checks the target size and replaces the
 * Integer.MIN_VALUE sentinel with the source's own width or height. It then passes the shared pool
 * and the bitmap to the subclass's transformBitmap and wraps the result in a new resource only
 * when it is a different bitmap.
 */
package bitmap;

import android.graphics.Bitmap;

import engine.Resource;

import load.Transformation;

import pool.BitmapPool;

import util.StrictModeHelper;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    public BitmapPool pool;

    public BitmapTransformation(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override
    public final Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!StrictModeHelper.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            Bitmap bitmap = resource.get();
            // Integer.MIN_VALUE keeps that dimension, so a request of MIN_VALUE by 300 on a
            // 640x480 source becomes 640 by 300.
            if (outWidth == Integer.MIN_VALUE) {
                outWidth = bitmap.getWidth();
            }

            if (outHeight == Integer.MIN_VALUE) {
                outHeight = bitmap.getHeight();
            }

            Bitmap bitmap1 = this.transformBitmap(this.pool, bitmap, outWidth, outHeight);
            // If the same bitmap comes back, the original resource is returned, so two resources
            // never own one bitmap. A null result gives null, because equals(null) is false and
            // create returns null.
            return (Resource<Bitmap>) (!bitmap.equals(bitmap1) ? BitmapResource.create(bitmap1, this.pool) : resource);
        }
    }

    /**
     * Receives the resolved sizes and the pool, so implementations can take their output bitmap
     * from the pool.
     */
    public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
