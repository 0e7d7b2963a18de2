/*
 * Browses the file system starting from the stored main folder path. entries and the adapter's
 * names are rebuilt together, so that a tapped position indexes the right File. Entering a folder
 * saves its path, so a later visit starts there. Tapping a PDF hands it to the host's
 * FileClickListener.
 */
package com.miretix.app.litpdf.main;

import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.file.type.FileClickListener;
import app.file.type.FileItem;
import app.file.type.FileType;
import app.ui.base.AppSettings;
import app.ui.base.LayoutBaseFragment;

import com.miretix.reader.pdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the folders from the stored main folder path: ".." goes up (not above the storage root),
 * a folder is entered and stored, a PDF goes to the host to open.
 */
public final class FolderFragment extends LayoutBaseFragment {
  /**
   * Kept in the same order as the adapter's names, so a list position picks the same File; each
   * showFolder call clears it and fills it again.
   */
  private final List<File> entries = new ArrayList<>();
  private FileClickListener fileListener;

  public FolderFragment() {
    super(R.layout.fragment_folder);
  }

  @Override
  public void onAttach(Context context) {
    if (context instanceof FileClickListener) fileListener = (FileClickListener) context;
    super.onAttach(context);
  }

  @Override
  protected void onInitData() {
    ((ListView) requireView().findViewById(R.id.folderList)).setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
    // Starts at the folder stored by the last visit.
    showFolder(new File(AppSettings.getInstance().getMainFolderPagePath()));
  }

  private void open(File file) {
    if (file.isDirectory()) {
      // The path is saved before the folder is shown, so leaving the screen and returning reopens
      // this folder.
      AppSettings.getInstance().setMainFolderPagePath(file.getAbsolutePath());
      showFolder(file);
    } else if (fileListener != null) {
      fileListener.onFileClick(FileItem.of(file));
    }
  }

  private void showFolder(File folder) {
    entries.clear();
    List<String> names = new ArrayList<>();
    // No ".." at the filesystem root or at the external storage directory itself; the equals check
    // compares exact paths.
    if (folder.getParentFile() != null && !folder.equals(Environment.getExternalStorageDirectory())) {
      entries.add(folder.getParentFile());
      names.add("..");
    }
    // listFiles returns null for an unreadable path or one that is not a folder; then at most ".."
    // is listed.
    File[] children = folder.listFiles();
    if (children != null) {
      // Folders first, then files, each by name.
      Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
          : a.getName().compareToIgnoreCase(b.getName()));
      for (File child : children) {
        // Only folders and files that FileType recognises as PDF are listed; everything else is
        // skipped.
        if (child.isDirectory() || FileType.Companion.fromFile(child) == FileType.Pdf) {
          entries.add(child);
          // The trailing slash marks a folder in the plain text list.
          names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
        }
      }
    }
    ((TextView) requireView().findViewById(R.id.textPath)).setText(folder.getAbsolutePath());
    ((ListView) requireView().findViewById(R.id.folderList)).setAdapter(
        new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names));
  }
}
