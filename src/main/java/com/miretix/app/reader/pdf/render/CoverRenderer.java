/*
 * Renders the first page of a PDF into a bitmap sized from a requested width and height, for use
 * as a shelf thumbnail. The static FileRenderer accepts only PDF files and hands them to the
 * singleton's renderCover with a fresh DefaultBitmapProvider. renderCover opens the file read-only
 * through PDFium, reads page 0's size, passes it to scaleSize, allocates an RGB_565 bitmap from
 * the supplied provider and draws the page into it. Once the descriptor is open, the finally block
 * closes the document or the descriptor. Any throwable is rethrown unchanged through sneakyThrow.
 */
package com.miretix.app.reader.pdf.render;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import app.file.type.FileType;
import lib.core.app.feature.shelf.thumb.FileRenderer;
import lib.core.common.BaseApp;
import lib.core.base.bitmap.BitmapProvider;
import lib.core.base.bitmap.DefaultBitmapProvider;
import app.common.log.Logger;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import kotlin.Pair;

import java.io.File;

/**
 * Using PDFium library
 */
public final class CoverRenderer implements Logger {
    public static final CoverRenderer INSTANCE = new CoverRenderer();

    /**
     * Ignores the file type it is given, so a caller should check supports first.
     */
    private static final FileRenderer renderer = new FileRenderer() {
        @Override
        public Bitmap render(File file, FileType type, int width, int height) {
            return INSTANCE.renderCover(file, width, height, new DefaultBitmapProvider());
        }

        @Override
        public boolean supports(FileType type) {
            return type == FileType.Pdf;
        }
    };

    private CoverRenderer() {
    }

    public final Bitmap renderCover(final File file, int targetWidth, int targetHeight, BitmapProvider bitmapFactory) throws IllegalArgumentException {
        try {
            // A missing file or a non-positive size throws here, and the outer catch rethrows that
            // exception unchanged.
            if (!file.exists() || targetWidth <= 0 || targetHeight <= 0) {
                throw new IllegalArgumentException("error args: " + targetWidth + " " + targetHeight);
            }

            PdfiumCore core = new PdfiumCore(BaseApp.Companion.getContext());
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfDocument doc = null;
            try {
                doc = core.newDocument(fd);

                // Page 0 is opened before its size is read and before it is drawn.
                core.openPage(doc, 0);
                Size size = core.getPageSize(doc, 0);

                // The bitmap takes the scaled size, which can differ from the requested size, as
                // the worked example in scaleSize shows.
                Pair<Integer, Integer> sizePair = scaleSize(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                int width = sizePair.component1();
                int height = sizePair.component2();

                info("cover-render", "render: " + width + " * " + height);

                // RGB_565 stores 2 bytes per pixel and has no alpha channel.
                Bitmap bitmap = bitmapFactory.create(width, height, Bitmap.Config.RGB_565);
                // Draws page 0 from the origin across the whole bitmap, and the final false leaves
                // annotations out.
                core.renderPageBitmap(doc, bitmap, 0, 0, 0, width, height, false);

                return bitmap;
            } finally {
                // closeDocument also closes the descriptor. A document that failed to open leaves only
                // the descriptor to close.
                if (doc != null) {
                    core.closeDocument(doc);
                } else {
                    fd.close();
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as the IOException from opening the descriptor, reach the
            // caller without being declared.
            throw sneakyThrow(throwable);
        }
    }

    // Keeps the larger requested side and derives the other one from the page's aspect ratio.
    private Pair<Integer, Integer> scaleSize(int w1, int h1, int w2, int h2) {
        info("cover-render", w1 + " * " + h1 + "  ->  " + w2 + " * " + h2);

        // This is page height per unit of page width, so a 600 by 800 page gives about 1.333.
        float rate1 = (float) h1 / w1;

        // Both outer branches run the same arithmetic. For a 600 by 800 page and a 300 by 200
        // target, h2 <= w2, so the width stays 300 and the height becomes round(1.333 * 300) =
        // 400.
        if (h1 > w1) {
            if (h2 <= w2) {
                h2 = Math.round(rate1 * w2);
            } else {
                w2 = Math.round(h2 / rate1);
            }
        } else {
            if (h2 <= w2) {
                h2 = Math.round(w2 * rate1);
            } else {
                w2 = Math.round(h2 / rate1);
            }
        }

        return new Pair<>(w2, h2);
    }

    @Override
    public void debug(String tag, String text) {
        Logger.DefaultImpls.debug(this, tag, text);
    }

    @Override
    public void error(String tag, String text, Throwable e) {
        Logger.DefaultImpls.error(this, tag, text, e);
    }

    @Override
    public boolean isLogEnabled() {
        return Logger.DefaultImpls.isLogEnabled(this);
    }

    @Override
    public String getTAG() {
        // This matches the tag that the info calls in this class pass.
        return "cover-render";
    }

    @Override
    public void info(String tag, String text) {
        Logger.DefaultImpls.info(this, tag, text);
    }

    public final FileRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void warn(String tag, String text) {
        Logger.DefaultImpls.warn(this, tag, text);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
