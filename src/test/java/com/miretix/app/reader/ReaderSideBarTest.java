/*
 * Robolectric tests that drive the PDF reader's side drawer: jumping from its contents list and
 * its bookmark list to pages, keeping the tab strip and the pager in step, and renaming and
 * deleting bookmarks through long-press dialogs. Each test opens a reader, works its bottom menu,
 * then opens the drawer with openSideBar and picks the bookmark tab with tap. The private helpers
 * idle the main looper through Wait before they read views, so that clicks and list updates have
 * been handled first. Page checks compare zero-based shown pages, while the rows show one-based
 * page numbers.
 */
package com.miretix.app.reader;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.miretix.app.reader.pdf.PdfReadActivity;
import com.miretix.reader.pdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderSideBarTest {
  @Test
  public void theSideBarJumpsToContentsAndBookmarksWithItsTabsInStep() throws Exception {
    PdfReadActivity reader = Reader.open(Reader.pdf("side.pdf", 3, null));
    openSideBar(reader);
    NavigationTabStrip tabs = reader.findViewById(R.id.tabTitles);
    ViewPager pager = reader.findViewById(R.id.barPager);
    assertEquals(0, pager.getCurrentItem());
    ListView contents = reader.findViewById(R.id.contentsList);
    // The third contents row, adapter position 2, reads "Chapter 3". Clicking it should show
    // zero-based page 2, which is checked once the drawer has closed.
    assertEquals("Chapter 3", ((TextView) contents.getAdapter().getView(2, null, contents)).getText().toString());
    shadowOf(contents).performItemClick(2);
    Reader.settleDrawer(reader, false);
    Wait.until(() -> Reader.shownPage(reader) == 2);

    openSideBar(reader);
    // A tap at three quarters of the width should pick the second tab. With two titles, 0.75 × 2
    // gives index 1, which the pager must follow.
    tap(tabs, 0.75f);
    assertEquals(1, pager.getCurrentItem());
    // No bookmark exists yet, so the bookmark tab shows its empty layout.
    assertEquals(View.VISIBLE, reader.findViewById(R.id.emptyLayout).getVisibility());
    // Moving the pager back must also move the strip to index 0, so the two stay in step in both
    // directions.
    pager.setCurrentItem(0);
    assertEquals(0, tabs.getTabIndex());
    reader.closeDrawer();
    Reader.settleDrawer(reader, false);

    View menu = Reader.menu(reader);
    // The bookmark is added on page index 2, then two Prev steps return to index 0. This way the
    // later row click has a page to jump back to.
    Reader.click(menu, R.id.btnAddMark);
    Reader.click(menu, R.id.btnPrev);
    Reader.click(menu, R.id.btnPrev);
    Reader.click(menu, R.id.menuRoot);
    Wait.until(() -> Reader.shownPage(reader) == 0);
    openSideBar(reader);
    tap(tabs, 0.75f);
    assertEquals(View.GONE, reader.findViewById(R.id.emptyLayout).getVisibility());
    // marks joins the name and the page with a space, so the mark made on page index 2 reads name
    // "Page 3" and page "3".
    assertEquals(Arrays.asList("Page 3 3"), marks(reader));
    row(reader, 0).performClick();
    Reader.settleDrawer(reader, false);
    Wait.until(() -> Reader.shownPage(reader) == 2);
    // A long press must offer exactly rename then delete, in that order.
    row(reader, 0).performLongClick();
    assertEquals(Arrays.asList(reader.getString(R.string.option_rename), reader.getString(R.string.option_delete)),
        Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
  }

  @Test
  public void bookmarksAreRenamedOnlyToANameDeletedAndKeptForTheFile() throws Exception {
    // The file is kept so the same document can be opened again at the end.
    File file = Reader.pdf("marks.pdf", 3, null);
    PdfReadActivity reader = Reader.open(file);
    View menu = Reader.menu(reader);
    Reader.click(menu, R.id.btnAddMark);
    Reader.click(menu, R.id.btnNext);
    Reader.click(menu, R.id.btnAddMark);
    // A second add on the same page must not make a second row: pages 1, 2 and 2 give only two
    // rows.
    Reader.click(menu, R.id.btnAddMark);
    Reader.click(menu, R.id.menuRoot);
    openSideBar(reader);
    tap(reader.findViewById(R.id.tabTitles), 0.75f);
    assertEquals(Arrays.asList("Page 1 1", "Page 2 2"), marks(reader));

    choose(reader, 0, R.string.option_rename);
    AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
    // An empty name is refused with a toast, and the dialog stays open for another try.
    rename(rename, "");
    assertEquals(reader.getString(R.string.option_input_name), ShadowToast.getTextOfLatestToast());
    assertTrue(rename.isShowing());
    rename(rename, "Intro");
    assertFalse(rename.isShowing());
    // Row 1 is the page 2 mark, so only the renamed one remains.
    choose(reader, 1, R.string.option_delete);
    assertEquals(Arrays.asList("Intro 1"), marks(reader));

    // A new activity on the same file must still list the renamed mark, so bookmarks outlive the
    // activity that made them.
    PdfReadActivity again = Reader.open(file);
    openSideBar(again);
    tap(again.findViewById(R.id.tabTitles), 0.75f);
    assertEquals(Arrays.asList("Intro 1"), marks(again));
  }

  private static void openSideBar(PdfReadActivity reader) {
    Reader.click(Reader.menu(reader), R.id.btnContents);
    Reader.settleDrawer(reader, true);
  }

  /** A tap on the tab strip at this share of its width. */
  private static void tap(View tabs, float share) {
    long time = SystemClock.uptimeMillis();
    // DOWN and UP share one x, width × share. For example, a width of 400 with share 0.75 gives x
    // = 300. The UP comes 50 ms after the DOWN.
    tabs.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, tabs.getWidth() * share, 10, 0));
    tabs.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, tabs.getWidth() * share, 10, 0));
    // Idling lets listener effects, such as the pager switching pages, run before the caller
    // asserts.
    Wait.idle();
  }

  private static View row(PdfReadActivity reader, int index) {
    RecyclerView list = reader.findViewById(R.id.recycleView);
    Wait.idle();
    // findViewHolderForAdapterPosition gives only rows that are laid out, so the row must be on
    // screen after the idle above.
    return list.findViewHolderForAdapterPosition(index).itemView;
  }

  /** Name and page of each bookmark row. */
  private static List<String> marks(PdfReadActivity reader) {
    RecyclerView list = reader.findViewById(R.id.recycleView);
    List<String> marks = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(reader, i);
      marks.add(Reader.text(row, R.id.markName) + " " + Reader.text(row, R.id.markPage));
    }
    return marks;
  }

  /** Long-presses the bookmark row and picks this option. */
  private static void choose(PdfReadActivity reader, int index, int option) {
    row(reader, index).performLongClick();
    AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
    // The option is found by its text, not by its place in the list.
    shadowOf(options).clickOnItem(Arrays.asList(shadowOf(options).getItems()).indexOf(reader.getString(option)));
    Wait.idle();
  }

  private static void rename(AlertDialog dialog, String name) {
    ((EditText) dialog.findViewById(R.id.editText)).setText(name);
    // Whether the dialog closes depends on the app's check of the name, which the tests assert.
    dialog.getButton(BUTTON_POSITIVE).performClick();
    Wait.idle();
  }
}
