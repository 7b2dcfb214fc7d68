package com.jalroria.lib.biz.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes regions of an image opened by init. Check isReady before calling decodeRegion.
 */
public interface ImageRegionDecoder {

    Point init(Context context, Uri uri) throws Exception;

    /**
     * 解码生成位图
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Returns true if the decoder is ready to decode regions.
     */
    boolean isReady();

    /**
     * Clean up and null any references.
     */
    void recycle();
}
