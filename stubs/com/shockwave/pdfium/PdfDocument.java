/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (its library is native, see PdfiumCore):
 * an opened document, here the media box of each of its pages in points.
 */
package com.shockwave.pdfium;

import java.util.List;

public class PdfDocument {
    final List<float[]> pageBoxes;

    PdfDocument(List<float[]> pageBoxes) {
        this.pageBoxes = pageBoxes;
    }
}
