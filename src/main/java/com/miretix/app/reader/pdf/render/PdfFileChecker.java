/*
 * Reports whether PDFium can open a file as a PDF. A missing file or any failure to open it gives
 * false, but a password-protected document counts as valid. The document is closed as soon as it
 * has opened.
 */
package com.miretix.app.reader.pdf.render;

import android.os.ParcelFileDescriptor;

import lib.core.common.BaseApp;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

public final class PdfFileChecker {
    public static final PdfFileChecker INSTANCE = new PdfFileChecker();

    private PdfFileChecker() {
    }

    public final boolean isValidPdf(File file) {
        if (!file.exists()) {
            return false;
        }

        try {
            PdfiumCore core = new PdfiumCore(BaseApp.Companion.getContext());
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                PdfDocument doc = core.newDocument(fd);
                core.closeDocument(doc);
            } finally {
                // closeDocument has already closed it when the document opened; closing again does nothing.
                fd.close();
            }

            return true;
        } catch (PdfPasswordException e) {
            // An encrypted document is still a PDF.
            return true;
        } catch (Throwable e) {
            // This also covers failures to open the descriptor and errors thrown by PDFium itself.
            return false;
        }

    }
}
