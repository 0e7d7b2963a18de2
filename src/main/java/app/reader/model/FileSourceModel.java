package app.reader.model;

import android.os.Environment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reader.type.FileCategory;

import com.miretix.app.reader.com.type.ViewMode;

import java.util.Collections;
import java.util.List;

/**
 * Which files the main screen shows (the category, All files first) and how (list or grid).
 */
public final class FileSourceModel extends ViewModel {
  private final MutableLiveData<FileCategory> category = new MutableLiveData<>(FileCategory.AllFile);
  private final MutableLiveData<ViewMode> viewMode = new MutableLiveData<>(ViewMode.List);

  public final LiveData<FileCategory> getCategory() {
    return category;
  }

  public final void setCategory(FileCategory fileCategory) {
    category.setValue(fileCategory);
  }

  public final LiveData<ViewMode> getViewMode() {
    return viewMode;
  }

  public final void toggleViewMode() {
    viewMode.setValue(viewMode.getValue() == ViewMode.Grid ? ViewMode.List : ViewMode.Grid);
  }

  /**
   * The folders a search walks: the root of the external storage.
   */
  public final List<String> getSourcePaths() {
    return Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath());
  }
}
