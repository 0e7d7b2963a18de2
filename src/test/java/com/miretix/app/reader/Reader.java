package com.miretix.app.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.reader.Navigator;

import com.miretix.app.reader.pdf.PdfReadActivity;
import com.miretix.reader.pdf.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.TestPdfs;
import testing.Wait;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens PDFs in the reader as a file list does and reads what the reader shows. */
final class Reader {
  private Reader() {
  }

  static File pdf(String name, int pages, String password) throws IOException {
    return TestPdfs.make(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), pages, true, password);
  }

  /** Starts the reader on the file from a list (from 0) and runs its setup. */
  static ActivityController<PdfReadActivity> start(File file) {
    Activity list = Robolectric.buildActivity(Activity.class).setup().get();
    Navigator.INSTANCE.openFile(list, file.getPath(), file.getName(), 0);
    return Robolectric.buildActivity(PdfReadActivity.class, shadowOf(list).getNextStartedActivity()).setup();
  }

  /** The reader once the document is open and its current page is drawn. */
  static PdfReadActivity open(File file) throws InterruptedException {
    PdfReadActivity reader = start(file).get();
    Wait.until(() -> shownPage(reader) >= 0);
    return reader;
  }

  /** The index of the page drawn in the page view (each test page has its block 10 pt higher), -1 before one is drawn. */
  static int shownPage(Activity reader) {
    if (!fragment(reader, R.id.loadFragment).isHidden()) return -1;
    BitmapDrawable drawable = (BitmapDrawable) ((ImageView) reader.findViewById(R.id.pageImage)).getDrawable();
    if (drawable == null) return -1;
    Bitmap page = drawable.getBitmap();
    for (int y = 0; y < page.getHeight(); y++) {
      if (Color.red(page.getPixel(page.getWidth() / 6, y)) < 128) {
        return Math.round(((1 - (float) y / page.getHeight()) * 419.53f - 80) / 10);
      }
    }
    return -1;
  }

  static Fragment fragment(Activity reader, int id) {
    return ((PdfReadActivity) reader).getSupportFragmentManager().findFragmentById(id);
  }

  /** The screen the nav host shows. */
  static Fragment shown(Activity reader, int hostId) {
    return fragment(reader, hostId).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  static int destination(Activity reader, int hostId) {
    return Navigation.findNavController(reader, hostId).getCurrentDestination().getId();
  }

  static void click(View root, int id) {
    root.findViewById(id).performClick();
    Wait.idle();
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Opens the reading menu with a tap on the page and hands back its view. */
  static View menu(Activity reader) {
    click(reader.getWindow().getDecorView(), R.id.pageImage);
    return shown(reader, R.id.settingFragment).requireView();
  }

  /** Lets the drawer's slide run (it moves only when something draws) and checks where it ends. */
  static void settleDrawer(Activity reader, boolean open) {
    DrawerLayout drawer = reader.findViewById(R.id.drawerLayout);
    for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
      drawer.computeScroll();
    }
    assertEquals(open, drawer.isDrawerOpen(Gravity.START));
  }

  /** Waits for a shown dialog other than the given one. */
  static AlertDialog awaitDialog(AlertDialog before) throws InterruptedException {
    Wait.until(() -> {
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      return dialog != null && dialog != before && dialog.isShowing();
    });
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  static void enter(AlertDialog dialog, String password) {
    ((EditText) dialog.findViewById(R.id.pwdEdit)).setText(password);
    dialog.getButton(BUTTON_POSITIVE).performClick();
    Wait.idle();
  }
}
