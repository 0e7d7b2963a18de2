/*
 * Writes small A6 test PDFs with PDFBox, and can leave out the outline or add a user password.
 * broken writes a file that starts like a PDF but holds no document.
 */
package testing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/** Makes the PDFs the tests open: pages with a dark block each, an outline entry per page, an optional user password. */
public final class TestPdfs {
  private TestPdfs() {
  }

  public static File make(File file, int pages, boolean contents, String password) throws IOException {
    file.getParentFile().mkdirs();
    try (PDDocument doc = new PDDocument()) {
      PDDocumentOutline outline = new PDDocumentOutline();
      for (int i = 0; i < pages; i++) {
        PDPage page = new PDPage(PDRectangle.A6);
        doc.addPage(page);
        try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
          // PDF y grows upward, so each page's 60-point block sits 10 points higher than the one
          // before. For example, page 0 starts at y 20 and page 2 at y 40, which makes the pages
          // render differently.
          stream.addRect(20, 20 + 10 * i, 60, 60);
          stream.fill();
        }
        PDOutlineItem item = new PDOutlineItem();
        // Titles are one-based: page index 0 gets "Chapter 1".
        item.setTitle("Chapter " + (i + 1));
        item.setDestination(page);
        outline.addLast(item);
      }
      // The outline is always built but attached only when contents is true.
      if (contents) doc.getDocumentCatalog().setDocumentOutline(outline);
      if (password != null) {
        // The owner password is the user password plus "-owner". The default AccessPermission
        // grants every permission, so the password only guards opening.
        StandardProtectionPolicy policy = new StandardProtectionPolicy(password + "-owner", password, new AccessPermission());
        policy.setEncryptionKeyLength(128);
        doc.protect(policy);
      }
      doc.save(file);
    }
    return file;
  }

  /** A file named like a PDF that is not one. */
  public static File broken(File file) throws IOException {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Only the header is valid, so a parser gets past the first bytes and then finds no
      // document.
      out.write("%PDF-1.4 this is not a document".getBytes());
    }
    return file;
  }
}
