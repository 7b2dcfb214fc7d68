package com.jalroria.app.common.photo;

/**
 * Picture compression levels a page asks for (code) and the JPEG quality of each; No keeps the picture.
 */
public enum ImageCompressEnum {
    No(0, 100),
    High(1, 80),
    Middle(2, 60),
    Low(3, 40);

    private final int code;
    private final int quality;

    ImageCompressEnum(int code, int quality) {
        this.code = code;
        this.quality = quality;
    }

    public int getCode() {
        return code;
    }

    public int getQuality() {
        return quality;
    }
}
