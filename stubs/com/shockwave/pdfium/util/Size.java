// Stands in for the pdfium-android library's Size class; the work is handed to PDFBox.
package com.shockwave.pdfium.util;

/**
 * Width and height of a page, in points.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
