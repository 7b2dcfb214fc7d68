/*
 * Renders every page of a PDF file at twice its page size into bitmaps and writes each one as a
 * JPEG into the shared Pictures folder, returning a result bean with a status code and the written
 * paths. convertPdfToImages checks the path and the file, renders all pages, closes the renderer
 * and only then hands the whole bitmap list to saveBitmaps, so every page bitmap is held in memory
 * at once. Status 1 means the path does not end in .pdf, 2 means the file is missing, 3 means a
 * write failed, and 0 means success with the paths in page order.
 */
package app.pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.jalroria.app.common.pdf.PdftoImgResultBean;

import app.common.util.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * pdf转图片
 */
public final class PdfConverter {
    /**
     * Single holder of the conversion logic; the static convertPdfToImages on the outer class
     * forwards here.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static form of Companion.convertPdfToImages, as the Kotlin callers call it.
     */
    public static com.jalroria.app.common.pdf.PdftoImgResultBean convertPdfToImages(String filePath) {
        return Companion.convertPdfToImages(filePath);
    }

    public static final class Companion extends Object {
        public Companion() {
        }

        public final com.jalroria.app.common.pdf.PdftoImgResultBean convertPdfToImages(String filePath) {
            try {
                // not a .pdf path
                if (!StringsKt.endsWith(filePath, ".pdf", false)) {
                    return new com.jalroria.app.common.pdf.PdftoImgResultBean(1, new ArrayList<String>());
                } else {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return new com.jalroria.app.common.pdf.PdftoImgResultBean(2, new ArrayList<String>());
                    } else {
                        // Keeps the text after the last '/', e.g. "/sdcard/docs/report.pdf" gives
                        // "report.pdf"; with no slash lastIndexOf yields -1, so +1 gives 0 and the
                        // whole path is kept.
                        String fileName = filePath.substring(StringsKt.lastIndexOf(filePath, "/", StringsKt.getLastIndex(filePath), false) + 1);
                        // Removes every ".pdf" occurrence, not only the suffix: "report.pdf" gives
                        // "report", and "a.pdf.pdf" gives "a".
                        String baseName = StringsKt.replace(fileName, ".pdf", "", false);
                        PdfRenderer pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, 268435456));
                        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                        int pageCount = pdfRenderer.getPageCount();
                        // With zero pages the loop is skipped and saveBitmaps gets an empty list,
                        // which still yields status 0 with no paths.
                        if (pageCount > 0) {
                            int i = 0;
                            while (true) {
                                int nextIndex = i + 1;
                                PdfRenderer.Page page = pdfRenderer.openPage(i);
                                // The page size is doubled for a sharper image, e.g. a 612x792
                                // page becomes a 1224x1584 bitmap.
                                int width = page.getWidth() * 2;
                                int height = page.getHeight() * 2;
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                // Starts from white so areas the page leaves unpainted come out
                                // white rather than black in the JPEG, which has no alpha.
                                canvas.drawColor(Color.WHITE);
                                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                                // The target rect is the full doubled bitmap, so the page is
                                // scaled to fill it.
                                page.render(bitmap, new Rect(0, 0, width, height), null, 2);
                                bitmaps.add(bitmap);
                                // PdfRenderer allows only one open page at a time, so each page
                                // must be closed before the next openPage.
                                page.close();
                                if (nextIndex >= pageCount) {
                                    break;
                                }
                                i = nextIndex;
                            }
                        }
                        pdfRenderer.close();
                        return saveBitmaps(bitmaps, baseName);

                    }
                }
            } catch (Throwable throwable) {
                // Any failure, including an IOException from opening the file, reaches the caller
                // unchanged but unchecked.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Writes each bitmap as "<name>_<currentTimeMillis>.jpg" at quality 100. A path is added
         * before its write, but a failed write returns status 3 with an empty list, dropping paths
         * of pages already written, while their files stay on disk.
         */
        public final com.jalroria.app.common.pdf.PdftoImgResultBean saveBitmaps(ArrayList<Bitmap> bitmaps, String name) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES);
            ArrayList<String> paths = new ArrayList<String>();
            for (Bitmap bitmap : bitmaps) {
                // mkdir creates only the last folder level, and the check runs only inside the
                // loop, so an empty list creates nothing.
                if (!file.exists()) {
                    file.mkdir();
                }
                String imageName = name + '_' + System.currentTimeMillis() + ".jpg";
                File imageFile = new File(file, imageName);
                paths.add(imageFile.getAbsolutePath());
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return new com.jalroria.app.common.pdf.PdftoImgResultBean(3, new ArrayList<String>());
                } catch (IOException e) {
                    e.printStackTrace();
                    return new com.jalroria.app.common.pdf.PdftoImgResultBean(3, new ArrayList<String>());
                } finally {
                    // The bitmap is recycled only when the stream closes cleanly.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sent once, after every file is written, pointing the media scanner at the Pictures
            // folder; it is sent only on the success path.
            AppContextHolder.AppContext.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
            return new com.jalroria.app.common.pdf.PdftoImgResultBean(0, paths);
        }

        // Lets checked exceptions pass through without a throws clause.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased and never checked, so the original throwable is rethrown;
            // the RuntimeException return type only lets callers write "throw sneakyThrow(...)",
            // and the method never returns.
            throw (T) thrown;
        }

    }
}
