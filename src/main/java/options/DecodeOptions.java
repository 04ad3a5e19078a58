/*
 * Decodes an encoded image byte array into a Bitmap sized for a requested width, height and
 * ImageView scale type. With no requested size the bytes decode at full size in the given config.
 * Otherwise the bounds are read first, computeSampleDimension works out the target for each axis,
 * and findBestSampleSize picks a power-of-two sample size. Any bitmap still larger than the target
 * is then scaled down.
 */
package options;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class DecodeOptions {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_4444;

    public final Bitmap.Config config;
    public final int requestWidth;
    public final int requestHeight;
    public final ImageView.ScaleType scaleType;

    public DecodeOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config) {
        this.config = config;
        this.requestWidth = width;
        this.requestHeight = height;
        this.scaleType = scaleType;
    }

    public Bitmap decodeBitmap(byte[] mSourceData) {
        Bitmap result;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Both zero means decode at natural size with the preferred config.
        if (requestWidth == 0 && requestHeight == 0) {
            decodeOptions.inPreferredConfig = config;
            result = BitmapFactory.decodeByteArray(mSourceData, 0, mSourceData.length, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(mSourceData, 0, mSourceData.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = computeSampleDimension(requestWidth, requestHeight,
                    actualWidth, actualHeight, scaleType);
            // Called with the axes swapped so the same routine yields the target height.
            int desiredHeight = computeSampleDimension(requestHeight, requestWidth,
                    actualHeight, actualWidth, scaleType);

            // Decode to the nearest power of two scaling factor.
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize =
                    findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(mSourceData, 0, mSourceData.length, decodeOptions);

            // If necessary, scale down to the maximal acceptable size.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                result = Bitmap.createScaledBitmap(tempBitmap,
                        desiredWidth, desiredHeight, true);
                // createScaledBitmap can hand back its input, which must not be recycled then.
                if(result!=tempBitmap){
                    tempBitmap.recycle();
                }
            } else {
                result = tempBitmap;
            }
        }
        return result;
    }
    /**
     * Returns the target size on the first axis (dst1, src1) given the other axis. For example,
     * with CENTER_INSIDE, a 100x100 request and a 400x200 source, the width call gets srcRatio 0.5
     * and 50 is not above 100, so it stays 100. The height call gets srcRatio 2 and 200 is above
     * 100, so it gives 100/2 = 50, for a target of 100x50.
     */
    public static int computeSampleDimension(int dst1, int dst2, int src1, int src2, ImageView.ScaleType scaleType) {
        if (dst1 == 0 && dst2 == 0) return src1;

        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (dst1 == 0) {
                return src1;
            }
            return dst1;
        }

        // Only the other axis is requested, so this axis scales by the same ratio; for example,
        // dst2 200 over src2 400 gives half of src1.
        if (dst1 == 0) {
            double ratio = (double) dst2 / src2;
            return (int) (src1 * ratio);
        }

        // Only this axis is requested, so it is used as is.
        if (dst2 == 0) {
            return dst1;
        }

        double srcRatio = (double) src2 / src1;

        // CENTER_CROP grows this axis so the other reaches at least dst2; other scale types shrink
        // it so the other fits within dst2.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (srcRatio * dst1 < dst2) {
                dst1 = (int) (dst2 / srcRatio);
            }
            return dst1;
        } else {
            if (srcRatio * dst1 > dst2) {
                dst1 = (int) (dst2 / srcRatio);
            }
            return dst1;
        }
    }
    /**
     * Picks the largest power of two not above the smaller shrink ratio, so the sampled image is
     * not smaller than the target on either axis. For 400x200 to 100x50, both ratios are 4 and n
     * goes 1, 2, 4.
     */
    private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }
}
