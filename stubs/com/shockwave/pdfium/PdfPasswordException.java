// Stands in for the pdfium-android library's PdfPasswordException; the work is handed to PDFBox.
package com.shockwave.pdfium;

import java.io.IOException;

/**
 * Thrown when a document needs a password and none, or a wrong one, was given.
 */
public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
