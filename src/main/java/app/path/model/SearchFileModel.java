package app.path.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.file.type.FileItem;
import app.file.type.FileType;

import com.miretix.app.path.data.FileGroup;
import com.miretix.core.livedata.LoadState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;

/**
 * Walks the given folders on a background thread for the PDFs the filter accepts and groups them
 * by folder. Groups are posted as they grow, so the list fills while the search runs.
 */
public final class SearchFileModel extends ViewModel {
  private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
  private final MutableLiveData<List<FileGroup>> groupsLiveData = new MutableLiveData<>();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private Function2<? super File, ? super FileType, Boolean> filter;
  private volatile boolean searching;

  public final void setFilter(Function2<? super File, ? super FileType, Boolean> filter) {
    this.filter = filter;
  }

  public final LiveData<LoadState> getLoadState() {
    return loadState;
  }

  public final LiveData<List<FileGroup>> getGroupsLiveData() {
    return groupsLiveData;
  }

  public final List<FileGroup> getGroups() {
    List<FileGroup> groups = groupsLiveData.getValue();
    return groups != null ? groups : Collections.<FileGroup>emptyList();
  }

  /**
   * A running search is never started twice. reset drops the results and searches again; without
   * it, finished results are searched again only when duplicate is true.
   */
  public final void search(List<String> paths, boolean reset, boolean duplicate) {
    if (searching) return;
    if (reset) {
      groupsLiveData.setValue(Collections.<FileGroup>emptyList());
    } else if (groupsLiveData.getValue() != null && !duplicate) {
      return;
    }
    searching = true;
    loadState.setValue(LoadState.Loading);
    executor.execute(() -> {
      Map<String, List<FileItem>> found = new LinkedHashMap<>();
      try {
        for (String path : paths) walk(new File(path), found);
        groupsLiveData.postValue(snapshot(found));
      } finally {
        searching = false;
        loadState.postValue(LoadState.Done);
      }
    });
  }

  private void walk(File folder, Map<String, List<FileItem>> found) {
    File[] children = folder.listFiles();
    if (children == null) return;
    Arrays.sort(children);
    boolean added = false;
    for (File child : children) {
      FileType type = FileType.Companion.fromFile(child);
      // The app reads PDFs only, so only they go to the filter.
      if (type == FileType.Pdf && (filter == null || Boolean.TRUE.equals(filter.invoke(child, type)))) {
        List<FileItem> items = found.get(folder.getAbsolutePath());
        if (items == null) found.put(folder.getAbsolutePath(), items = new ArrayList<>());
        items.add(FileItem.of(child));
        added = true;
      }
    }
    if (added) groupsLiveData.postValue(snapshot(found));
    for (File child : children) {
      if (child.isDirectory()) walk(child, found);
    }
  }

  private static List<FileGroup> snapshot(Map<String, List<FileItem>> found) {
    List<FileGroup> groups = new ArrayList<>();
    for (Map.Entry<String, List<FileItem>> entry : found.entrySet()) {
      groups.add(new FileGroup(new File(entry.getKey()).getName(), new ArrayList<>(entry.getValue())));
    }
    return groups;
  }

  /**
   * Drops a file from the results, and its group when that was its last file.
   */
  public final void removeFile(String path) {
    if (groupsLiveData.getValue() == null) return;
    List<FileGroup> groups = new ArrayList<>();
    for (FileGroup group : getGroups()) {
      List<FileItem> items = new ArrayList<>();
      for (FileItem item : group.getItems()) {
        if (!item.getPath().equals(path)) items.add(item);
      }
      if (!items.isEmpty()) groups.add(new FileGroup(group.getTitle(), items));
    }
    groupsLiveData.setValue(groups);
  }

  @Override
  protected void onCleared() {
    executor.shutdownNow();
  }
}
