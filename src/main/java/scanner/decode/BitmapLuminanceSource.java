/*
 * Adapts an Android bitmap for ZXing by converting every pixel once, in the constructor, into one
 * luminance byte stored row by row.
 */
package scanner.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    public byte bitmapPixels[];

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        //扫描Bitmap图片

        int volume = bitmap.getWidth() * bitmap.getHeight();
        // 首先，要取得该图片的像素数组内容
        int[] data = new int[volume];
        bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());

        for (int i = 0; i < volume; i++) {
            // Luminance of each packed ARGB int, weighting green twice as much as red and
            // blue.
            int r = (data[i] >> 16) & 0xff;
            int g = (data[i] >> 8) & 0xff;
            int b = data[i] & 0xff;
            // This computes (r + 2g + b) / 4; white gives (255 + 510 + 255) >> 2 = 255, and black
            // gives 0.
            bitmapPixels[i] = (byte) ((r + (g << 1) + b) >> 2);
        }
    }

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Copies width bytes starting at y times width; the caller must pass a row at least that
        // long, because none is allocated here.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
