package app.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.common.event.EventLogger;
import app.common.log.Logger;
import app.common.permission.PermissionOwner;
import app.common.permission.Permissions;
import app.common.widget.dialog.ChoiceDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.properties.ReadOnlyProperty;

/**
 * Base of the app's screens. onCreate sets the layout given to the constructor, then runs the hooks
 * in one order: initWindow, initView, initData, initObservers, initListeners.
 */
public abstract class BaseActivity extends FragmentActivity implements Logger, PermissionOwner, EventLogger {
  private final int layoutRes;
  private final Map<Integer, PermissionCallback> permissionCallbacks = new LinkedHashMap<>();
  private ProgressDialog progressDialog;

  public BaseActivity(int layoutRes) {
    this.layoutRes = layoutRes;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutRes);
    initWindow();
    initView();
    initData();
    initObservers();
    initListeners();
  }

  protected void initWindow() {
  }

  protected void initView() {
  }

  protected void initData() {
  }

  protected void initObservers() {
  }

  protected void initListeners() {
  }

  //region Models, fragments and extras
  /**
   * Models are scoped to this activity, so its fragments asking for the same key share them.
   */
  public final <T extends ViewModel> Lazy<T> getViewModel(String key, Class<T> clazz) {
    return lazy(() -> ViewModelProviders.of(this, ViewModelRegistry.INSTANCE).get(key, clazz));
  }

  public final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
    return LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
  }

  /**
   * The fragment the layout holds under this id, looked up on first use.
   */
  @SuppressWarnings("unchecked")
  public final <T extends Fragment> Lazy<T> lazyFragment(int id) {
    return lazy(() -> (T) getSupportFragmentManager().findFragmentById(id));
  }

  /**
   * The extra of the launching intent, or the default when there is none; read once, so every read
   * gives the same object.
   */
  @SuppressWarnings("unchecked")
  public final <T> ReadOnlyProperty<Object, T> intentExtra(String key, T defaultValue) {
    Lazy<T> value = lazy(() -> {
      Bundle extras = getIntent().getExtras();
      Object extra = extras != null ? extras.get(key) : null;
      return extra != null ? (T) extra : defaultValue;
    });
    return (thisRef, property) -> value.getValue();
  }

  public final void showFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
  }

  public final void hideFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
  }

  /**
   * The id of the destination the nav host with this id shows, or 0 before it shows one.
   */
  public final int currentDestinationId(int navHostId) {
    NavDestination destination = Navigation.findNavController(this, navHostId).getCurrentDestination();
    return destination != null ? destination.getId() : 0;
  }
  //endregion

  //region Dialogs and messages
  /**
   * A message with one button. The callback runs when the dialog closes, however it closes.
   */
  public final void showMessageDialog(int titleRes, int messageRes, Function0<Unit> onClose) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(messageRes)
        .setPositiveButton(android.R.string.ok, null);
    if (titleRes != 0) builder.setTitle(titleRes);
    builder.setOnDismissListener(dialog -> {
      if (onClose != null) onClose.invoke();
    });
    builder.show();
  }

  /**
   * A question with two buttons; the listener gets true for the positive one and false for the
   * negative one or a cancel.
   */
  public final void showMessageDialog(int titleRes, String message, int positiveRes, int negativeRes,
      Function1<? super Boolean, Unit> listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(positiveRes, (dialog, which) -> listener.invoke(true))
        .setNegativeButton(negativeRes, (dialog, which) -> listener.invoke(false))
        .setOnCancelListener(dialog -> listener.invoke(false));
    if (titleRes != 0) builder.setTitle(titleRes);
    builder.show();
  }

  public final void showConfirmDialog(int titleRes, int messageRes, Function1<? super Boolean, Unit> listener) {
    showMessageDialog(titleRes, getString(messageRes), android.R.string.ok, android.R.string.cancel, listener);
  }

  /**
   * A dialog around the given view. Neither button closes it: the listener gets the dialog and
   * which button was pressed and dismisses it when it is done.
   */
  public final void showDialogForView(View view, int titleRes, int messageRes,
      Function2<? super DialogInterface, ? super Boolean, Unit> listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view).setCancelable(false)
        .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null);
    if (titleRes != 0) builder.setTitle(titleRes);
    if (messageRes != 0) builder.setMessage(messageRes);
    AlertDialog dialog = builder.show();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.invoke(dialog, true));
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.invoke(dialog, false));
  }

  /**
   * One entry per label; a tap hands the entry's data to the listener.
   */
  public final <T> void showListDialog(List<String> labels, List<? extends T> data,
      Function3<? super DialogInterface, ? super Integer, ? super T, Unit> listener) {
    new AlertDialog.Builder(this).setItems(labels.toArray(new String[0]),
        (dialog, which) -> listener.invoke(dialog, which, data.get(which))).show();
  }

  public final void showChoiceDialog(List<String> data,
      Function3<? super ChoiceDialog, ? super Integer, ? super String, Unit> listener) {
    new ChoiceDialog(this, data, listener).show();
  }

  @Override
  public void showAlert(int title, int message) {
    showMessageDialog(title, message, null);
  }

  public final void showToast(int messageRes) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
  }

  public final void showMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public final void showProgress() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCancelable(false);
    }
    progressDialog.show();
  }

  public final void hideProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Focuses the field and opens the keyboard for it.
   */
  public final void setupEditText(EditText editText) {
    editText.requestFocus();
    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }
  //endregion

  //region Window
  public final void setBarColors(int statusColorRes, int navigationColorRes) {
    getWindow().setStatusBarColor(getColor(statusColorRes));
    getWindow().setNavigationBarColor(getColor(navigationColorRes));
  }

  /**
   * Lays the content out under the system bars, so hiding them later does not move it.
   */
  public final void applyWindowFlags() {
    setUiFlags(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, true);
  }

  public final void setLightSystemBars(boolean light) {
    setUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
  }

  public final void enterFullScreen() {
    setUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
  }

  public final void exitFullScreen() {
    setUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, false);
  }

  private void setUiFlags(int flags, boolean on) {
    View decorView = getWindow().getDecorView();
    int current = decorView.getSystemUiVisibility();
    decorView.setSystemUiVisibility(on ? current | flags : current & ~flags);
  }

  public final boolean isNightMode() {
    return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
  }

  public final boolean isActivityReady() {
    return !isFinishing() && !isDestroyed();
  }
  //endregion

  //region Permissions
  @Override
  public Map<Integer, PermissionCallback> getPermissionCallbacks() {
    return permissionCallbacks;
  }

  @Override
  public boolean hasPermission(Permissions.Permission permission) {
    return PermissionOwner.DefaultImpls.hasPermission(this, permission);
  }

  public void requestPermission(Permissions.Permission permission, int titleRes, int messageRes, Function0<Unit> block) {
    PermissionOwner.DefaultImpls.requestPermission(this, permission, titleRes, messageRes, block);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (!PermissionOwner.DefaultImpls.handlePermissionResult(this, requestCode, permissions, grantResults)) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public Context getHostContext() {
    return this;
  }

  @Override
  public FragmentActivity getHostActivity() {
    return this;
  }
  //endregion

  //region Logging
  @Override
  public String getTAG() {
    return getClass().getSimpleName();
  }

  @Override
  public boolean isLogEnabled() {
    return Logger.DefaultImpls.isLogEnabled(this);
  }

  public void logDebug(String text) {
    Logger.DefaultImpls.logDebug(this, text);
  }

  @Override
  public void logEvent(String table, Pair<String, String>... params) {
    EventLogger.DefaultImpls.logEvent(this, table, params);
  }

  @Override
  public void debug(String tag, String text) {
    Logger.DefaultImpls.debug(this, tag, text);
  }

  @Override
  public void info(String tag, String text) {
    Logger.DefaultImpls.info(this, tag, text);
  }

  @Override
  public void warn(String tag, String text) {
    Logger.DefaultImpls.warn(this, tag, text);
  }

  @Override
  public void error(String tag, String text, Throwable e) {
    Logger.DefaultImpls.error(this, tag, text, e);
  }
  //endregion
}
