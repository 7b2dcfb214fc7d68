/*
 * Wraps one PDFView made for an activity: loadPdf hands it a file, setLayout sets its layout
 * params, and destroy detaches it and drops the reference, after which loadPdf and setLayout can
 * no longer be called.
 */
package pdf.viewer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import logging.Logger2;
import l.b.d.a.i_2;
import l.b.d.a.j_2;

public class PdfContainer {

    public boolean isDestroyed;
    public PDFView pdfView;

    public PdfContainer(Activity activity) {
        isDestroyed = false;
        pdfView = new PDFView(activity,null);
    }

    public void destroy(i_2 methodCall, j_2.d_2 result) {
        if (pdfView != null) {
            ViewGroup parent = (ViewGroup) pdfView.getParent();
            // The view must already have a parent here; otherwise getParent returns null and
            // removeView throws.
            parent.removeView(pdfView);
        }

        pdfView = null;
        if (result != null) {
            result.a(null);
        }
        isDestroyed = true;
        Logger2.log("onDestroy", null);
    }

    public void loadPdf(String pdfFilePath) {

        File file = new File(pdfFilePath);
        PDFView.b config = pdfView.u(file);
        config.c(true);
        config.e(false);
        config.b(true);
        config.a(0);
        config.d();

    }

    public void setLayout(FrameLayout.LayoutParams layout) {
        pdfView.setLayoutParams(layout);
    }

}
