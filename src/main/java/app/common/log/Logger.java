/*
 * Logs through android.util.Log for any class that supplies a tag. The static helpers take the
 * logger as an argument. logDebug and logError fill in the logger's own tag. Each level method
 * writes only while isLogEnabled returns true.
 */
package app.common.log;

import android.util.Log;

public interface Logger {
  String getTAG();

  boolean isLogEnabled();

  void debug(String tag, String text);

  void info(String tag, String text);

  void warn(String tag, String text);

  void error(String tag, String text, Throwable e);

  final class DefaultImpls {
    /**
     * Logging stays on for every logger that keeps this default, so overriding isLogEnabled is how
     * a logger silences all four levels.
     */
    public static boolean isLogEnabled(Logger logger) {
      return true;
    }

    public static void logDebug(Logger logger, String text) {
      logger.debug(logger.getTAG(), text);
    }

    public static void logError(Logger logger, String text, Throwable e) {
      logger.error(logger.getTAG(), text, e);
    }

    public static void debug(Logger logger, String tag, String text) {
      if (logger.isLogEnabled()) Log.d(tag, text);
    }

    public static void info(Logger logger, String tag, String text) {
      if (logger.isLogEnabled()) Log.i(tag, text);
    }

    public static void warn(Logger logger, String tag, String text) {
      if (logger.isLogEnabled()) Log.w(tag, text);
    }

    public static void error(Logger logger, String tag, String text, Throwable e) {
      if (logger.isLogEnabled()) Log.e(tag, text, e);
    }
  }
}
