package com.miretix.app.reader.pdf;

import androidx.arch.core.util.Function;

import com.miretix.app.reader.pdf.data.PdfBookData;

// Maps the loaded book to its display name, empty when there is none.
final class PdfBookNameMapper implements Function<PdfBookData, String> {
    public static final PdfBookNameMapper INSTANCE = new PdfBookNameMapper();

    @Override
    public final String apply(PdfBookData pdfBookData) {
        // A missing book and a missing name both give an empty string, so observers never get
        // null.
        String bookName = null != pdfBookData ? pdfBookData.getName() : null;
        return null != bookName ? bookName : "";
    }

    private PdfBookNameMapper() {}

}
