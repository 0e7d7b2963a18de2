/*
 * Robolectric tests of the main screen. They cover the first start and its search question,
 * searching storage and refreshing, the grid view with rendered covers, opening a file in the
 * reader, the side drawer's categories and entries, and when the rate question appears. Each test
 * writes PDFs into storage, starts MainActivity through MainUi, and checks visible views, hidden
 * fragments, navigation destinations, started intents and toasts. assertCategory groups the checks
 * that every category switch needs.
 */
package com.miretix.app.litpdf.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.model.FileManager;
import app.res.ids.ViewIds;
import app.stats.StatsHolder;

import com.miretix.app.com.reside.AboutActivity;
import com.miretix.app.com.reside.FeedbackActivity;
import com.miretix.app.reader.pdf.PdfReadActivity;
import com.miretix.reader.pdf.R;

import common.reader.base.data.book.entity.FileRecord;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import lib.common.ui.drawable.CoverDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  @Test
  public void opensOnAllFilesWithHiddenLoadScreenAndAsksToSearch() { // M1
    MainActivity main = MainUi.start();
    // The first screen is All files, showing its search, grid and refresh buttons.
    assertEquals("All files", MainUi.title(main));
    for (int id : new int[] {ViewIds.btnSearch, ViewIds.btnGird, ViewIds.btnRefresh}) {
      assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
    }
    // The load fragment exists from the start but stays hidden until a search runs.
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.loadFragment).isHidden());
    assertEquals(R.id.localFileFragment, main.currentDestinationId(R.id.fileFragment));
    // On the first start a dialog asks whether to search the storage.
    assertEquals(main.getString(R.string.search_lead), shadowOf(MainUi.dialog()).getMessage().toString());
    // The menu button has to open the drawer, tapped here while the search question is still open.
    MainUi.tap(main, main.findViewById(ViewIds.btnMenu));
    MainUi.settleDrawer(main, true);
  }

  @Test
  public void yesSearchesTheStorageAndLaterStartsSearchByThemselves() throws Exception { // M2
    MainUi.pdf("Documents/a.pdf");
    MainUi.pdf("Documents/b.pdf");
    MainUi.pdf("Download/More/c.pdf");
    MainActivity main = MainUi.searched();
    // Files are grouped under the name of the folder that holds them, so Download/More/c.pdf
    // appears under "More" rather than "Download".
    assertEquals(Arrays.asList("Documents", "a.pdf", "b.pdf", "More", "c.pdf"), MainUi.names(main));
    // Each row's text is the name, then the size in bytes, then a date and time, e.g. "a.pdf"
    // followed by "812 B" and a timestamp in yyyy-MM-dd HH:mm form.
    assertTrue(MainUi.rows(main).get(1).matches("a\\.pdf \\d+ B \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    assertEquals(View.GONE, main.findViewById(ViewIds.leadSearchLayout).getVisibility());
    Fragment load = main.getSupportFragmentManager().findFragmentById(R.id.loadFragment);
    assertTrue(load.isHidden());
    MainUi.pdf("Documents/d.pdf");
    main.findViewById(ViewIds.btnRefresh).performClick();
    // Running the pending transactions makes the load fragment's show take effect before the
    // check, since Refresh only queues it.
    main.getSupportFragmentManager().executePendingTransactions();
    assertFalse(load.isHidden());
    MainUi.awaitSearch(main);
    assertTrue(load.isHidden());
    // A file added after the first search appears only after Refresh, and the load fragment is
    // hidden again once that search ends.
    assertEquals(Arrays.asList("Documents", "a.pdf", "b.pdf", "d.pdf", "More", "c.pdf"), MainUi.names(main));

    // A second start asks nothing and searches by itself, finding the same files.
    MainActivity again = MainUi.start();
    assertFalse(MainUi.dialog().isShowing());
    MainUi.awaitSearch(again);
    assertEquals(Arrays.asList("Documents", "a.pdf", "b.pdf", "d.pdf", "More", "c.pdf"), MainUi.names(again));
  }

  @Test
  public void gridButtonShowsThreeColumnsWithRenderedCovers() throws Exception { // M3
    MainUi.pdf("Documents/a.pdf");
    MainActivity main = MainUi.searched();
    ImageView button = main.findViewById(ViewIds.btnGird);
    button.performClick();
    Wait.idle();
    assertEquals(R.drawable.ic_view_grid, shadowOf(button.getDrawable()).getCreatedFromResId());
    RecyclerView list = main.findViewById(ViewIds.recycleView);
    // The grid button switches the list to a GridLayoutManager with three spans and swaps its own
    // icon.
    assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    List<View> rows = MainUi.views(main);
    assertEquals(list.getWidth(), rows.get(0).getWidth());
    // The folder title spans the whole width while each file takes a third of it, within one pixel
    // to allow for rounding.
    assertEquals(list.getWidth() / 3, rows.get(1).getWidth(), 1);
    ImageView cover = rows.get(1).findViewById(R.id.imgType);
    // Covers are drawn on CoverCache's worker thread, so the test waits for the image to show
    // before checking that it holds a CoverDrawable.
    Wait.until(() -> cover.getVisibility() == View.VISIBLE);
    assertTrue(cover.getDrawable() instanceof CoverDrawable);
    // A second tap goes back to the list layout and the list icon.
    button.performClick();
    Wait.idle();
    assertEquals(R.drawable.ic_view_list, shadowOf(button.getDrawable()).getCreatedFromResId());
    assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
  }

  @Test
  public void tappedFileOpensInTheReaderAndJoinsTheRecents() throws Exception { // M4
    File file = MainUi.pdf("Documents/a.pdf");
    MainActivity main = MainUi.searched();
    MainUi.row(main, "a.pdf").performClick();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(PdfReadActivity.class.getName(), started.getComponent().getClassName());
    FileRecord record = started.getParcelableExtra("EXTRA_DATA");
    assertEquals(file.getAbsolutePath(), record.getPath());
    // from is 0, the value for a file opened from the file lists.
    assertEquals(0, record.getFrom());
    // Starting the reader with that intent is what adds the file to the recents; that happens
    // asynchronously, hence the wait.
    Robolectric.buildActivity(PdfReadActivity.class, started).setup();
    Wait.until(() -> !FileManager.Companion.getInstance().getRecentFiles().isEmpty());
    assertEquals(file.getAbsolutePath(), FileManager.Companion.getInstance().getRecentFiles().get(0).getPath());
  }

  @Test
  public void drawerCategoriesRetitleAndSwitchTheFileScreen() { // M6
    MainActivity main = MainUi.start();
    MainUi.answer(BUTTON_NEGATIVE);
    main.findViewById(ViewIds.btnMenu).performClick();
    MainUi.settleDrawer(main, true);
    main.findViewById(ViewIds.btnRecent).performClick();
    MainUi.settleDrawer(main, false);
    // Choosing Recent closes the drawer and retitles the screen; the Recent screen shows grid and
    // search but hides refresh.
    assertCategory(main, "Recent", R.id.recentFragement, View.VISIBLE, View.GONE);
    assertTrue(main.findViewById(ViewIds.btnRecent).isSelected());
    assertFalse(main.findViewById(ViewIds.btnAllFile).isSelected());
    main.findViewById(ViewIds.btnFavorite).performClick();
    Wait.idle();
    assertCategory(main, "Favorites", R.id.favoriteFragment, View.VISIBLE, View.GONE);
    main.findViewById(ViewIds.btnFolder).performClick();
    Wait.idle();
    // Folder first waits for the storage permission: the title stays "Favorites" until the request
    // is granted.
    assertEquals("Favorites", MainUi.title(main));
    Wait.grantRequested(main);
    // The folder screen hides grid, search and refresh alike.
    assertCategory(main, "Folder", R.id.folderFragement, View.GONE, View.GONE);
    assertTrue(main.findViewById(ViewIds.btnFolder).isSelected());
    main.findViewById(ViewIds.btnAllFile).performClick();
    Wait.idle();
    // Only All files shows refresh.
    assertCategory(main, "All files", R.id.localFileFragment, View.VISIBLE, View.VISIBLE);
  }

  private static void assertCategory(MainActivity main, String title, int screen, int grid, int refresh) {
    assertEquals(title, MainUi.title(main));
    assertEquals(screen, main.currentDestinationId(R.id.fileFragment));
    assertEquals(grid, main.findViewById(ViewIds.btnGird).getVisibility());
    // The grid and search buttons are checked against the same value, since every category shows
    // or hides them together.
    assertEquals(grid, main.findViewById(ViewIds.btnSearch).getVisibility());
    assertEquals(refresh, main.findViewById(ViewIds.btnRefresh).getVisibility());
  }

  @Test
  public void drawerEntriesOpenTheirScreensAndCloseTheDrawerLater() { // M7
    MainActivity main = MainUi.start();
    DrawerLayout drawer = main.findViewById(ViewIds.drawerLayout);
    main.findViewById(ViewIds.btnMenu).performClick();
    MainUi.settleDrawer(main, true);
    main.findViewById(ViewIds.btnAbout).performClick();
    // A drawer entry starts its activity at once.
    assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
    drawer.computeScroll();
    // After 450 ms of main-looper time the drawer is still fully open, the menu fragment's left
    // edge at 0, so it closes only later.
    assertEquals(0, main.findViewById(R.id.menuFragment).getLeft());
    MainUi.settleDrawer(main, false);
    main.findViewById(ViewIds.btnFeedback).performClick();
    assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    main.findViewById(ViewIds.btnSetting).performClick();
    assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    main.findViewById(ViewIds.btnRate).performClick();
    assertEquals(main.getString(R.string.rate_open_gp_fail), ShadowToast.getTextOfLatestToast());
    // With no store app installed, Rate shows a failure toast and starts nothing; after
    // installStore it opens MainUi.MARKET.
    assertNull(shadowOf(main).getNextStartedActivity());
    MainUi.installStore(main);
    main.findViewById(ViewIds.btnRate).performClick();
    assertEquals(MainUi.MARKET, shadowOf(main).getNextStartedActivity().getDataString());
  }

  @Test
  public void rateQuestionComesOnceWhenTheSecondFileWasOpened() throws Exception { // M9
    MainUi.pdf("Documents/a.pdf");
    ActivityController<MainActivity> controller = MainUi.launch();
    MainActivity main = MainUi.search(controller.get());
    MainUi.row(main, "a.pdf").performClick();
    controller.pause().resume();
    Wait.idle();
    // The first open followed by a return (pause, then resume) brings no rate dialog.
    assertFalse(MainUi.dialog().isShowing());
    MainUi.row(main, "a.pdf").performClick();
    controller.pause().resume();
    Wait.idle();
    assertEquals(2, StatsHolder.INSTANCE.getOpenCount());
    // After the second open the open count is 2, and the rate question appears.
    assertEquals(main.getString(R.string.rate_lead_detail), shadowOf(MainUi.dialog()).getMessage().toString());
    MainUi.installStore(main);
    // Clearing the queued intents drops the reader starts from the two taps, so the next started
    // activity is the store intent.
    shadowOf(main).clearNextStartedActivities();
    MainUi.answer(BUTTON_POSITIVE);
    assertEquals(MainUi.MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    controller.pause().resume();
    MainUi.start();
    // Once the question has been answered, a fresh start does not ask it again.
    assertFalse(MainUi.dialog().isShowing());
  }
}
