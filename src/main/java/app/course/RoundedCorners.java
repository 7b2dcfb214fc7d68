package app.course;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Bitmap transformation that rounds the corners of a bitmap by a fixed radius.
 */
public final class RoundedCorners extends BitmapTransformation {
    /**
     * Fixed at construction and passed unchanged to every rounding call.
     */
    public final int radius;

    public RoundedCorners(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The center-cropped bitmap is what gets rounded, not toTransform
        // itself.
        Bitmap roundedCorners = TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), this.radius);
        return roundedCorners;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Nothing is added to the cache key for this transformation.
    }
}
