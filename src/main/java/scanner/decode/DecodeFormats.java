package scanner.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The code formats the decoders are told to look for, in three groups.
 */
public final class DecodeFormats {
    /** One-dimensional bar codes (products, logistics). */
    public static final Set<BarcodeFormat> BAR_CODE_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED);
    /** QR codes. */
    public static final Set<BarcodeFormat> COMMON_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    /** The other two-dimensional codes. */
    public static final Set<BarcodeFormat> EXTRA_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC,
            BarcodeFormat.PDF_417);

    private DecodeFormats() {
    }
}
