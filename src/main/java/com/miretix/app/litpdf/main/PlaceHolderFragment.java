package com.miretix.app.litpdf.main;

import app.ui.base.LayoutBaseFragment;

import com.miretix.reader.pdf.R;

/**
 * The main graph's start: holds the file host (fileFragment), which shows the current category.
 */
public final class PlaceHolderFragment extends LayoutBaseFragment {
  public PlaceHolderFragment() {
    super(R.layout.fragment_place_holder);
  }
}
