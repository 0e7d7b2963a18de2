package com.miretix.app.litpdf.main;

import android.view.View;

/**
 * Does nothing on click; used only to make a view consume taps.
 */
final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  NoOpClickListener() {
  }

  @Override
  public final void onClick(View view) {
  }
}
