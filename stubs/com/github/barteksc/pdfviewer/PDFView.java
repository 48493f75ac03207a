// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer). The real view
// renders with native pdfium, which a JVM can't load; this one draws nothing and reads the page
// count, metadata and outline with PDFBox.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private int currentPage;
    private int pageCount;
    private PdfDocument.Meta meta;
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<PdfDocument.Bookmark>();

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Null until a document has been loaded. */
    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        /**
         * Annotation rendering, swipe, horizontal swiping and the link handler are ignored in this
         * stub, while in AndroidPdfViewer they change how pages are drawn and how touches and
         * links are handled.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator linkHandler(DefaultLinkHandler linkHandler) {
            return this;
        }

        /** Reads the file at once; on failure it logs and calls no listener. */
        public void load() {
            int count;
            PdfDocument.Meta docMeta;
            List<PdfDocument.Bookmark> toc;
            try (PDDocument doc = Loader.loadPDF(file)) {
                count = doc.getNumberOfPages();
                PDDocumentInformation info = doc.getDocumentInformation();
                docMeta = new PdfDocument.Meta(info.getTitle(), info.getAuthor());
                PDDocumentOutline outline = doc.getDocumentCatalog().getDocumentOutline();
                toc = outline != null ? bookmarks(doc, outline) : new ArrayList<PdfDocument.Bookmark>();
            } catch (IOException e) {
                Log.e(TAG, "Cannot load PDF " + file, e);
                return;
            }
            pageCount = count;
            meta = docMeta;
            tableOfContents = toc;
            currentPage = defaultPage;
            // Both listeners run before load() returns, unlike AndroidPdfViewer, which decodes on
            // a background task and calls them later on the main thread.
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(count);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage, count);
            }
        }

        private List<PdfDocument.Bookmark> bookmarks(PDDocument doc, PDOutlineNode node) {
            List<PdfDocument.Bookmark> list = new ArrayList<PdfDocument.Bookmark>();
            for (PDOutlineItem item : node.children()) {
                long index = -1;
                try {
                    PDPage page = item.findDestinationPage(doc);
                    if (page != null) {
                        index = doc.getPages().indexOf(page);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "Bad outline destination: " + item.getTitle(), e);
                }
                list.add(new PdfDocument.Bookmark(item.getTitle(), index, bookmarks(doc, item)));
            }
            return list;
        }
    }
}
