// Stands in for the pdfium-android library's PdfiumCore (its native libraries cannot load here);
// the work is handed to PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /**
     * Reads the whole file. The descriptor is kept and closed by closeDocument, or closed at once when
     * the file cannot be opened.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try {
            FileInputStream in = new FileInputStream(fd.getFileDescriptor());
            PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in), password == null ? "" : password);
            return new PdfDocument(document, fd);
        } catch (InvalidPasswordException e) {
            fd.close();
            throw new PdfPasswordException(e.getMessage());
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pdDocument.getNumberOfPages();
    }

    // The page index itself serves as the page handle.
    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= getPageCount(doc)) {
            throw new IndexOutOfBoundsException("page " + pageIndex);
        }
        return pageIndex;
    }

    // Media box size in points, width and height swapped for a page turned by 90 or 270 degrees.
    public Size getPageSize(PdfDocument doc, int index) {
        PDPage page = doc.pdDocument.getPage(index);
        PDRectangle box = page.getMediaBox();
        int width = Math.round(box.getWidth());
        int height = Math.round(box.getHeight());
        if (page.getRotation() % 180 != 0) {
            return new Size(height, width);
        }
        return new Size(width, height);
    }

    /**
     * Draws the page scaled to drawSizeX * drawSizeY on white, placed at startX/startY in the
     * bitmap; what falls outside the bitmap is cut off.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        if (drawSizeX <= 0 || drawSizeY <= 0) {
            return;
        }
        int[] pixels = renderPixels(doc, pageIndex, drawSizeX, drawSizeY, renderAnnot);
        int left = Math.max(startX, 0);
        int top = Math.max(startY, 0);
        int right = Math.min(startX + drawSizeX, bitmap.getWidth());
        int bottom = Math.min(startY + drawSizeY, bitmap.getHeight());
        if (right <= left || bottom <= top) {
            return;
        }
        int offset = (top - startY) * drawSizeX + (left - startX);
        bitmap.setPixels(pixels, offset, drawSizeX, left, top, right - left, bottom - top);
    }

    // ARGB pixels of the page drawn at the given size, row by row.
    private static int[] renderPixels(PdfDocument doc, int pageIndex, int width, int height, boolean renderAnnot) {
        PDPage page = doc.pdDocument.getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        float pageWidth = turned ? box.getHeight() : box.getWidth();
        float pageHeight = turned ? box.getWidth() : box.getHeight();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setBackground(Color.WHITE);
            graphics.clearRect(0, 0, width, height);
            PDFRenderer renderer = new PDFRenderer(doc.pdDocument);
            if (!renderAnnot) {
                renderer.setAnnotationsFilter(annotation -> false);
            }
            renderer.renderPageToGraphics(pageIndex, graphics, width / pageWidth, height / pageHeight);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            graphics.dispose();
        }
        return image.getRGB(0, 0, width, height, null, 0, width);
    }

    // The outline as a tree; empty when the document has none.
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        PDOutlineNode outline = doc.pdDocument.getDocumentCatalog().getDocumentOutline();
        if (outline != null) {
            addBookmarks(doc.pdDocument, outline, list);
        }
        return list;
    }

    private void addBookmarks(PDDocument document, PDOutlineNode node, List<PdfDocument.Bookmark> list) {
        for (PDOutlineItem item : node.children()) {
            int pageIdx = -1;
            try {
                PDPage page = item.findDestinationPage(document);
                if (page != null) {
                    pageIdx = document.getPages().indexOf(page);
                }
            } catch (IOException e) {
                // A destination that cannot be read counts as none.
            }
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark(item.getTitle(), pageIdx);
            addBookmarks(document, item, bookmark.children);
            list.add(bookmark);
        }
    }

    public void closeDocument(PdfDocument doc) {
        try {
            try {
                doc.pdDocument.close();
            } finally {
                doc.parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
