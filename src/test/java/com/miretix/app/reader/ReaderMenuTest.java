/*
 * Robolectric tests of the PDF reader's tap menu, settings, thumbnails, orientation buttons and
 * swipe turning. Reader makes the test PDFs in the app's files dir, starts the reader the way a
 * file list does, and finds the drawn page from the page bitmap, counting from 0. The menu shows
 * pages counted from 1. The menu lives in the settingFragment nav host, while the thumbnail,
 * settings and language screens open in the readTopFragment host. A second Reader.open on the same
 * file builds a fresh reader, which shows what the first one saved.
 */
package com.miretix.app.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.miretix.app.reader.pdf.PdfReadActivity;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import java.io.File;

import lib.core.base.lang.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

import static android.view.Gravity.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {
  @Test
  public void aTapOnThePageOpensTheMenuThatTurnsPagesAndLeadsToTheOtherScreens() throws Exception {
    // A 3-page PDF with no password. The reader starts full screen, and opening the menu must
    // leave full screen.
    PdfReadActivity reader = Reader.open(Reader.pdf("menu.pdf", 3, null));
    DrawerLayout drawer = reader.findViewById(R.id.drawerLayout);
    assertTrue(fullScreen(reader));
    View menu = Reader.menu(reader);
    assertEquals(R.id.readSettingFragment, Reader.destination(reader, R.id.settingFragment));
    assertFalse(fullScreen(reader));
    assertEquals("menu.pdf", Reader.text(menu, R.id.menuTitle));
    // Next moves to menu page 2 of 3, which is drawn as page index 1.
    Reader.click(menu, R.id.btnNext);
    assertEquals("Page 2 / 3", Reader.text(menu, R.id.pageText));
    Wait.until(() -> Reader.shownPage(reader) == 1);
    // The dark theme must recolor the page fragment's background.
    Reader.click(menu, R.id.themeDark);
    View page = Reader.fragment(reader, R.id.pageFragment).requireView();
    assertEquals(ReadTheme.DarkTheme.getBackgroundColor(), ((ColorDrawable) page.getBackground()).getColor());
    Reader.click(menu, R.id.btnAddMark);
    assertEquals(reader.getString(R.string.menu_mark_added), ShadowToast.getTextOfLatestToast());
    // A tap on the menu's root closes the menu back to the placeholder and restores full screen.
    Reader.click(menu, R.id.menuRoot);
    assertEquals(R.id.placeholder, Reader.destination(reader, R.id.settingFragment));
    assertTrue(fullScreen(reader));
    // Contents opens the drawer. Closing it goes through the activity, and settleDrawer lets the
    // slide finish each time.
    Reader.click(Reader.menu(reader), R.id.btnContents);
    Reader.settleDrawer(reader, true);
    reader.closeDrawer();
    Reader.settleDrawer(reader, false);
    Reader.click(Reader.menu(reader), R.id.btnThumbs);
    // While the thumbnails are shown the drawer is locked closed; back unlocks it.
    assertEquals(R.id.pdfThumbFragment, Reader.destination(reader, R.id.readTopFragment));
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(START));
    reader.onBackPressed();
    Wait.idle();
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(START));
    Reader.click(Reader.menu(reader), R.id.btnSettings);
    assertEquals(R.id.settingsFragment, Reader.destination(reader, R.id.readTopFragment));
  }

  @Test
  public void settingsShowTheThemeTheChosenTurnStyleAndTheChosenLanguage() throws Exception {
    // Defaults: the white theme's panel color, horizontal turning and "System" language.
    PdfReadActivity reader = Reader.open(Reader.pdf("settings.pdf", 1, null));
    Reader.click(Reader.menu(reader), R.id.btnSettings);
    View settings = Reader.shown(reader, R.id.readTopFragment).requireView();
    View panel = settings.findViewById(R.id.layoutSetting);
    assertEquals(ReadTheme.WhiteTheme.getPanelColor(), ((ColorDrawable) panel.getBackground()).getColor());
    assertEquals(reader.getString(R.string.style_horizontal), Reader.text(settings, R.id.textStyle));
    assertEquals("System", Reader.text(settings, R.id.textLang));
    chooseStyle(settings, 1);
    assertEquals(reader.getString(R.string.style_vertical), Reader.text(settings, R.id.textStyle));
    Reader.click(settings, R.id.langLayout);
    assertEquals(R.id.langSettingFragment, Reader.destination(reader, R.id.readTopFragment));
    GridView languages = reader.findViewById(R.id.listGrid);
    // Grid position 2 is expected to be German; choosing it returns to the settings screen, which
    // then shows the new language.
    shadowOf(languages).performItemClick(2);
    Wait.idle();
    assertEquals(R.id.settingsFragment, Reader.destination(reader, R.id.readTopFragment));
    settings = Reader.shown(reader, R.id.readTopFragment).requireView();
    assertEquals(LanguageItem.German.getDisplayName(), Reader.text(settings, R.id.textLang));
    ((ViewGroup) settings.findViewById(R.id.topbar)).getChildAt(0).performClick();
    Wait.idle();
    assertEquals(R.id.placeholder, Reader.destination(reader, R.id.readTopFragment));
  }

  @Test
  public void theThumbnailsListEveryPageAndATapJumpsToIt() throws Exception {
    PdfReadActivity reader = Reader.open(Reader.pdf("thumbs.pdf", 3, null));
    Reader.click(Reader.menu(reader), R.id.btnThumbs);
    GridView thumbs = reader.findViewById(R.id.listGrid);
    assertEquals(3, thumbs.getCount());
    // The labels count from 1, so position 2 is "Page 3", and tapping it draws page index 2.
    assertEquals("Page 3", thumbs.getItemAtPosition(2));
    shadowOf(thumbs).performItemClick(2);
    Wait.idle();
    assertEquals(R.id.placeholder, Reader.destination(reader, R.id.readTopFragment));
    Wait.until(() -> Reader.shownPage(reader) == 2);
  }

  @Test
  public void anOrientationChangeSavesThePageFirstAndTheSameOrientationAgainDoesNothing() throws Exception {
    File file = Reader.pdf("turn.pdf", 3, null);
    PdfReadActivity reader = Reader.open(file);
    View menu = Reader.menu(reader);
    Reader.click(menu, R.id.btnNext);
    Reader.click(menu, R.id.btnNext);
    // Two nexts reach index 2. Turning to landscape must save that page, so a fresh reader opens
    // there.
    Reader.click(menu, R.id.btnLandscape);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
    assertEquals(2, Reader.shownPage(Reader.open(file)));
    // Prev moves to index 1, but landscape is already set, so nothing is saved and a fresh reader
    // still opens at index 2.
    Reader.click(menu, R.id.btnPrev);
    Reader.click(menu, R.id.btnLandscape);
    assertEquals(2, Reader.shownPage(Reader.open(file)));
    // Portrait is a change, so index 1 is saved this time.
    Reader.click(menu, R.id.btnPortrait);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
    assertEquals(1, Reader.shownPage(Reader.open(file)));

    // A turned password PDF: the rebuilt reader keeps the open document and its page, asking nothing.
    ActivityController<PdfReadActivity> locked = Reader.start(Reader.pdf("locked.pdf", 2, "secret"));
    AlertDialog ask = Reader.awaitDialog(null);
    Reader.enter(ask, "secret");
    Wait.until(() -> Reader.shownPage(locked.get()) == 0);
    View lockedMenu = Reader.menu(locked.get());
    Reader.click(lockedMenu, R.id.btnNext);
    Reader.click(lockedMenu, R.id.btnLandscape);
    // Recreating the reader after the turn must keep the open document at index 1. The latest
    // dialog still being the first password prompt shows that no second prompt appeared.
    PdfReadActivity turned = locked.recreate().get();
    Wait.until(() -> Reader.shownPage(turned) == 1);
    assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void theChosenTurnStyleDecidesWhichSwipeTurnsThePageAndIsKept() throws Exception {
    File file = Reader.pdf("swipe.pdf", 3, null);
    PdfReadActivity reader = Reader.open(file);
    swipe(reader, -300, 0);
    swipe(reader, 0, -300);
    View menu = Reader.menu(reader);
    assertEquals("Page 2 / 3", Reader.text(menu, R.id.pageText));
    Reader.click(menu, R.id.btnSettings);
    chooseStyle(Reader.shown(reader, R.id.readTopFragment).requireView(), 1);
    reader.onBackPressed();
    // After choosing vertical: up goes to page 3, down goes back to 2, and a left swipe is
    // ignored, so the menu still reads 2 of 3.
    swipe(reader, 0, -300);
    swipe(reader, 0, 300);
    swipe(reader, -300, 0);
    assertEquals("Page 2 / 3", Reader.text(Reader.menu(reader), R.id.pageText));
    // A fresh reader still shows vertical, so the chosen style is kept.
    PdfReadActivity again = Reader.open(file);
    Reader.click(Reader.menu(again), R.id.btnSettings);
    View settings = Reader.shown(again, R.id.readTopFragment).requireView();
    assertEquals(again.getString(R.string.style_vertical), Reader.text(settings, R.id.textStyle));
  }

  private static boolean fullScreen(PdfReadActivity reader) {
    // Full screen is read from the SYSTEM_UI_FLAG_FULLSCREEN bit of the decor view's system UI
    // flags.
    return (reader.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
  }

  /** Picks the style at this place in the list the style row opens. */
  private static void chooseStyle(View settings, int index) {
    Reader.click(settings, R.id.btnStyle);
    Dialog choice = ShadowDialog.getLatestDialog();
    // The chooser's content view holds the style ListView as its first child, and it must have
    // exactly two styles.
    ListView styles = (ListView) ((ViewGroup) choice.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(2, styles.getCount());
    shadowOf(styles).performItemClick(index);
    Wait.idle();
    // Picking a style must also close the chooser.
    assertFalse(choice.isShowing());
  }

  /** A quick swipe from the middle of the page by dx, dy pixels (off the page, so no tap). */
  private static void swipe(PdfReadActivity reader, int dx, int dy) {
    View page = reader.findViewById(R.id.pageImage);
    long time = SystemClock.uptimeMillis();
    // The swipe starts at the page's center, in page-view coordinates.
    float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
    page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    // Four evenly spaced moves 10 ms apart; for dx -300 they reach x-75, x-150, x-225 and x-300.
    for (int i = 1; i <= 4; i++) {
      page.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, 0));
    }
    // Lifting at 40 ms ends the whole move within a fast, short gesture.
    page.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    Wait.idle();
  }
}
