/*
 * Robolectric tests of the per-file options on the main screen. They cover the option menu, opened
 * from a row's option button or by a long press; favourites; deleting with a confirmation; and the
 * recent and favourite lists after a restart. Each test writes PDFs into storage, drives the UI
 * with clicks, and checks the menu items, dialog messages, toasts, row names and the FileManager's
 * stored lists.
 */
package com.miretix.app.litpdf.main;

import android.view.View;

import app.reader.model.FileManager;
import app.reader.recent.RecentFileStore;
import app.res.ids.ViewIds;

import com.miretix.reader.pdf.R;

import common.reader.base.data.book.entity.FileRecord;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.TestPdfs;
import testing.Wait;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileOptionsTest {
  /**
   * FileManager is used through its shared instance, so the favourites and recents set here are
   * the same ones the screens read.
   */
  private final FileManager files = FileManager.Companion.getInstance();

  @Test
  public void favouriteMarksTheRowAndConfirmedDeleteRemovesTheFileEverywhere() throws Exception { // M5
    File file = MainUi.pdf("Documents/a.pdf");
    MainUi.pdf("Documents/b.pdf");
    MainActivity main = MainUi.searched();
    // Making the file recent first lets the test show later that a delete removes it from the
    // recents as well.
    files.addRecent(file.getAbsolutePath());
    MainUi.row(main, "a.pdf").findViewById(ViewIds.btnOption).performClick();
    // The first menu item reads "Add to favorites" while the file is not a favourite; it changes
    // to "Remove from favorites" once the file is one, as the long-press menu below shows.
    assertEquals(Arrays.asList("Add to favorites", "Delete file"), Arrays.asList(shadowOf(MainUi.dialog()).getItems()));
    MainUi.choose("Add to favorites");
    assertEquals(View.VISIBLE, MainUi.row(main, "a.pdf").findViewById(ViewIds.imageFavorite).getVisibility());
    MainUi.row(main, "a.pdf").performLongClick();
    assertEquals(Arrays.asList("Remove from favorites", "Delete file"), Arrays.asList(shadowOf(MainUi.dialog()).getItems()));
    MainUi.choose("Delete file");
    assertEquals(main.getString(R.string.info_delete_file), shadowOf(MainUi.dialog()).getMessage().toString());
    // Declining the confirmation has to leave the file both on disk and in the favourites.
    MainUi.answer(BUTTON_NEGATIVE);
    assertTrue(file.exists());
    assertEquals(Collections.singletonList(file.getAbsolutePath()), files.listFavorites());

    MainUi.row(main, "a.pdf").performLongClick();
    MainUi.choose("Delete file");
    MainUi.answer(BUTTON_POSITIVE);
    // The delete finishes asynchronously, so the test waits for the success toast before it checks
    // the disk.
    Wait.until(() -> main.getString(R.string.toast_file_delete).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!file.exists());
    // Only the folder title and the remaining b.pdf are left in the list.
    assertEquals(Arrays.asList("Documents", "b.pdf"), MainUi.names(main));
    assertEquals(Collections.emptyList(), files.listFavorites());
    // Writing a file again at the same path shows that the recents no longer list it even though
    // the file exists.
    TestPdfs.make(file, 1, false, null);
    assertEquals(Collections.emptyList(), files.getRecentFiles());

    MainUi.row(main, "b.pdf").performLongClick();
    MainUi.choose("Delete file");
    new File(file.getParentFile(), "b.pdf").delete(); // gone before the answer, so the delete fails
    MainUi.answer(BUTTON_POSITIVE);
    // After a failed delete the test only requires the dialog to close.
    Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void recentsAndFavouritesListTheStoredFilesAfterARestart() throws Exception { // M12
    File a = MainUi.pdf("Documents/a.pdf");
    File b = MainUi.pdf("Documents/b.pdf");
    File gone = MainUi.pdf("Documents/gone.pdf");
    // The three records are added in the order b, a, gone, and then gone is deleted; the recents
    // screen below shows a.pdf before b.pdf and leaves out the deleted file.
    for (File file : new File[] {b, a, gone}) RecentFileStore.INSTANCE.add(new FileRecord(file.getAbsolutePath(), file.getName(), 0));
    gone.delete();
    files.setFavorite(b.getAbsolutePath(), true);
    MainActivity main = MainUi.start();
    // Declines the startup search question so that the test can go straight to the drawer
    // categories.
    MainUi.answer(BUTTON_NEGATIVE);
    main.findViewById(ViewIds.btnRecent).performClick();
    Wait.idle();
    assertEquals(Arrays.asList("a.pdf", "b.pdf"), MainUi.names(main));
    assertEquals(View.VISIBLE, MainUi.row(main, "b.pdf").findViewById(ViewIds.imageFavorite).getVisibility());
    MainUi.row(main, "a.pdf").findViewById(ViewIds.btnOption).performClick();
    MainUi.choose("Remove from recent");
    // "Remove from recent" drops the row at once, with no wait needed.
    assertEquals(Collections.singletonList("b.pdf"), MainUi.names(main));

    main.findViewById(ViewIds.btnFavorite).performClick();
    Wait.idle();
    assertEquals(Collections.singletonList("b.pdf"), MainUi.names(main));
    MainUi.row(main, "b.pdf").performClick();
    // The reader's intent carries the FileRecord under "EXTRA_DATA", holding the path of the
    // tapped favourite.
    assertEquals(b.getAbsolutePath(), shadowOf(main).getNextStartedActivity().<FileRecord>getParcelableExtra("EXTRA_DATA").getPath());
  }
}
