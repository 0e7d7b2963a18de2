package com.miretix.app.reader.com.type;

import com.miretix.reader.pdf.R;

/**
 * How file lists are laid out; the icon shows the current mode on the toggle button.
 */
public enum ViewMode {
  List(R.drawable.ic_view_list),
  Grid(R.drawable.ic_view_grid);

  private final int iconRes;

  ViewMode(int iconRes) {
    this.iconRes = iconRes;
  }

  public final int getIconRes() {
    return iconRes;
  }
}
