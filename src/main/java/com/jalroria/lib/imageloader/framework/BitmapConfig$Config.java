package com.jalroria.lib.imageloader.framework;

/**
 * BitmapConfig
 */
public enum BitmapConfig$Config {

    /**
     * Alpha channel only, 8 bits.
     */
    ALPHA_8(1),


    /**
     * RGB channels only, 5/6/5 bits.
     */
    RGB_565(3),

    /**
     * ARGB channels, 4 bits each.
     */
    ARGB_4444(4),

    /**
     * ARGB channels, 8 bits each.
     */
    ARGB_8888(5);


    /**
     * The nativeInt codes are explicit and not contiguous (1, 3, 4, 5). Use nativeInt, not
     * ordinal.
     */
    BitmapConfig$Config(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public final int nativeInt;

    public final int getNativeInt() {
        return nativeInt;
    }

}
