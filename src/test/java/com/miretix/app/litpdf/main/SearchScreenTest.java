/*
 * One Robolectric test drives the main screen's search page after a storage search has run. Three
 * PDFs are made, and gamma is also added as a recent file, so the search sees three files in one
 * source and only gamma in the other. The test covers the search screen's filtering, its empty
 * state, its close button and the back button, first over all files and then over the recent list.
 */
package com.miretix.app.litpdf.main;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.reader.model.FileManager;
import app.res.ids.ViewIds;

import com.miretix.reader.pdf.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
  @Test
  public void filtersTheSourceByNameAndBackReturns() throws Exception { // M8
    MainUi.pdf("Documents/alpha.pdf");
    MainUi.pdf("Documents/Beta.pdf");
    File gamma = MainUi.pdf("Download/gamma.pdf");
    // Recorded before the activity starts, so the recent list holds only gamma.
    FileManager.Companion.getInstance().addRecent(gamma.getAbsolutePath());
    MainActivity main = MainUi.searched();
    DrawerLayout drawer = main.findViewById(ViewIds.drawerLayout);
    main.findViewById(ViewIds.btnSearch).performClick();
    Wait.idle();
    assertEquals(R.id.searchFragment, main.currentDestinationId(R.id.navHostFragment));
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
    // These are real touches at the spots of the main screen's search and menu buttons. With the
    // search page shown, they must not open the drawer, which is checked after a second of
    // animation time.
    MainUi.tap(main, main.findViewById(ViewIds.btnSearch));
    MainUi.tap(main, main.findViewById(ViewIds.btnMenu));
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    drawer.computeScroll();
    assertFalse(drawer.isDrawerVisible(Gravity.START));
    assertEquals("All files", ((TextView) main.findViewById(ViewIds.textHint)).getText().toString());
    // The expected order puts Beta.pdf before alpha.pdf.
    assertEquals(Arrays.asList("Beta.pdf", "alpha.pdf", "gamma.pdf"), MainUi.names(main));
    EditText text = main.findViewById(ViewIds.searchText);
    // "BET" matches only Beta.pdf, so the filter ignores case. With text present, the close button
    // is shown.
    text.setText("BET");
    Wait.idle();
    assertEquals(Collections.singletonList("Beta.pdf"), MainUi.names(main));
    assertEquals(View.VISIBLE, main.findViewById(ViewIds.btnClose).getVisibility());
    // No match hides the list and shows the empty layout instead.
    text.setText("zzz");
    Wait.idle();
    assertEquals(View.VISIBLE, main.findViewById(ViewIds.emptyLayout).getVisibility());
    assertEquals(View.GONE, main.findViewById(ViewIds.recycleView).getVisibility());
    // Close clears the text, and all three files come back.
    main.findViewById(ViewIds.btnClose).performClick();
    Wait.idle();
    assertEquals(3, MainUi.names(main).size());
    main.getOnBackPressedDispatcher().onBackPressed();
    Wait.idle();
    assertEquals(R.id.placeHolderFragment, main.currentDestinationId(R.id.navHostFragment));
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

    // Picking the recent source before opening search limits the search to gamma, and the hint
    // says so.
    main.findViewById(ViewIds.btnRecent).performClick();
    main.findViewById(ViewIds.btnSearch).performClick();
    Wait.idle();
    assertEquals("Recent", ((TextView) main.findViewById(ViewIds.textHint)).getText().toString());
    assertEquals(Collections.singletonList("gamma.pdf"), MainUi.names(main));
  }
}
