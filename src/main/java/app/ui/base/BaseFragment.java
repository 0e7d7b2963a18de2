/*
 * Base fragment that inflates the layout resource given to its constructor and runs subclass hooks
 * in a fixed order: onBeforeInflate before inflation, then onInitView, onInitData and
 * onInitListener once the view exists. Progress, toast, dialog and edit-text calls go to the
 * hosting activity when it is a BaseActivity and do nothing otherwise. Logging, permission,
 * argument, context and main-thread interfaces are implemented by forwarding to their Kotlin
 * DefaultImpls. The log tag and view models are lazy and resolve on first read.
 */
package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.common.arguments.BundleHolder;
import app.common.component.ArgumentsOwner;
import app.common.component.ContextOwner;
import app.common.event.EventLogger;
import app.common.log.Logger;
import app.common.permission.PermissionOwner;
import app.common.permission.Permissions;
import app.common.task.MainThreadRunner;
import app.common.widget.dialog.ChoiceDialog;

import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements ContextOwner, Logger, PermissionOwner, ArgumentsOwner,
    MainThreadRunner, EventLogger {
  /**
   * Resolves once to the runtime subclass's simple name, so a subclass named ReaderFragment gets
   * the tag "ReaderFragment".
   */
  private final Lazy tagLazy;
  private final int layoutRes;
  /**
   * clearViewCache accepts the null this field starts with.
   */
  private HashMap viewCache;

  /**
   * LazyThreadSafetyMode.NONE takes no lock. The initializer runs on the first getValue, so that
   * first access should come from a single thread.
   */
  protected final <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
    Intrinsics.checkParameterIsNotNull(initializer, "initializer");
    return LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
  }

  @Override
  public String getTAG() {
    Lazy lazy = this.tagLazy;
    KProperty property = delegates[0];
    // The tag is computed on the first call and the cached string is returned afterwards.
    return (String) lazy.getValue();
  }

  @Override
  public Bundle getBundle() {
    // Fragment.getArguments returns null when no arguments were set, so callers must handle a null
    // bundle.
    return this.getArguments();
  }

  // Inflates the layout given to the constructor
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Runs before the view exists, so a subclass cannot touch its views in this hook.
    this.onBeforeInflate();
    // The container supplies the root element's layout parameters from the XML; the fragment
    // manager attaches the view itself.
    return inflater.inflate(this.layoutRes, container, false);
  }

  protected void onBeforeInflate() {
  }

  protected void onInitView() {
  }

  protected void onInitListener() {
  }

  protected void onInitData() {
  }

  /**
   * Asks for external storage access and shows the storage rationale strings if needed. The
   * caller's callback is wrapped so that it is guarded by isAdded.
   */
  public final void requestStoragePermission(Function0<Unit> callback) {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // The caller's callback runs only if isAdded() is true when the permission result arrives.
    final class StorageGrantedCallback extends Lambda implements Function0 {
      StorageGrantedCallback() {
        super(0);
      }

      @Override
      public Object invoke() {
        this.runIfAllowed();
        return Unit.INSTANCE;
      }

      public final void runIfAllowed() {
        // The permission result can arrive after the fragment was removed from its activity.
        // Without this check, a callback that uses getActivity() or views could run against a
        // detached fragment.
        if (BaseFragment.this.isAdded()) {
          callback.invoke();
        }

      }
    }

    this.requestPermission(Permissions.Permission.EXTERNAL_STORAGE, R.string.main_rationale_storage_title,
        R.string.main_rationale_storage, new StorageGrantedCallback());
  }

  /**
   * Like showToast and hideProgress below, this is a no-op when the host is missing or is not a
   * BaseActivity.
   */
  public final void showProgress() {
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showProgress();
    }

  }

  public final void showToast(int messageRes) {
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showToast(messageRes);
    }
  }

  public final void hideProgress() {
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.hideProgress();
    }

  }

  /**
   * This method and the logging, permission and runner methods that follow add null checks, then
   * call the interface's Kotlin DefaultImpls with this fragment as the receiver.
   */
  @Override
  public boolean isLogEnabled() {
    return Logger.DefaultImpls.isLogEnabled(this);
  }

  public void logDebug(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    Logger.DefaultImpls.logDebug(this, text);
  }

  public void logEvent(String table, Pair<String, String>... params) {
    Intrinsics.checkParameterIsNotNull(table, "table");
    Intrinsics.checkParameterIsNotNull(params, "params");
    EventLogger.DefaultImpls.logEvent(this, table, params);
  }

  public void logError(String text, Throwable e) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    Logger.DefaultImpls.logError(this, text, e);
  }

  @Override
  public boolean hasPermission(Permissions.Permission permission) {
    Intrinsics.checkParameterIsNotNull(permission, "permission");
    return PermissionOwner.DefaultImpls.hasPermission(this, permission);
  }

  public void requestPermission(Permissions.Permission permission, int titleRes, int messageRes, Function0<Unit> block) {
    Intrinsics.checkParameterIsNotNull(permission, "permission");
    Intrinsics.checkParameterIsNotNull(block, "block");
    PermissionOwner.DefaultImpls.requestPermission(this, permission, titleRes, messageRes, block);
  }

  public ReadOnlyProperty<BundleHolder, Boolean> observeBoolean(String name, boolean defaultValue) {
    Intrinsics.checkParameterIsNotNull(name, "name");
    return ArgumentsOwner.DefaultImpls.observeBoolean(this, name, defaultValue);
  }

  public int resolveColor(int colorRes) {
    return ContextOwner.DefaultImpls.resolveColor(this, colorRes);
  }

  public final boolean isActivityReady() {
    BaseActivity activity = this.getBaseActivity();
    // Reports false when there is no BaseActivity host, rather than failing.
    return activity != null ? activity.isActivityReady() : false;
  }

  public void postDelayed(long delay, Function0<Unit> block) {
    Intrinsics.checkParameterIsNotNull(block, "block");
    MainThreadRunner.DefaultImpls.postDelayed(this, delay, block);
  }

  public void runSafely(Function0<Unit> block) {
    Intrinsics.checkParameterIsNotNull(block, "block");
    MainThreadRunner.DefaultImpls.runSafely(this, block);
  }

  public final void setupEditText(EditText editText) {
    Intrinsics.checkParameterIsNotNull(editText, "editText");
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.setupEditText(editText);
    }


  }

  public void applyWindowColor(int color) {
    ContextOwner.DefaultImpls.applyWindowColor(this, color);
  }

  @Override
  public Context getHostContext() {
    // Throws a NullPointerException through Intrinsics when the fragment is not attached to an
    // activity.
    if (this.getActivity() == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    return this.getActivity();
  }

  // Shares the activity's pending permission callbacks when there is one
  @Override
  public Map<Integer, PermissionOwner.PermissionCallback> getPermissionCallbacks() {
    // With a BaseActivity host, the activity's map is returned, so callbacks registered here are
    // seen by the activity. Otherwise each call returns a new empty map, and entries put in one
    // map are not visible to the next call.
    BaseActivity activity = this.getBaseActivity();
    Map<Integer, PermissionOwner.PermissionCallback> callbacks;
    if (activity != null) {
      callbacks = activity.getPermissionCallbacks();
      if (callbacks != null) {
        return callbacks;
      }
    }
    callbacks = new LinkedHashMap<>();
    return callbacks;
  }



  @Override
  public void showAlert(int title, int message) {
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showMessageDialog(title, message, null);
    }
  }

  @Override
  public void debug(String tag, String text) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Logger.DefaultImpls.debug(this, tag, text);
  }

  @Override
  public void info(String tag, String text) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Logger.DefaultImpls.info(this, tag, text);
  }

  @Override
  public void warn(String tag, String text) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Logger.DefaultImpls.warn(this, tag, text);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after the superclass has torn down the view.
    this.clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    // Views are set up first, data is loaded next, and listeners are attached last. Subclasses can
    // rely on this order.
    this.onInitView();
    this.onInitData();
    this.onInitListener();
  }

  // Falls back to the default handling when the result was not consumed here
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull(permissions, "permissions");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    // handlePermissionResult returns true when it consumed the request code. Only unconsumed
    // results reach the Fragment default.
    if (!this.handlePermissionResult(requestCode, permissions, grantResults)) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void error(String tag, String text, Throwable e) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Intrinsics.checkParameterIsNotNull(e, "e");
    Logger.DefaultImpls.error(this, tag, text, e);
  }

  public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull(permissions, "permissions");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    return PermissionOwner.DefaultImpls.handlePermissionResult(this, requestCode, permissions, grantResults);
  }

  private final BaseActivity getBaseActivity() {
    FragmentActivity activity = this.getActivity();
    // instanceof is false for null, so a detached fragment and a non-BaseActivity host both give
    // null here.
    if (!(activity instanceof BaseActivity)) {
      activity = null;
    }

    return (BaseActivity) activity;
  }

  public final void showConfirmDialog(int titleRes, int messageRes, Function1<? super Boolean, Unit> clickListener) {
    Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showConfirmDialog(titleRes, messageRes, clickListener);
    }

  }

  public final void showDialogForView(View view, int titleRes, int messageRes,
      Function2<? super DialogInterface, ? super Boolean, Unit> clickListener) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showDialogForView(view, titleRes, messageRes, clickListener);
    }
  }

  /**
   * Returns Unit.INSTANCE when the dialog was handed to a host and null when there was none, so a
   * caller can tell whether it was shown.
   */
  public final Unit showChoiceDialog(List<String> data,
      Function3<? super ChoiceDialog, ? super Integer, ? super String, Unit> listener) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    BaseActivity activity = this.getBaseActivity();
    Unit result;
    if (activity != null) {
      activity.showChoiceDialog(data, listener);
      result = Unit.INSTANCE;
    } else {
      result = null;
    }

    return result;
  }

  public final <T> void showListDialog(List<String> list, List<? extends T> datas,
      Function3<? super DialogInterface, ? super Integer, ? super T, Unit> clickListener) {
    Intrinsics.checkParameterIsNotNull(list, "list");
    Intrinsics.checkParameterIsNotNull(datas, "datas");
    Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");
    BaseActivity activity = this.getBaseActivity();
    if (activity != null) {
      activity.showListDialog(list, datas, clickListener);
    }

  }

  @Override
  public FragmentActivity getHostActivity() {
    return this.getActivity();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Resolved on first read. ViewModelProviders.of(activity) scopes the model to the activity, so
   * fragments of the same activity that use the same key get the same instance. New models are
   * built through ViewModelRegistry.
   */
  public final <T extends ViewModel> Lazy<T> getViewModel(String key, Class<T> clazz) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(clazz, "clazz");
    final class ViewModelInitializer extends Lambda<T> implements Function0<T> {
      ViewModelInitializer() {
        super(0);
      }

      @Override
      public final T invoke() {
        // Resolved on first read, which must happen while getActivity() returns an activity, or this throws.
        FragmentActivity activity = BaseFragment.this.getActivity();
        if (activity == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        return ViewModelProviders.of(activity, ViewModelRegistry.INSTANCE).get(key, clazz);
      }
    }
    return LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer());
  }

  /**
   * Holds the Kotlin property reference for TAG at index 0.
   */
  static final KProperty[] delegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "TAG", "getTAG()Ljava/lang/String;"))};

  /**
   * layoutRes is the layout resource id that onCreateView inflates.
   */
  public BaseFragment(int layoutRes) {
    this.layoutRes = layoutRes;

    final class TagInitializer extends Lambda<String> implements Function0<String> {
      TagInitializer() {
        super(0);
      }

      @Override
      public final String invoke() {
        return BaseFragment.this.getClass().getSimpleName();
      }
    }
    this.tagLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TagInitializer());
  }
}
