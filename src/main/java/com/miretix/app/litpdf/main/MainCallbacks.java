package com.miretix.app.litpdf.main;

import app.file.type.FileItem;
import app.lib.data.LiveEvent;

import kotlin.Unit;

/**
 * What the main screen offers its fragments: the drawer, the load screen, the refresh button's
 * events and the file options dialog.
 */
public interface MainCallbacks {
  void closeDrawer();

  void showDefaultFragment();

  void showLoadFragment();

  LiveEvent<Unit> getRefreshEvent();

  void onFileOptions(FileItem file, boolean isFavorite, boolean showRemoveRecent);
}
