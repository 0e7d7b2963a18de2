package app.reader.watcher;

import app.stats.StatsHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Counts the files opened from the lists; the rate prompt reads the count.
 */
public final class FileWatcher {
  public static final Companion Companion = new Companion(null);
  private static FileWatcher instance;

  private FileWatcher() {
  }

  public final void onFileOpened() {
    StatsHolder.INSTANCE.setOpenCount(StatsHolder.INSTANCE.getOpenCount() + 1);
  }

  /**
   * Nothing runs between two opens, so there is nothing to release.
   */
  public final void stop() {
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final FileWatcher getInstance() {
      if (instance == null) {
        instance = new FileWatcher();
      }
      return instance;
    }
  }
}
