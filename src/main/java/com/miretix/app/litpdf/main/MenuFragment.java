/*
 * Drives the drawer menu. Each category button writes its category into FileSourceModel, and an
 * observer on that same value moves the selected highlight, so the highlight follows the model
 * rather than the click. The folder entry changes the category only through a storage-permission
 * callback. The rate, about, feedback and settings entries act and then close the drawer 500 ms
 * later. Closing goes through the MainCallbacks host captured in onAttach. View lookups are cached
 * per id and the cache is cleared when the view is destroyed.
 */
package com.miretix.app.litpdf.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.res.ids.ViewIds;
import app.ui.base.LayoutBaseFragment;

import app.reader.type.FileCategory;
import app.reader.model.FileSourceModel;

import com.miretix.app.com.reside.AboutActivity;
import com.miretix.app.com.reside.FeedbackActivity;
import com.miretix.app.com.reside.MarketUtils;
import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

public final class MenuFragment extends LayoutBaseFragment {
  /**
   * The tag matches the one MainActivity uses for FileSourceModel.
   */
  private final Lazy sourceModel = getViewModel("TAG_FILE_SOURCE_MODEL", FileSourceModel.class);

  /**
   * This stays null when the host does not implement MainCallbacks, and then closing the drawer
   * does nothing.
   */
  private MainCallbacks listener;

  public MenuFragment() {
    super(R.layout.fragment_menu);
  }

  @Override protected void onInitListener() {
    // The fragment is the lifecycle owner here, and null categories are skipped.
    getSourceModel().getCategory().observe(this, new Observer<FileCategory>() {
      @Override
      public final void onChanged(FileCategory fileCategory) {
        if (fileCategory != null) {
          highlightCategoryOf(MenuFragment.this, fileCategory);
        }
      }
    });
  }

  @Override protected void onInitData() {
    ((LinearLayout) findCachedView(ViewIds.mainLayout)).setOnClickListener(NoOpClickListener.INSTANCE);
    ((FrameLayout) findCachedView(ViewIds.btnAllFile)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The category buttons close the drawer at once; the highlight changes later through the
        // category observer.
        peekSourceModel(MenuFragment.this).setCategory(FileCategory.AllFile);
        closeDrawerOf(MenuFragment.this);
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnRecent)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        peekSourceModel(MenuFragment.this).setCategory(FileCategory.Recents);
        closeDrawerOf(MenuFragment.this);
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnFolder)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The category changes and the drawer closes only when requestStoragePermission invokes
        // this callback.
        requestStoragePermission(() -> {
          peekSourceModel(MenuFragment.this).setCategory(FileCategory.Folder);
          closeDrawerOf(MenuFragment.this);
          return Unit.INSTANCE;
        });
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnFavorite)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        peekSourceModel(MenuFragment.this).setCategory(FileCategory.Favorite);
        closeDrawerOf(MenuFragment.this);
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnRate)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // A toast is shown when openMarket returns false, and the delayed close runs either way.
        // With no attached activity, a NullPointerException is thrown.
        FragmentActivity activity = getActivity();
        if (activity != null) {
          if (!MarketUtils.openMarket(activity, "com.miretix.reader.pdf")) showToast(R.string.rate_open_gp_fail);
          scheduleCloseDrawer(MenuFragment.this);
          return;
        }
        Intrinsics.throwNpe();
        throw null;
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnAbout)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The about, feedback and settings entries share one pattern: start the activity, then
        // close the drawer after the delay. With no attached activity, a NullPointerException is
        // thrown.
        Fragment fragment = MenuFragment.this;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
          fragment.startActivity(new Intent(activity, AboutActivity.class));
          scheduleCloseDrawer(MenuFragment.this);
          return;
        }
        Intrinsics.throwNpe();
        throw null;
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnFeedback)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Fragment fragment = MenuFragment.this;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
          fragment.startActivity(new Intent(activity, FeedbackActivity.class));
          scheduleCloseDrawer(MenuFragment.this);
          return;
        }
        Intrinsics.throwNpe();
        throw null;
      }
    });
    ((FrameLayout) findCachedView(ViewIds.btnSetting)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Fragment fragment = MenuFragment.this;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
          fragment.startActivity(new Intent(activity, SettingActivity.class));
          scheduleCloseDrawer(MenuFragment.this);
          return;
        }
        Intrinsics.throwNpe();
        throw null;
      }
    });
  }

  /**
   * Clears the selected state on all four category buttons, then selects the one for the given
   * category, so at most one is selected. For example, Favorite leaves only btnFavorite selected.
   * Each null check throws when the view cannot be found, for example after the view is gone.
   */
  private final void highlightCategory(FileCategory fileCategory) {
    FrameLayout frameLayout;
    FrameLayout btnAllFile = (FrameLayout) findCachedView(ViewIds.btnAllFile);
    Intrinsics.checkExpressionValueIsNotNull(btnAllFile, "btnAllFile");
    btnAllFile.setSelected(false);
    FrameLayout btnRecent = (FrameLayout) findCachedView(ViewIds.btnRecent);
    Intrinsics.checkExpressionValueIsNotNull(btnRecent, "btnRecent");
    btnRecent.setSelected(false);
    FrameLayout btnFavorite = (FrameLayout) findCachedView(ViewIds.btnFavorite);
    Intrinsics.checkExpressionValueIsNotNull(btnFavorite, "btnFavorite");
    btnFavorite.setSelected(false);
    FrameLayout btnFolder = (FrameLayout) findCachedView(ViewIds.btnFolder);
    Intrinsics.checkExpressionValueIsNotNull(btnFolder, "btnFolder");
    btnFolder.setSelected(false);
    switch (fileCategory) {
      case AllFile:
        frameLayout = (FrameLayout) findCachedView(ViewIds.btnAllFile);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "btnAllFile");
        break;
      case Recents:
        frameLayout = (FrameLayout) findCachedView(ViewIds.btnRecent);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "btnRecent");
        break;
      case Favorite:
        frameLayout = (FrameLayout) findCachedView(ViewIds.btnFavorite);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "btnFavorite");
        break;
      case Folder:
        frameLayout = (FrameLayout) findCachedView(ViewIds.btnFolder);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "btnFolder");
        break;
      default:
        // A category without a button leaves all four deselected.
        return;
    }
    frameLayout.setSelected(true);
  }

  /**
   * One reference, for the source model at index 0, which is read by getSourceModel.
   */
  static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MenuFragment.class), "_sourceModel", "get_sourceModel()Lcom/miretix/app/reader/com/model/FileSourceModel;"))};

  private final FileSourceModel getSourceModel() {
    Lazy lazy = this.sourceModel;
    KProperty kProperty = delegatedProperties[0];
    return (FileSourceModel) lazy.getValue();
  }

  /**
   * Forwards to the host's closeDrawer when a listener was captured; otherwise it does nothing.
   */
  private final void closeDrawer() {
    MainCallbacks mainCallbacks = this.listener;
    if (mainCallbacks != null) {
      mainCallbacks.closeDrawer();
    }
  }

  /**
   * These static accessors let the anonymous listeners and lambdas reach private members.
   */
  public static final void closeDrawerOf(MenuFragment menuFragment) {
    menuFragment.closeDrawer();
  }

  public static final void highlightCategoryOf(MenuFragment menuFragment, FileCategory fileCategory) {
    menuFragment.highlightCategory(fileCategory);
  }

  public static final FileSourceModel peekSourceModel(MenuFragment menuFragment) {
    return menuFragment.getSourceModel();
  }

  public static final void scheduleCloseDrawer(MenuFragment menuFragment) {
    menuFragment.closeDrawerDelayed();
  }

  // Closes the drawer after a short delay.
  private final void closeDrawerDelayed() {
    // The callback goes through closeDrawerOf, so if no listener is set when it fires, nothing
    // happens.
    postDelayed(500L, () -> {
      closeDrawerOf(MenuFragment.this);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void onAttach(Context context) {
    // The host becomes the listener only if it implements MainCallbacks, and this check runs
    // before the base attach.
    Intrinsics.checkParameterIsNotNull(context, "context");
    if (context instanceof MainCallbacks) {
      this.listener = (MainCallbacks) context;
    }
    super.onAttach(context);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cache is cleared after the view is destroyed, so a recreated view is not served stale
    // View objects.
    clearViewCache();
  }

  private HashMap viewCache;

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null without caching when the fragment has no view yet or no longer has one. A view
   * that is found is cached by id until clearViewCache runs.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
}
