/*
 * Robolectric tests for the screens around the main list: the activity that receives viewed or
 * shared files, the folder browser on the main screen, and the about, feedback and settings
 * screens. MainUi supplies the PDFs in external storage and answers dialogs. Each test builds its
 * activities through Robolectric, then checks the intents they start, the dialogs and toasts they
 * show, and the settings they store.
 */
package com.miretix.app.litpdf.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import app.res.ids.ViewIds;
import app.stats.StatsHolder;
import app.ui.base.AppSettings;

import com.miretix.app.com.reside.AboutActivity;
import com.miretix.app.com.reside.FeedbackActivity;
import com.miretix.app.litpdf.FileReceiveActivity;
import com.miretix.app.reader.pdf.PdfReadActivity;
import com.miretix.reader.pdf.R;

import common.reader.base.data.book.entity.FileRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
  @Test
  public void receivedPdfOpensTheReaderAndAnythingElseEndsWithAnError() throws Exception { // M10
    File pdf = MainUi.pdf("Download/x.pdf");
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
    // opened() returns the intent the receiver started, and its EXTRA_DATA carries the FileRecord
    // for the reader.
    FileRecord record = opened(view).getParcelableExtra("EXTRA_DATA");
    assertEquals(pdf.getAbsolutePath(), record.getPath());
    assertEquals(2, record.getFrom());
    // Here the file comes from EXTRA_STREAM rather than from the intent data, and the type is the
    // x-pdf variant, yet it still reaches the reader.
    Intent send = new Intent(Intent.ACTION_SEND).setType("application/x-pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
    assertEquals(pdf.getAbsolutePath(), opened(send).<FileRecord>getParcelableExtra("EXTRA_DATA").getPath());
    // The file is a real PDF, so this rejection depends on the declared image/png type alone.
    assertError(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "image/png"), R.string.error_not_support_file);
    // A send with a PDF type but no stream has no file to open, which gives the open-fail message.
    assertError(new Intent(Intent.ACTION_SEND).setType("application/pdf"), R.string.error_open_file_fail);
  }

  /**
   * Asserts the reader was started and the receiver is finishing, then returns the started intent.
   */
  private static Intent opened(Intent intent) {
    Activity receiver = Robolectric.buildActivity(FileReceiveActivity.class, intent).setup().get();
    Intent started = shadowOf(receiver).getNextStartedActivity();
    assertEquals(PdfReadActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(receiver.isFinishing());
    return started;
  }

  /**
   * The receiver must start nothing and stay open while the error dialog is up; it finishes only
   * after the positive button is pressed.
   */
  private static void assertError(Intent intent, int message) {
    Activity receiver = Robolectric.buildActivity(FileReceiveActivity.class, intent).setup().get();
    assertNull(shadowOf(receiver).getNextStartedActivity());
    assertEquals(receiver.getString(message), shadowOf(MainUi.dialog()).getMessage().toString());
    assertFalse(receiver.isFinishing());
    MainUi.answer(BUTTON_POSITIVE);
    assertTrue(receiver.isFinishing());
  }

  @Test
  public void folderScreenBrowsesFromTheStoredFolderAndOpensAPdf() throws Exception { // M11
    // old is Books/Old. Its parent Books holds y.pdf and notes.txt, and Books is stored as the
    // folder page path before the activity starts.
    File old = MainUi.pdf("Books/Old/x.pdf").getParentFile();
    MainUi.pdf("Books/y.pdf");
    Files.write(new File(old.getParentFile(), "notes.txt").toPath(), "text".getBytes());
    AppSettings.getInstance().setMainFolderPagePath(old.getParent());
    MainActivity main = MainUi.start();
    // Saying no to the first-start question keeps the storage search from running.
    MainUi.answer(BUTTON_NEGATIVE);
    main.findViewById(ViewIds.btnFolder).performClick();
    Wait.grantRequested(main);
    ListView list = main.findViewById(R.id.folderList);
    assertEquals(old.getParent(), ((TextView) main.findViewById(R.id.textPath)).getText().toString());
    // Expected order: the up entry, then the folder with a trailing slash, then the PDF; notes.txt
    // is absent from the list.
    assertEquals(Arrays.asList("..", "Old/", "y.pdf"), entries(list));
    // Position 1 is Old/. Entering it must also store Old as the new folder page path.
    list.performItemClick(null, 1, 0);
    assertEquals(Arrays.asList("..", "x.pdf"), entries(list));
    assertEquals(old.getAbsolutePath(), AppSettings.getInstance().getMainFolderPagePath());
    // In Old, position 1 is now x.pdf, and clicking it starts the reader on that file.
    list.performItemClick(null, 1, 0);
    assertEquals(new File(old, "x.pdf").getAbsolutePath(),
        shadowOf(main).getNextStartedActivity().<FileRecord>getParcelableExtra("EXTRA_DATA").getPath());
    // Position 0 is "..", which goes back up to Books.
    list.performItemClick(null, 0, 0);
    assertEquals(old.getParent(), ((TextView) main.findViewById(R.id.textPath)).getText().toString());
  }

  /**
   * The entries are the toString of each adapter item, in adapter order.
   */
  private static List<String> entries(ListView list) {
    List<String> entries = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) entries.add(list.getAdapter().getItem(i).toString());
    return entries;
  }

  @Test
  public void aboutFeedbackAndSettingsScreensDoTheirWork() { // M13
    Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
    ((ViewGroup) about.findViewById(ViewIds.topbar)).getChildAt(0).performClick();
    assertTrue(about.isFinishing());

    Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    feedback.findViewById(R.id.btnSend).performClick();
    // Sending empty feedback only shows a toast and starts nothing.
    assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(feedback).getNextStartedActivity());
    ((EditText) feedback.findViewById(R.id.feedbackText)).setText("Nice app");
    feedback.findViewById(R.id.btnSend).performClick();
    Intent mail = shadowOf(feedback).getNextStartedActivity();
    assertEquals("mailto:", mail.getDataString());
    assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));

    Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    Switch searchAgain = settings.findViewById(R.id.switchSearchAgain);
    // The search-again switch starts checked; one click must mark search as disabled in
    // StatsHolder.
    assertTrue(searchAgain.isChecked());
    searchAgain.performClick();
    assertTrue(StatsHolder.INSTANCE.isSearchDisabled());
  }
}
