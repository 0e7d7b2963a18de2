/*
 * View model factory singleton that asks each registered factory in list order and returns the
 * first non-null model. If none produces one, it falls back to NewInstanceFactory. The list starts
 * empty, and while it is empty every model comes from the fallback.
 */
package app.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ViewModelRegistry extends ViewModelProvider.NewInstanceFactory {
  private static final List<ViewModelProvider.Factory> factories;

  // The first registered factory that creates the model wins
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
    for (ViewModelProvider.Factory factory : factories) {
      ViewModel model = factory.create(modelClass);
      if (model != null) {
        return (T) model;
      }
    }

    // NewInstanceFactory builds the model through its public no-argument constructor and throws if
    // it cannot.
    return super.create(modelClass);
  }


  private ViewModelRegistry() {

  }

  static {
    // INSTANCE and factories are both set in this static block, before any code can call create.
    ViewModelRegistry registry = new ViewModelRegistry();
    INSTANCE = registry;
    factories = new ArrayList<>();
  }
  public static final ViewModelRegistry INSTANCE;
}
