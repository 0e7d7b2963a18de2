package lib.core.base.bitmap;

import android.graphics.Bitmap;

/**
 * A new bitmap for every request.
 */
public final class DefaultBitmapProvider implements BitmapProvider {
  @Override
  public Bitmap create(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }
}
