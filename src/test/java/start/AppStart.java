/*
 * Runs the app inside Robolectric from a command-line property and prints what the screens show,
 * rather than asserting anything. For a single file, it copies the file into Download and hands
 * FileReceiveActivity a view intent. It then builds PdfReadActivity from the intent that activity
 * starts, and prints the title and page count. For a folder, it copies the PDFs into Documents and
 * starts MainActivity. It confirms the first dialog, grants the requested permission and prints
 * the top bar title and the text of each list row. settle mixes looper idles with real sleeps so
 * that background threads can post their results. Both paths end by saving a PNG of the window
 * under target.
 */
package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ViewIds;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.litpdf.FileReceiveActivity;
import com.miretix.app.litpdf.main.MainActivity;
import com.miretix.app.reader.pdf.PdfReadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would and prints what the screen shows.
 * -Dpdfs=<folder>: its PDFs go into the emulated storage, the main screen opens, the user allows
 * storage and answers the first-start question with yes. -Dpdfs=<file>: another app opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    // Without the property the current directory is used, so it takes the folder path.
    File source = new File(System.getProperty("pdfs", "."));
    File storage = Environment.getExternalStorageDirectory();
    if (source.isFile()) {
      File copy = copy(source, new File(storage, "Download"));
      Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(copy), "application/pdf");
      Activity receiver = Robolectric.buildActivity(FileReceiveActivity.class, view).setup().get();
      Intent started = shadowOf(receiver).getNextStartedActivity();
      // If the receiver started nothing, the latest dialog, possibly null, is printed as the
      // reason.
      if (started == null) {
        System.out.println("not opened: " + ShadowAlertDialog.getLatestAlertDialog());
        return;
      }
      PdfReadActivity reader = Robolectric.buildActivity(PdfReadActivity.class, started).setup().get();
      // An observer that does nothing keeps the LiveData active. LiveData built from sources, such
      // as a MediatorLiveData, updates only while it is observed.
      reader.getPageCount().observeForever(count -> { });
      // 200 rounds of about 25 ms each give the document roughly five seconds to load.
      settle(200);
      System.out.println("title: " + reader.getTitleLive().getValue());
      System.out.println("pages: " + reader.getPageCount().getValue());
      save(reader, "reader");
      return;
    }
    File[] pdfs = source.listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
    // listFiles gives null when source is not a readable directory, and the empty array then skips
    // the copy. The filter ignores case, so "A.PDF" is copied.
    for (File pdf : pdfs != null ? pdfs : new File[0]) copy(pdf, new File(storage, "Documents"));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle(20);
    AlertDialog lead = ShadowAlertDialog.getLatestAlertDialog();
    if (lead != null && lead.isShowing()) {
      // The positive button answers the first-start question with yes.
      lead.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      settle(1);
    }
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    if (request != null) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
      // PERMISSION_GRANTED is 0, so a fresh int array reports every permission as granted. The
      // callback is called directly because no system dialog runs here.
      int[] granted = new int[request.requestedPermissions.length];
      main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }
    settle(200);
    System.out.println("title: " + ((Topbar) main.findViewById(ViewIds.topbar)).getTitle());
    RecyclerView list = main.findViewById(ViewIds.recycleView);
    for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
      // Scrolling lays the row out so it gets a view holder. A row still without one prints "?".
      list.scrollToPosition(i);
      settle(1);
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      System.out.println("row " + i + ": " + (holder != null ? texts(holder.itemView).trim() : "?"));
    }
    save(main, "main");
  }

  private static File copy(File file, File folder) throws Exception {
    folder.mkdirs();
    File target = new File(folder, file.getName());
    // Replacing lets repeated runs overwrite earlier copies.
    Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return target;
  }

  /** Lets the main looper and the app's background work run, about 25 ms a round. */
  private static void settle(int rounds) throws InterruptedException {
    for (int i = 0; i < rounds; i++) {
      shadowOf(getMainLooper()).idle();
      Thread.sleep(25);
    }
    // A last idle runs work posted during the final sleep. Even settle(0) idles once.
    shadowOf(getMainLooper()).idle();
  }

  private static String texts(View view) {
    // A hidden TextView gives nothing. A visible one gives its text plus a space, and each group
    // trims the joined result.
    if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
    StringBuilder text = new StringBuilder();
    // A view that is neither a TextView nor a ViewGroup contributes an empty string.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      text.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return text.toString().trim();
  }

  private static void save(Activity activity, String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out, since Bitmap.createBitmap rejects a zero width or
    // height.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory.
    File png = new File("target", name + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }
}
