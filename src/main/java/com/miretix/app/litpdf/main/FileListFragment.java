/*
 * Lists either the recent or the favourite files from the shared FileManager and marks each row by
 * whether its path is among the favourites. Any change in FileManager's files LiveData rebuilds
 * every row, and the view mode LiveData swaps between a 3-column grid and a plain list. Host
 * callbacks are taken from the context in onAttach. When the host does not implement an interface,
 * the matching taps are ignored.
 */
package com.miretix.app.litpdf.main;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.arguments.BundleHolder;
import app.file.type.FileClickListener;
import app.file.type.FileItem;
import app.reader.model.FileManager;
import app.reader.model.FileSourceModel;
import app.ui.base.LayoutBaseFragment;

import com.miretix.app.litpdf.main.adapter.FileItemData;
import com.miretix.app.litpdf.main.adapter.FileListAdapter;
import com.miretix.app.reader.com.type.ViewMode;
import com.miretix.reader.pdf.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.properties.ReadOnlyProperty;

/**
 * The recent files (argument "recent" true) or the favourites, from FileManager. Taps open the
 * file through the host; options go to MainCallbacks, with "remove from recent" on the recents.
 */
public final class FileListFragment extends LayoutBaseFragment {
  /**
   * When the "recent" argument is absent, the fragment defaults to recent files.
   */
  private final ReadOnlyProperty<BundleHolder, Boolean> recent = observeBoolean("recent", true);
  /**
   * Fetched lazily under the tag, on first getValue.
   */
  private final Lazy<FileSourceModel> sourceModel = getViewModel("TAG_FILE_SOURCE_MODEL", FileSourceModel.class);
  private final FileManager fileManager = FileManager.Companion.getInstance();
  private FileListAdapter adapter;
  private FileClickListener fileListener;
  private MainCallbacks callbacks;

  public FileListFragment() {
    super(R.layout.fragment_file_list);
  }

  private boolean isRecent() {
    // Reads the delegated property directly; the null stands for the property metadata, which is
    // not used here.
    return recent.getValue(this, null);
  }

  @Override
  public void onAttach(Context context) {
    // Each listener stays null when the host does not implement its interface.
    if (context instanceof FileClickListener) fileListener = (FileClickListener) context;
    if (context instanceof MainCallbacks) callbacks = (MainCallbacks) context;
    super.onAttach(context);
  }

  @Override
  protected void onInitData() {
    adapter = new FileListAdapter(requireActivity(), true);
    adapter.setFileClickListener(file -> {
      if (fileListener != null) fileListener.onFileClick(file);
    });
    adapter.setItemOptionListener(item -> {
      // Rows without a file are skipped. isRecent is passed as showRemoveRecent, so only the
      // recent list offers removal.
      if (callbacks != null && item.getFile() != null) callbacks.onFileOptions(item.getFile(), item.isFavorite(), isRecent());
      return Unit.INSTANCE;
    });
  }

  @Override
  protected void onInitListener() {
    // The emitted list is ignored; showFiles reads fresh lists from FileManager for the current
    // mode.
    fileManager.getFilesLiveData().observe(getViewLifecycleOwner(), files -> showFiles());
    sourceModel.getValue().getViewMode().observe(getViewLifecycleOwner(), mode -> {
      RecyclerView list = requireView().findViewById(R.id.recycleView);
      // A new layout manager is set for each mode change, and the adapter is attached again with
      // it.
      list.setLayoutManager(mode == ViewMode.Grid ? new GridLayoutManager(requireActivity(), 3) : new LinearLayoutManager(requireActivity()));
      list.setAdapter(adapter);
    });
  }

  private void showFiles() {
    List<FileItem> files = isRecent() ? fileManager.getRecentFiles() : fileManager.getFavoriteFiles();
    // Favourites are matched by path string, so a file counts as favourite in either list.
    // contains is a linear scan for each row.
    List<String> favorites = fileManager.listFavorites();
    List<FileItemData> rows = new ArrayList<>();
    for (FileItem file : files) {
      rows.add(FileItemData.Companion.ofFile(file, favorites.contains(file.getPath())));
    }
    adapter.setItems(rows);
    // With no rows, the list is hidden and emptyLayout is shown in its place.
    requireView().findViewById(R.id.recycleView).setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    requireView().findViewById(R.id.emptyLayout).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
