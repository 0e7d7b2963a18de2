/*
 * Turns the book data from BookDataModel into the table-of-contents list that PdfReadActivity
 * exposes. A null book and a book with null contents both yield an empty list, so observers of the
 * mapped LiveData never receive null.
 */
package com.miretix.app.reader.pdf;

import androidx.arch.core.util.Function;

import com.miretix.app.reader.pdf.data.PdfBookData;
import com.miretix.app.reader.read.data.ReadRecord;

import kotlin.collections.CollectionsKt;

import java.util.List;

// Maps the loaded book to its table of contents, empty when there is none.
final class PdfTocMapper implements Function<PdfBookData, List<ReadRecord>> {
    public static final PdfTocMapper INSTANCE = new PdfTocMapper();

    @Override
    public final List<ReadRecord> apply(PdfBookData pdfBookData) {
        List<ReadRecord> toc;
        if (null != pdfBookData) {
            toc = pdfBookData.getToc();

            if (null != toc) {
                return toc;
            }
        }
        return CollectionsKt.emptyList();
    }

    private PdfTocMapper() {}

}
