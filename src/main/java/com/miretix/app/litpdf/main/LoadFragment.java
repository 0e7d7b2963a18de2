package com.miretix.app.litpdf.main;

import app.ui.base.LayoutBaseFragment;

import com.miretix.reader.pdf.R;

/**
 * The load screen over the file host while a search has found nothing yet.
 */
public final class LoadFragment extends LayoutBaseFragment {
  public LoadFragment() {
    super(R.layout.fragment_load);
  }
}
