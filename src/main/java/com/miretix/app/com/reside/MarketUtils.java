package com.miretix.app.com.reside;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page: the store app when one is there, else the web page.
 */
public final class MarketUtils {
  private MarketUtils() {
  }

  /**
   * False when no activity can show either page.
   */
  public static boolean openMarket(Context context, String packageName) {
    return open(context, "market://details?id=" + packageName)
        || open(context, "https://play.google.com/store/apps/details?id=" + packageName);
  }

  private static boolean open(Context context, String uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    if (intent.resolveActivity(context.getPackageManager()) == null) return false;
    context.startActivity(intent);
    return true;
  }
}
