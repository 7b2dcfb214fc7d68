/*
 * Contract for producing a Bitmap from a source bitmap and a requested width and height.
 */
package app.image.loader;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Bitmap transform(Bitmap bitmap, int width, int height);
}
