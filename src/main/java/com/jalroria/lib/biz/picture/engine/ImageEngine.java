package com.jalroria.lib.biz.picture.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the pictures the selector shows.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
