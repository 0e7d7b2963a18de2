package lib.core.app.feature.shelf.thumb;

import android.graphics.Bitmap;

import app.file.type.FileType;

import java.io.File;

/**
 * Draws the cover of a file of the types it supports.
 */
public interface FileRenderer {
  Bitmap render(File file, FileType type, int width, int height);

  boolean supports(FileType type);
}
