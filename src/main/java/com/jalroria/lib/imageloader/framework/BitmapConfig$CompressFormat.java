package com.jalroria.lib.imageloader.framework;

/**
 * 压缩格式
 */
public enum BitmapConfig$CompressFormat {


    /**
     * JPEG compression format.
     */
    JPEG(0),


    /**
     * PNG compression format.
     */
    PNG(1),


    /**
     * WEBP compression format.
     */
    WEBP(2);


    /**
     * Each nativeInt is given explicitly, so reordering the constants does not change the codes.
     */
    BitmapConfig$CompressFormat(int nativeInt) {
        this.nativeInt = nativeInt;
    }


    public final int getNativeInt() {
        return nativeInt;
    }


    public final int nativeInt;
}
