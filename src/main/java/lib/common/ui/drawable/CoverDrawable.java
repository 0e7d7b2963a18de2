/*
 * Wraps a CoverCache cover's bitmap in a BitmapDrawable. Instances are made only through
 * Companion.create, which returns null for a cover whose render failed, so callers have to handle
 * null.
 */
package lib.common.ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.common.reader.media.cover.cache.CoverCache;

/**
 * Shows a file cover's bitmap.
 */
public final class CoverDrawable extends BitmapDrawable {
  public static final Companion Companion = new Companion(null);

  /**
   * Private, so the only way in is create, which checks the bitmap first; every instance therefore
   * has a bitmap.
   */
  private CoverDrawable(Resources resources, Bitmap bitmap) {
    super(resources, bitmap);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Null when the cover has no bitmap.
     */
    public final CoverDrawable create(Resources resources, CoverCache.Cover cover) {
      Bitmap bitmap = cover.getBitmap();
      return bitmap != null ? new CoverDrawable(resources, bitmap) : null;
    }
  }
}
