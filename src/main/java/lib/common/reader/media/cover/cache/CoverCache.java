/*
 * Renders and caches file covers. A request first looks in an LRU cache keyed by path and size. On
 * a miss, the first registered renderer that supports the file type draws the bitmap on a single
 * background thread, and the result is posted to the main thread. Renderers are searched in
 * registration order, and the shared instance comes from Companion.getInstance.
 */
package lib.common.reader.media.cover.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import app.file.type.FileType;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.core.app.feature.shelf.thumb.FileRenderer;

/**
 * File covers: drawn off the main thread by the registered renderer of the file's type, kept by
 * path and size, and handed back on the main thread.
 */
public final class CoverCache {
  public static final Companion Companion = new Companion(null);
  private static CoverCache instance;

  /**
   * A copy-on-write list lets register add a renderer while rendererFor iterates on another
   * thread, without a ConcurrentModificationException.
   */
  private final List<FileRenderer> renderers = new CopyOnWriteArrayList<>();
  /**
   * A single worker thread, so covers are drawn one at a time, in the order they were requested.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * The limit is in bytes because sizeOf returns each bitmap's byte count: a 1024x1024 ARGB_8888
   * bitmap takes 4 MiB, so two of them fill the 8 MiB.
   */
  private final LruCache<String, Cover> covers = new LruCache<String, Cover>(8 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Cover cover) {
      // Only covers with a bitmap are put in the cache, so getBitmap is not null here.
      return cover.getBitmap().getByteCount();
    }
  };

  public final void register(FileRenderer renderer) {
    // contains compares with equals, so registering the same renderer twice keeps a single entry.
    if (!renderers.contains(renderer)) renderers.add(renderer);
  }

  public final boolean hasCover(FileType type) {
    return rendererFor(type) != null;
  }

  /**
   * A cover that could not be drawn comes back without a bitmap and is not kept.
   */
  public final void loadCover(final String path, final FileType type, final int width, final int height,
      final Function1<? super Cover, Unit> callback) {
    // The key holds both path and size, e.g. "/sdcard/a.pdf@200x300", so the same file at another
    // size is drawn and cached separately.
    final String key = path + "@" + width + "x" + height;
    Cover cached = covers.get(key);
    if (cached != null) {
      // A cache hit calls back at once on the caller's thread, not through the main handler.
      callback.invoke(cached);
      return;
    }
    final FileRenderer renderer = rendererFor(type);
    // With no renderer for the type the callback is never invoked, so only hasCover tells a caller
    // whether an answer will come.
    if (renderer == null) return;
    executor.execute(() -> {
      Bitmap bitmap = null;
      try {
        bitmap = renderer.render(new File(path), type, width, height);
      } catch (Throwable e) {
        Log.w("CoverCache", "no cover for " + path, e);
      }
      final Cover cover = new Cover(path, bitmap);
      // Failed renders are not cached, so a later request for the same key tries again.
      if (bitmap != null) covers.put(key, cover);
      mainHandler.post(() -> callback.invoke(cover));
    });
  }

  private FileRenderer rendererFor(FileType type) {
    for (FileRenderer renderer : renderers) {
      if (renderer.supports(type)) return renderer;
    }
    return null;
  }

  public static final class Cover {
    private final String path;
    private final Bitmap bitmap;

    public Cover(String path, Bitmap bitmap) {
      this.path = path;
      this.bitmap = bitmap;
    }

    public final String getPath() {
      return path;
    }

    public final Bitmap getBitmap() {
      return bitmap;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final synchronized CoverCache getInstance() {
      if (instance == null) {
        instance = new CoverCache();
      }
      return instance;
    }
  }
}
