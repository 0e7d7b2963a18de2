package com.miretix.app.reader.pdf.data;

import android.graphics.Bitmap;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

/**
 * The opened document, kept for rendering its pages until it is closed.
 */
public final class PdfLoadState {
    private final PdfiumCore core;
    private final PdfDocument document;
    private boolean closed;

    public PdfLoadState(PdfiumCore core, PdfDocument document) {
        this.core = core;
        this.document = document;
    }

    /**
     * The page drawn at the given width, its height in the page's proportions; null once closed.
     */
    public final synchronized Bitmap renderPage(int index, int width) {
        if (this.closed) {
            return null;
        }
        this.core.openPage(this.document, index);
        Size size = this.core.getPageSize(this.document, index);
        int height = Math.max(1, width * size.getHeight() / Math.max(1, size.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.core.renderPageBitmap(this.document, bitmap, index, 0, 0, width, height, true);
        return bitmap;
    }

    public final synchronized void close() {
        if (!this.closed) {
            this.closed = true;
            this.core.closeDocument(this.document);
        }
    }
}
