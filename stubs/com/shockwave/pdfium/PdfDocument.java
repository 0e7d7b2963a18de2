// Stands in for the pdfium-android library's PdfDocument; the work is handed to PDFBox.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Opaque handle of an open document. PdfiumCore reads and closes what it holds.
 */
public class PdfDocument {
    final PDDocument pdDocument;
    final ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(PDDocument pdDocument, ParcelFileDescriptor parcelFileDescriptor) {
        this.pdDocument = pdDocument;
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    /**
     * One outline entry; the page index is -1 when the entry has no destination.
     */
    public static class Bookmark {
        private final String title;
        private final int pageIdx;
        final List<Bookmark> children = new ArrayList<>();

        Bookmark(String title, int pageIdx) {
            this.title = title;
            this.pageIdx = pageIdx;
        }

        public String getTitle() {
            return title;
        }

        public int getPageIdx() {
            return pageIdx;
        }

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }
}
