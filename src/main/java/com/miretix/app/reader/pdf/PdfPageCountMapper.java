package com.miretix.app.reader.pdf;

import androidx.arch.core.util.Function;

import com.miretix.app.reader.pdf.data.PdfBookData;

// Maps the loaded book to its page count, 0 when there is none.
final class PdfPageCountMapper implements Function<PdfBookData, Integer> {
    public static final PdfPageCountMapper INSTANCE = new PdfPageCountMapper();

    @Override
    public final Integer apply(PdfBookData pdfBookData) {
        // A missing book gives 0, so the page count is never null.
        return null != pdfBookData ? pdfBookData.getPageCount() : 0;
    }

    private PdfPageCountMapper() {}

}
