/*
 * Decodes a barcode from an image file on its own thread and reports the outcome to a
 * DecodeListener on that same thread. The image is read at a reduced size aimed at 400 by 400
 * pixels, then converted to luminance, binarized and decoded by a MultiFormatReader allowed all
 * three DecodeFormats groups. Nothing runs or is reported when the path is null or empty or the
 * listener is null.
 */
package scanner.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class BitmapDecodeThread extends Thread {
    public DecodeListener listener;
    public String path;

    public BitmapDecodeThread(String path, DecodeListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /**
     * 根据目标大小调整bitmap的采样率
     *
     * @param options   扫描bitmap参数
     * @param reqWidth  bitmap 需要的宽度
     * @param reqHeight bitmap 需要的高度
     * @return 缩小scale
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Each round halves both raw sides, and scale doubles only while both halves stay at or
        // above the request, so the result is a power of two and at least 1. For 1600 by 1200
        // against 400 by 400, round one gives 800 by 600 and scale 2; round two gives height 300,
        // so 2 is returned. An unknown size of -1 stays -1 and yields 1.
        int scale = 1;
        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;

        while (true) {
            if ((rawWidth >>= 1) < reqWidth) {
                break;
            }
            if ((rawHeight >>= 1) < reqHeight) {
                break;
            }
            scale <<= 1;
        }
        return scale;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
// 设置了此属性一定要记得将值设置为false
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without loading pixels, which gives
        // the sample size its input.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
// 再次读入
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        return bm;
    }


    @Override
    public void run() {
        super.run();
        if (!TextUtils.isEmpty(path) && listener != null) {
            Bitmap mBitmap = decodeSampledBitmap(path, 400, 400);

            MultiFormatReader multiFormatReader = new MultiFormatReader();
            Hashtable<DecodeHintType, Object> hish = new Hashtable<DecodeHintType, Object>(2);
            Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
            formats.addAll(DecodeFormats.BAR_CODE_FORMATS);
            formats.addAll(DecodeFormats.COMMON_FORMATS);
            formats.addAll(DecodeFormats.EXTRA_FORMATS);
            hish.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            multiFormatReader.setHints(hish);
            Result result = null;
            try {
                // A file that could not be decoded leaves the bitmap null, so this constructor
                // throws; the catch then leaves result null, as a failed decode does, and
                // onDecodeFailed is reported.
                BitmapLuminanceSource luminanceSource = new BitmapLuminanceSource(mBitmap);
                HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
                BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
                result = multiFormatReader.decodeWithState(binaryBitmap);
                Log.i("解析结果", result.getText());
            } catch (Exception e) {
                e.printStackTrace();


            }
            if (result != null) {
                listener.onDecodeSucceeded(result);
            } else {
                listener.onDecodeFailed();
            }
        }
    }
}
