// Stand-in for AndroidPdfViewer's DefaultLinkHandler (com.github.barteksc:android-pdf-viewer):
// it only holds the view.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler {
    private final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
