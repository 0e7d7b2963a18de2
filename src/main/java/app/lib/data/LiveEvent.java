package app.lib.data;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for one-off events: each posted value reaches the observers once, and an observer that
 * starts later does not get an event that was already delivered.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
  private boolean pending;

  @Override
  public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
    super.observe(owner, value -> {
      if (pending) {
        pending = false;
        observer.onChanged(value);
      }
    });
  }

  public final void post(T value) {
    pending = true;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      setValue(value);
    } else {
      postValue(value);
    }
  }
}
