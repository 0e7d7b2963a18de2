/*
 * Holds a file's display texts and type. The texts are fixed when the item is made, so an item
 * built by of shows the file as it was on disk at that moment. Equality and hash both use all five
 * fields, so two items for one path with a different size or date text are not equal.
 */
package app.file.type;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A file as the lists show it: name, path, size and date texts, and its type. Equality covers all
 * five fields.
 */
public final class FileItem {
  private final String name;
  private final String path;
  private final String size;
  private final String date;
  private final FileType fileType;

  public FileItem(String name, String path, String size, String date, FileType fileType) {
    this.name = name;
    this.path = path;
    this.size = size;
    this.date = date;
    this.fileType = fileType;
  }

  /**
   * Reads the texts from the file on disk, e.g. "1.5 MB" and "2024-05-01 09:30".
   */
  public static FileItem of(File file) {
    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    return new FileItem(file.getName(), file.getAbsolutePath(), sizeText(file.length()), date, FileType.Companion.fromFile(file));
  }

  /**
   * Uses binary units with one decimal, in Locale.US so the decimal point is always a dot: 1023
   * gives "1023 B", 1536 gives "1.5 KB" and 1572864 gives "1.5 MB". Sizes of a gigabyte and more
   * still show in MB.
   */
  private static String sizeText(long bytes) {
    if (bytes < 1024) return bytes + " B";
    if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024f);
    return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
  }

  public final String getName() {
    return name;
  }

  public final String getPath() {
    return path;
  }

  public final String getSize() {
    return size;
  }

  public final String getDate() {
    return date;
  }

  public final FileType getFileType() {
    return fileType;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FileItem)) return false;
    FileItem item = (FileItem) other;
    return name.equals(item.name) && path.equals(item.path) && size.equals(item.size) && date.equals(item.date)
        && fileType == item.fileType;
  }

  @Override
  public int hashCode() {
    // Combines the fields with a factor of 31 over the same fields equals compares, so equal items
    // give equal hashes.
    return (((name.hashCode() * 31 + path.hashCode()) * 31 + size.hashCode()) * 31 + date.hashCode()) * 31 + fileType.hashCode();
  }

  @Override
  public String toString() {
    return "FileItem(name=" + name + ", path=" + path + ")";
  }
}
