package com.miretix.app.litpdf.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ViewIds;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.litpdf.main.adapter.FileListAdapter;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.TestPdfs;
import testing.Wait;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the main screen as a user does: files in storage, start, dialogs, rows, drawer. */
final class MainUi {
  static final String MARKET = "market://details?id=com.miretix.reader.pdf";

  private MainUi() {
  }

  static File pdf(String path) throws IOException {
    return TestPdfs.make(new File(Environment.getExternalStorageDirectory(), path), 1, false, null);
  }

  static ActivityController<MainActivity> launch() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    Wait.idle();
    return main;
  }

  static MainActivity start() {
    return launch().get();
  }

  static MainActivity searched() throws InterruptedException {
    return search(start());
  }

  /** Answers the first-start question with yes, allows storage and waits for the results. */
  static MainActivity search(MainActivity main) throws InterruptedException {
    answer(AlertDialog.BUTTON_POSITIVE);
    Wait.grantRequested(main);
    awaitSearch(main);
    return main;
  }

  static void awaitSearch(Activity main) throws InterruptedException {
    RecyclerView list = main.findViewById(ViewIds.recycleView);
    Wait.until(() -> !((FileListAdapter) list.getAdapter()).hasLoadingItem());
  }

  static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  static void answer(int button) {
    dialog().getButton(button).performClick();
    Wait.idle();
  }

  /** Picks the entry with this label in the list dialog shown last. */
  static void choose(String label) {
    List<CharSequence> items = Arrays.asList(shadowOf(dialog()).getItems());
    shadowOf(dialog()).clickOnItem(items.indexOf(label));
    Wait.idle();
  }

  /** The first word of each row: folder and file names. */
  static List<String> names(Activity activity) {
    List<String> names = new ArrayList<>();
    for (String row : rows(activity)) names.add(row.split(" ")[0]);
    return names;
  }

  /** Makes a store app answer market: links. */
  static void installStore(Activity activity) {
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.applicationInfo = new ApplicationInfo();
    store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "store";
    store.activityInfo.name = "store.Details";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), store);
  }

  static String title(Activity activity) {
    return ((Topbar) activity.findViewById(ViewIds.topbar)).getTitle().toString();
  }

  /** The texts of every row of the list on screen, e.g. "a.pdf 736 B 2024-05-01 09:30". */
  static List<String> rows(Activity activity) {
    List<String> rows = new ArrayList<>();
    for (View row : views(activity)) rows.add(texts(row).trim());
    return rows;
  }

  static List<View> views(Activity activity) {
    RecyclerView list = activity.findViewById(ViewIds.recycleView);
    List<View> views = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      Wait.idle();
      views.add(list.findViewHolderForAdapterPosition(i).itemView);
    }
    return views;
  }

  /** The row whose text starts with this file name. */
  static View row(Activity activity, String name) {
    for (View row : views(activity)) if (texts(row).startsWith(name)) return row;
    throw new AssertionError("no row " + name);
  }

  static String texts(View view) {
    if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
    StringBuilder text = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      text.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return text.toString();
  }

  /** Touches the screen where the view is, as a finger does (views on top of it get the touch first). */
  static void tap(Activity activity, View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
    Wait.idle();
  }

  /** Lets the drawer's slide run (it moves only when something draws) and checks where it ends. */
  static void settleDrawer(Activity main, boolean open) {
    DrawerLayout drawer = main.findViewById(ViewIds.drawerLayout);
    for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
      drawer.computeScroll();
    }
    assertEquals(open, drawer.isDrawerOpen(Gravity.START));
  }
}
