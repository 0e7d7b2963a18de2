/*
 * Runs the main file-browser screen: a side drawer, top-bar buttons and two navigation hosts, one
 * for the placeholder and search screens and one for the file lists. The category held in
 * FileSourceModel drives the title, which buttons show and which list fragment the fileFragment
 * host navigates to; MenuFragment asks for FileSourceModel under the same tag and sets that
 * category. A file click opens the file through Navigator. Its options button opens a list dialog
 * of OptionItem actions, and OptionSelectHandler runs the one that is picked. Deleting asks for
 * confirmation, then updates favorites and recents through FileManager, starts the delete in
 * DeleteFileModel and removes the path from search results, while the delete state shows or hides
 * the progress view.
 */
package com.miretix.app.litpdf.main;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import app.file.type.FileClickListener;
import app.file.type.FileItem;
import app.lib.data.LiveEvent;
import app.path.model.DeleteFileModel;
import app.path.model.SearchFileModel;
import app.reader.Navigator;
import app.reader.model.FileManager;
import app.reader.model.FileSourceModel;
import app.reader.recent.RecentFileStore;
import app.reader.type.FileCategory;
import app.reader.watcher.FileWatcher;
import app.res.ids.ViewIds;
import app.stats.StatsHolder;
import app.ui.base.RateLeadActivity;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends RateLeadActivity implements MainCallbacks, FileClickListener {

  /**
   * One property reference per lazily created member, in a fixed order: 0 search model, 1 source
   * model, 2 delete model, 3 load fragment. Each getter reads the entry that matches its index.
   */
  static final KProperty[] delegatedProperties;
  /**
   * Shared entry point; Launcher.start(context) opens this screen.
   */
  public static final Launcher launcher;

  /**
   * Maps a view id to the View found for it. It is created on the first findCachedView call and is
   * never cleared in this class.
   */
  private HashMap viewCache;
  /**
   * Each view model is requested by a string tag through getViewModel and is created on first
   * access, not at construction.
   */
  private final Lazy searchModel = getViewModel("TAG_SEARCH_FILE_MODEL", SearchFileModel.class);
  private final Lazy sourceModel = getViewModel("TAG_FILE_SOURCE_MODEL", FileSourceModel.class);
  private final Lazy deleteModel = getViewModel("delete_model", DeleteFileModel.class);
  /**
   * fileOpsManager and fileWatcher are the companion-held instances, so state in them outlives
   * this activity.
   */
  private final FileManager fileOpsManager = FileManager.Companion.getInstance();
  private final Lazy loadFragment = lazyFragment(R.id.loadFragment);
  private final FileWatcher fileWatcher = FileWatcher.Companion.getInstance();
  /**
   * Fired by the refresh button and exposed to MainCallbacks users through getRefreshEvent.
   */
  private final LiveEvent<Unit> refreshEvent = new LiveEvent<>();

  static {
    // The array is filled in the same index order the four getters read.
    KProperty[] properties = new KProperty[4];
    PropertyReference1Impl searchModelRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "_searchModel",
        "get_searchModel()Lcom/miretix/app/path/model/SearchFileModel;");
    Reflection.property1(searchModelRef);
    properties[0] = searchModelRef;
    PropertyReference1Impl sourceModelRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "_sourceModel",
        "get_sourceModel()Lcom/miretix/app/reader/com/model/FileSourceModel;");
    Reflection.property1(sourceModelRef);
    properties[1] = sourceModelRef;
    PropertyReference1Impl deleteModelRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "_deleteModel",
        "get_deleteModel()Lcom/miretix/app/path/model/DeleteFileModel;");
    Reflection.property1(deleteModelRef);
    properties[2] = deleteModelRef;
    PropertyReference1Impl loadFragmentRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "_loadFragment",
        "get_loadFragment()Lcom/miretix/app/litpdf/main/LoadFragment;");
    Reflection.property1(loadFragmentRef);
    properties[3] = loadFragmentRef;
    delegatedProperties = properties;
    // Passing null selects the marker constructor, which only forwards to the private one.
    launcher = new Launcher(null);
  }

  public MainActivity() {
    // The layout id goes to the base class, which inflates it.
    super(R.layout.activity_main);
  }

  public static final class Launcher {
    private Launcher() {
    }

    /**
     * The marker argument is ignored; the constructor exists so the static block can reach the
     * private constructor.
     */
    public Launcher(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Starts this activity with a plain explicit intent and no extra flags or data.
     */
    public final void start(Context context) {
      Intent intent = new Intent(context, MainActivity.class);
      context.startActivity(intent);
    }
  }

  /**
   * On the first call the Lazy creates the view model, and later calls return that same object;
   * the other three getters work the same way.
   */
  private final DeleteFileModel getDeleteModel() {
    Lazy lazy = deleteModel;
    KProperty property = delegatedProperties[2];
    return (DeleteFileModel) lazy.getValue();
  }

  private final LoadFragment getLoadFragment() {
    Lazy lazy = loadFragment;
    KProperty property = delegatedProperties[3];
    return (LoadFragment) lazy.getValue();
  }

  private final SearchFileModel getSearchModel() {
    Lazy lazy = searchModel;
    KProperty property = delegatedProperties[0];
    return (SearchFileModel) lazy.getValue();
  }

  private final FileSourceModel getSourceModel() {
    Lazy lazy = sourceModel;
    KProperty property = delegatedProperties[1];
    return (FileSourceModel) lazy.getValue();
  }

  /**
   * These static accessors let lambdas and anonymous classes below reach private members.
   */
  public static final DeleteFileModel deleteModelOf(MainActivity activity) {
    return activity.getDeleteModel();
  }

  public static final FileManager fileOpsManagerOf(MainActivity activity) {
    return activity.fileOpsManager;
  }

  public static final SearchFileModel searchModelOf(MainActivity activity) {
    return activity.getSearchModel();
  }

  public static final FileSourceModel sourceModelOf(MainActivity activity) {
    return activity.getSourceModel();
  }

  public static final void removeRecentOf(MainActivity activity, FileItem file) {
    activity.removeRecent(file);
  }

  public static final void setFavoriteOf(MainActivity activity, FileItem file, boolean isFavorite) {
    activity.setFavorite(file, isFavorite);
  }

  public static final void confirmDeleteOf(MainActivity activity, FileItem file, boolean removeFavorite) {
    activity.confirmDelete(file, removeFavorite);
  }

  public static final void applyCategoryOf(MainActivity activity, FileCategory category) {
    activity.applyCategory(category);
  }

  /**
   * The content is laid out behind the status bar, and the stable flag keeps the reported insets
   * the same when the bars change. The bars are then colored transparent and dark.
   */
  @Override
  protected void initWindow() {
    Window window = getWindow();
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    setBarColors(R.color.transparent, R.color.color_dark);
  }

  @Override
  protected void initObservers() {
    // A null category is ignored; any other value updates the title, the buttons and the list
    // destination.
    getSourceModel().getCategory().observe(this, category -> {
      if (category != null) {
        applyCategoryOf(MainActivity.this, category);
      }
    });
    // The btnGird icon follows the current view mode, so the icon changes whenever toggleViewMode
    // changes it.
    getSourceModel().getViewMode().observe(this, viewMode -> {
      if (viewMode != null) {
        ((ImageView) findCachedView(ViewIds.btnGird)).setImageResource(viewMode.getIconRes());
      }
    });
    // A failure only hides the loading view. A success shows the toast before the
    // loading view is hidden.
    getDeleteModel().getDeleteState().observe(this, state -> {
      // The three flags are tested separately in the order loading, done, error, so a state with
      // several flags set ends with the last matching action.
      if (state != null && state.isLoading()) {
        showProgress();
      }
      if (state != null && state.isDone()) {
        showToast(R.string.toast_file_delete);
        hideProgress();
      }
      if (state != null && state.isError()) {
        hideProgress();
      }
    });
  }

  /**
   * Wires the menu, grid, search and refresh buttons, locks the drawer outside the placeholder
   * screen, then hides the load fragment.
   */
  @Override
  protected void initListeners() {
    ((ImageView) findCachedView(ViewIds.btnMenu)).setOnClickListener(view ->
        ((DrawerLayout) findCachedView(ViewIds.drawerLayout)).openDrawer(Gravity.START));
    ((ImageView) findCachedView(ViewIds.btnGird)).setOnClickListener(view -> sourceModelOf(MainActivity.this).toggleViewMode());
    ((ImageView) findCachedView(ViewIds.btnSearch)).setOnClickListener(view ->
        Navigation.findNavController(MainActivity.this, R.id.navHostFragment)
            .navigate(R.id.action_placeHolderFragment_to_searchFragment));
    ((ImageView) findCachedView(ViewIds.btnRefresh)).setOnClickListener(view -> getRefreshEvent().post(null));
    // The drawer can be swiped open only while the placeholder destination is showing. On any
    // other destination, such as search, it is locked closed.
    Navigation.findNavController(this, R.id.navHostFragment).addOnDestinationChangedListener((controller, destination, arguments) -> {
      if (destination.getId() == R.id.placeHolderFragment) {
        ((DrawerLayout) findCachedView(ViewIds.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      } else {
        ((DrawerLayout) findCachedView(ViewIds.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
    });
    // The screen starts with the load fragment hidden.
    showDefaultFragment();
  }

  @Override
  public void closeDrawer() {
    ((DrawerLayout) findCachedView(ViewIds.drawerLayout)).closeDrawer(Gravity.START);
  }

  @Override
  public void showDefaultFragment() {
    // This only hides the load fragment; no other fragment is shown here.
    hideFragment(getLoadFragment());
  }

  @Override
  public void showLoadFragment() {
    // The counterpart of showDefaultFragment, which hides this same fragment.
    showFragment(getLoadFragment());
  }

  @Override
  public LiveEvent<Unit> getRefreshEvent() {
    return refreshEvent;
  }

  @Override
  public void onFileClick(FileItem file) {
    // Logs the name and path, opens the file by path and name with a final argument of 0, then
    // tells fileWatcher that a file was opened.
    logDebug("select file: " + file.getName() + " " + file.getPath());
    Navigator.INSTANCE.openFile(this, file.getPath(), file.getName(), 0);
    fileWatcher.onFileOpened();
  }

  @Override
  public void onFileOptions(FileItem fileDetail, boolean isFavorite, boolean showRemoveRecent) {
    // Options are built in this order: remove recent (only when showRemoveRecent is true), then
    // add or remove favorite, then delete. A favorite opened from the recents list gives three
    // items: remove recent, remove favorite, delete.
    ArrayList<OptionItem> options = new ArrayList<>();
    if (showRemoveRecent) {
      options.add(new OptionItem(R.string.option_remove_recent, () -> {
        removeRecentOf(MainActivity.this, fileDetail);
        return Unit.INSTANCE;
      }));
    }
    if (isFavorite) {
      options.add(new OptionItem(R.string.option_remove_favorite, () -> {
        setFavoriteOf(MainActivity.this, fileDetail, false);
        return Unit.INSTANCE;
      }));
    } else {
      options.add(new OptionItem(R.string.option_add_favorite, () -> {
        setFavoriteOf(MainActivity.this, fileDetail, true);
        return Unit.INSTANCE;
      }));
    }
    options.add(new OptionItem(R.string.option_delete_file, () -> {
      confirmDeleteOf(MainActivity.this, fileDetail, isFavorite);
      return Unit.INSTANCE;
    }));
    // Labels are built in the same order as options, so label i describes options.get(i).
    ArrayList<String> labels = new ArrayList<>(options.size());
    for (OptionItem option : options) {
      labels.add(getString(option.getLabelRes()));
    }
    // The shared OptionSelectHandler runs the chosen item's action and dismisses the dialog.
    showListDialog(labels, options, OptionSelectHandler.INSTANCE);
  }

  private void removeRecent(FileItem file) {
    fileOpsManager.removeRecent(file.getPath());
  }

  private void setFavorite(FileItem file, boolean isFavorite) {
    fileOpsManager.setFavorite(file.getPath(), isFavorite);
  }

  /**
   * removeFavorite comes from isFavorite in onFileOptions. It decides whether the favorite mark is
   * cleared before the delete.
   */
  private void confirmDelete(FileItem file, boolean removeFavorite) {
    showConfirmDialog(R.string.warning, R.string.info_delete_file, new Function1<Boolean, Unit>() {
      @Override
      public Unit invoke(Boolean confirmed) {
        // Declining does nothing. Confirming clears the favorite mark if flagged, drops the recent
        // entry, starts the delete and then removes the path from search results, all keyed by the
        // same path.
        if (confirmed) {
          if (removeFavorite) {
            fileOpsManagerOf(MainActivity.this).setFavorite(file.getPath(), false);
          }
          fileOpsManagerOf(MainActivity.this).removeRecent(file.getPath());
          deleteModelOf(MainActivity.this).delete(file.getPath());
          searchModelOf(MainActivity.this).removeFile(file.getPath());
        }
        return Unit.INSTANCE;
      }
    });
  }

  /**
   * Pairs a string resource for the label with the action run when that option is chosen.
   */
  public static final class OptionItem {
    private final int labelRes;
    private final Function0<Unit> clickListener;

    public OptionItem(int labelRes, Function0<Unit> clickListener) {
      this.labelRes = labelRes;
      this.clickListener = clickListener;
    }

    public final Function0<Unit> getClickListener() {
      return clickListener;
    }

    public final int getLabelRes() {
      return labelRes;
    }
  }

  /**
   * Updates the top bar for the category, then navigates the fileFragment host with that
   * category's global action. For example, Recents sets its title, hides refresh, shows grid and
   * search, and navigates with action_global_to_recentFragement.
   */
  private void applyCategory(FileCategory category) {
    ((Topbar) findCachedView(ViewIds.topbar)).setTitle(category.getTitleRes());
    // The refresh button is shown only for AllFile.
    if (category == FileCategory.AllFile) {
      ((ImageView) findCachedView(ViewIds.btnRefresh)).setVisibility(View.VISIBLE);
    } else {
      ((ImageView) findCachedView(ViewIds.btnRefresh)).setVisibility(View.GONE);
    }
    // Only Folder hides the grid and search buttons; the other three categories show them.
    if (category == FileCategory.Folder) {
      ((ImageView) findCachedView(ViewIds.btnGird)).setVisibility(View.GONE);
      ((ImageView) findCachedView(ViewIds.btnSearch)).setVisibility(View.GONE);
    } else {
      ((ImageView) findCachedView(ViewIds.btnGird)).setVisibility(View.VISIBLE);
      ((ImageView) findCachedView(ViewIds.btnSearch)).setVisibility(View.VISIBLE);
    }
    int actionId;
    switch (category) {
      case AllFile:
        actionId = R.id.action_global_to_localFileFragment;
        break;
      case Recents:
        actionId = R.id.action_global_to_recentFragement;
        break;
      case Folder:
        actionId = R.id.action_global_to_folderFragement;
        break;
      case Favorite:
        actionId = R.id.action_global_to_favoriteFragment;
        break;
      default:
        // A FileCategory constant other than these four throws NoWhenBranchMatchedException, and
        // no navigation happens.
        throw new NoWhenBranchMatchedException();
    }
    Navigation.findNavController(this, R.id.fileFragment).navigate(actionId);
  }

  /**
   * Each id is looked up once and then served from viewCache. A null result is stored too, but
   * because a null read triggers a new lookup, a missing view is searched for again on every call.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The shared watcher is stopped after the base class's own teardown.
    fileWatcher.stop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Recents are refreshed each time the screen returns to the foreground, before the rating
    // check.
    RecentFileStore.INSTANCE.refresh();
    maybePromptRating();
  }

  private void maybePromptRating() {
    // The prompt appears once, when the open count is at least 2 and no prompt has been recorded
    // yet. For example, count 1 does nothing, and count 2 shows the dialog and sets the flag, so
    // later resumes skip it.
    if (!StatsHolder.INSTANCE.isRatePrompted() && StatsHolder.INSTANCE.getOpenCount() >= 2) {
      showRateDialog();
      StatsHolder.INSTANCE.setRatePrompted(true);
    }
  }

}
