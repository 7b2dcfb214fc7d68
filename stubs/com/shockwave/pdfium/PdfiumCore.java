/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore, the native PDF renderer behind the PDF view
 * (com.github.mhiew:android-pdf-viewer). Its library is built for Android only and doesn't load here, and
 * the host's android.graphics.pdf.PdfRenderer has no renderer under Robolectric either. A plain stand-in:
 * it reads the document's pages and their media boxes from the file (uncompressed page objects, as plain
 * writers make them), gives their sizes at the screen's density, and draws each page as a blank white page.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private final int dpi;

    public PdfiumCore(Context ctx) {
        dpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return newDocument(out.toByteArray(), password);
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // a box on the page tree is inherited by pages without their own
        Matcher inherited = MEDIA_BOX.matcher(text);
        float[] fallback = inherited.find() ? box(inherited) : new float[]{612, 792};
        List<float[]> pages = new ArrayList<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(1);
            if (PAGE.matcher(body).find()) {
                Matcher own = MEDIA_BOX.matcher(body);
                pages.add(own.find() ? box(own) : fallback);
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("no pages in the document");
        }
        return new PdfDocument(pages);
    }

    private static float[] box(Matcher m) {
        return new float[]{Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)),
                Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2))};
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageBoxes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density (points are 1/72 inch). */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] box = doc.pageBoxes.get(index);
        return new Size((int) (box[0] * dpi / 72), (int) (box[1] * dpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    /** The stand-in reads no annotations: a page has no links. */
    public List<Object> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    public void closeDocument(PdfDocument doc) {
    }
}
