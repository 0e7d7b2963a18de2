/*
 * Converts a dimension resource into a whole pixel count for the given context's screen density.
 */
package lib.common.ui.util;

import android.content.Context;

public final class Dimens {
  public static final Dimens INSTANCE = new Dimens();

  private Dimens() {
  }

  public final int pixelSize(Context context, int dimenRes) {
    return context.getResources().getDimensionPixelSize(dimenRes);
  }
}
