/*
 * Contract for decoding the content at a Uri into one Bitmap, with failures thrown.
 */
package com.jalroria.lib.biz.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {

    /**
     * 解码生成位图
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
