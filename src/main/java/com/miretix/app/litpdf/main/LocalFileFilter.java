/*
 * Filter function given a file and its detected type, answering whether the file should be listed;
 * only files typed as PDF are checked, through the PDF validity checker.
 */
package com.miretix.app.litpdf.main;

import app.file.type.FileType;
import com.miretix.app.reader.pdf.render.PdfFileChecker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class LocalFileFilter extends Lambda implements Function2 {
    public static final LocalFileFilter INSTANCE = new LocalFileFilter();

    @Override
    public Object invoke(Object file, Object type) {
        // Casts the untyped arguments; a non-File or non-FileType argument throws
        // ClassCastException.
        return this.shouldShow((File) file, (FileType) type);
    }

    // PDF files must pass a validity check; other types are always shown
    public final boolean shouldShow(File file, FileType type) {
        return type == FileType.Pdf ? PdfFileChecker.INSTANCE.isValidPdf(file) : true;
    }

    LocalFileFilter() {
        super(2);
    }
}
