/*
 * Tests the rules for finding PDFs: which files a search keeps, how the results are grouped by
 * folder, and when SearchFileModel actually scans again. A second test checks how the answer to
 * the first-start search question and the stored search setting decide whether the file screen
 * searches. The helpers turn a search into a started-then-done check and flatten the groups into
 * one list of names for comparison.
 */
package com.miretix.app.litpdf.main;

import android.os.Environment;
import android.view.View;

import app.file.type.FileItem;
import app.path.model.SearchFileModel;
import app.res.ids.ViewIds;
import app.stats.StatsHolder;

import com.miretix.app.path.data.FileGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestPdfs;
import testing.Wait;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
  @Test
  public void searchKeepsOpenablePdfsGroupedByFolderAndSearchesAgainOnlyWhenAsked() throws Exception {
    // Robolectric's external storage directory, which holds the PDFs written through MainUi.pdf.
    File root = Environment.getExternalStorageDirectory();
    MainUi.pdf("A/a1.pdf");
    MainUi.pdf("A/a2.PDF");
    // The tree mixes files a search keeps with ones it drops: a password-protected PDF is kept,
    // while a broken PDF, a text file and an empty folder are all left out.
    TestPdfs.make(new File(root, "A/locked.pdf"), 1, false, "secret");
    TestPdfs.broken(new File(root, "A/bad.pdf"));
    MainUi.pdf("A/sub/s.pdf");
    Files.write(new File(root, "A/notes.txt").toPath(), "text".getBytes());
    new File(root, "empty").mkdirs();
    SearchFileModel model = new SearchFileModel();
    model.setFilter(LocalFileFilter.INSTANCE);
    List<String> paths = Collections.singletonList(root.getAbsolutePath());
    search(model, () -> model.search(paths, false, false));
    // Each group is its folder's name followed by that folder's files, so A/sub appears as "sub";
    // a2.PDF shows that an upper-case extension still counts.
    assertEquals(Arrays.asList("A", "a1.pdf", "a2.PDF", "locked.pdf", "sub", "s.pdf"), names(model));

    MainUi.pdf("A/sub/t.pdf");
    // With both flags false, a model that has already searched keeps its old results: the state is
    // Done right away and the new t.pdf is not listed.
    model.search(paths, false, false);
    assertTrue(model.getLoadState().getValue().isDone());
    assertEquals(Arrays.asList("A", "a1.pdf", "a2.PDF", "locked.pdf", "sub", "s.pdf"), names(model));
    // A true third argument forces a new scan, and that scan finds t.pdf.
    search(model, () -> model.search(paths, false, true));
    assertEquals(Arrays.asList("A", "a1.pdf", "a2.PDF", "locked.pdf", "sub", "s.pdf", "t.pdf"), names(model));
    new File(root, "A/sub/s.pdf").delete();
    search(model, () -> {
      // A true second argument clears the groups before the scan ends, as the check just below
      // shows; the finished scan then lists the tree again without the deleted s.pdf.
      model.search(paths, true, false);
      assertEquals(Collections.emptyList(), model.getGroups());
    });
    assertEquals(Arrays.asList("A", "a1.pdf", "a2.PDF", "locked.pdf", "sub", "t.pdf"), names(model));
    // removeFile takes the file out of its group, and the "sub" group, left empty, disappears
    // along with it.
    model.removeFile(new File(root, "A/sub/t.pdf").getAbsolutePath());
    assertEquals(Arrays.asList("A", "a1.pdf", "a2.PDF", "locked.pdf"), names(model));
  }

  /**
   * The search has to still be running right after it starts; a search that finished synchronously
   * would fail this check. The helper then waits for Done.
   */
  private static void search(SearchFileModel model, Runnable start) throws InterruptedException {
    start.run();
    assertTrue(model.getLoadState().getValue().isLoading());
    Wait.until(() -> model.getLoadState().getValue().isDone());
  }

  /**
   * Flattens the groups into each title followed by its items' names, the form the assertions
   * compare against.
   */
  private static List<String> names(SearchFileModel model) {
    List<String> names = new ArrayList<>();
    for (FileGroup group : model.getGroups()) {
      names.add(group.getTitle());
      for (FileItem item : group.getItems()) names.add(item.getName());
    }
    return names;
  }

  @Test
  public void noMarksTheQuestionAskedAndTheStoredSettingsDecideASecondSearch() throws Exception {
    MainActivity main = MainUi.start();
    MainUi.answer(BUTTON_NEGATIVE);
    // Answering no records that the question was asked and requests no storage permission, while
    // the in-screen search prompt stays visible.
    assertTrue(StatsHolder.INSTANCE.isLeadAsked());
    assertNull(shadowOf(main).getLastRequestedPermission());
    assertEquals(View.VISIBLE, main.findViewById(ViewIds.leadSearchLayout).getVisibility());
    // Tapping that prompt requests the permission, which the test grants; a search of storage
    // holding no PDFs then shows the empty layout instead of the list.
    main.findViewById(ViewIds.btnSearchTap).performClick();
    Wait.grantRequested(main);
    MainUi.awaitSearch(main);
    assertEquals(View.VISIBLE, main.findViewById(ViewIds.emptyLayout).getVisibility());
    assertEquals(View.GONE, main.findViewById(ViewIds.recycleView).getVisibility());

    MainUi.pdf("Documents/a.pdf");
    reopenAllFiles(main);
    assertEquals(Arrays.asList("Documents", "a.pdf"), MainUi.names(main));
    // Once search is turned off in the stored settings, returning to All files keeps the old list
    // and does not pick up b.pdf.
    StatsHolder.INSTANCE.setSearchDisabled(true);
    MainUi.pdf("Documents/b.pdf");
    reopenAllFiles(main);
    assertEquals(Arrays.asList("Documents", "a.pdf"), MainUi.names(main));
  }

  /**
   * Going to Recent and then back to All files makes the file screen search again, unless
   * searching is turned off.
   */
  private static void reopenAllFiles(MainActivity main) throws InterruptedException {
    main.findViewById(ViewIds.btnRecent).performClick();
    main.findViewById(ViewIds.btnAllFile).performClick();
    Wait.idle();
    MainUi.awaitSearch(main);
  }
}
