/*
 * Holds the name, page count and table of contents of an opened PDF as fixed values, with no
 * logic.
 */
package com.miretix.app.reader.pdf.data;

import com.miretix.app.reader.read.data.ReadRecord;

import java.util.List;

/**
 * What is known of an opened PDF: its name, page count and contents.
 */
public final class PdfBookData {
    private final String name;
    private final int pageCount;
    /**
     * The list is stored as given and returned as is.
     */
    private final List<ReadRecord> toc;

    public PdfBookData(String name, int pageCount, List<ReadRecord> toc) {
        this.name = name;
        this.pageCount = pageCount;
        this.toc = toc;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final List<ReadRecord> getToc() {
        return this.toc;
    }
}
