package app.reader.type;

import com.miretix.reader.pdf.R;

/**
 * The file sources the drawer offers; the title names the category in the top bar.
 */
public enum FileCategory {
  AllFile(R.string.category_all_files),
  Recents(R.string.category_recents),
  Folder(R.string.category_folder),
  Favorite(R.string.category_favorite);

  private final int titleRes;

  FileCategory(int titleRes) {
    this.titleRes = titleRes;
  }

  public final int getTitleRes() {
    return titleRes;
  }
}
