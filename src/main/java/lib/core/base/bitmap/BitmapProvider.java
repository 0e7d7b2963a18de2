package lib.core.base.bitmap;

import android.graphics.Bitmap;

/**
 * Hands out the bitmaps a renderer draws into.
 */
public interface BitmapProvider {
  Bitmap create(int width, int height, Bitmap.Config config);
}
