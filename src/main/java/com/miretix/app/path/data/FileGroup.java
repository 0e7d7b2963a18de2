package com.miretix.app.path.data;

import app.file.type.FileItem;

import java.util.List;

/**
 * Search results of one folder: the folder's name as the title, then its files.
 */
public final class FileGroup {
  private final String title;
  private final List<FileItem> items;

  public FileGroup(String title, List<FileItem> items) {
    this.title = title;
    this.items = items;
  }

  public final String getTitle() {
    return title;
  }

  public final List<FileItem> getItems() {
    return items;
  }
}
