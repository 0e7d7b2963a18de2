package app.file.type;

/**
 * Told when a file row is tapped.
 */
public interface FileClickListener {
  void onFileClick(FileItem file);
}
