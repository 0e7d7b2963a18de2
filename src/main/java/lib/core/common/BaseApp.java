package lib.core.common;

import android.app.Application;
import android.content.Context;

import app.ui.base.AppSettings;

import com.miretix.app.reader.pdf.render.CoverRenderer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.common.reader.media.cover.cache.CoverCache;

/**
 * The application: it keeps the app context for the code that has none, sets up the settings and
 * hands the PDF cover renderer to the cover cache.
 */
public class BaseApp extends Application {
  public static final Companion Companion = new Companion(null);
  private static Context context;

  @Override
  public void onCreate() {
    super.onCreate();
    context = this;
    new AppSettings("app_settings") {
    }.setInstance();
    CoverCache.Companion.getInstance().register(CoverRenderer.INSTANCE.getRenderer());
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final Context getContext() {
      return context;
    }
  }
}
