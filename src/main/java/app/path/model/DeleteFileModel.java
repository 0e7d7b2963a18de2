package app.path.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miretix.core.livedata.LoadState;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deletes files from disk on a background thread: Loading, then Done, or Error when the file
 * could not be deleted.
 */
public final class DeleteFileModel extends ViewModel {
  private final MutableLiveData<LoadState> deleteState = new MutableLiveData<>();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public final LiveData<LoadState> getDeleteState() {
    return deleteState;
  }

  public final void delete(String path) {
    deleteState.setValue(LoadState.Loading);
    executor.execute(() -> deleteState.postValue(new File(path).delete() ? LoadState.Done : LoadState.Error));
  }

  @Override
  protected void onCleared() {
    executor.shutdownNow();
  }
}
