// Stand-in for pdfium-android's PdfDocument (com.shockwave.pdfium): only the bookmark and
// metadata holders that the PDFView stand-in fills from PDFBox.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    public static class Bookmark {
        private final String title;
        private final long pageIdx;
        private final List<Bookmark> children;

        public Bookmark(String title, long pageIdx, List<Bookmark> children) {
            this.title = title;
            this.pageIdx = pageIdx;
            this.children = children != null ? children : new ArrayList<Bookmark>();
        }

        public String getTitle() {
            return title;
        }

        /** Zero-based index of the destination page, or -1 when there is none. */
        public long getPageIdx() {
            return pageIdx;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }

    public static class Meta {
        private final String title;
        private final String author;

        public Meta(String title, String author) {
            this.title = title;
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }
    }
}
