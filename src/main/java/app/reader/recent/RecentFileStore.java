package app.reader.recent;

import app.reader.model.FileManager;

import common.reader.base.data.book.entity.FileRecord;

/**
 * The reader's door to the recent files: an opened record goes first in the list.
 */
public final class RecentFileStore {
  public static final RecentFileStore INSTANCE = new RecentFileStore();

  private RecentFileStore() {
  }

  public final void add(FileRecord record) {
    FileManager.Companion.getInstance().addRecent(record.getPath());
  }

  /**
   * Reloads both lists into the files LiveData, e.g. after the reader added a file.
   */
  public final void refresh() {
    FileManager.Companion.getInstance().refresh();
  }
}
