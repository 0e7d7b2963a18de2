package app.common.event;

import android.util.Log;

import kotlin.Pair;

/**
 * Usage events. No analytics service is bundled, so events go to the log under the tag "event".
 */
public interface EventLogger {
  void logEvent(String table, Pair<String, String>... params);

  final class DefaultImpls {
    public static void logEvent(EventLogger logger, String table, Pair<String, String>[] params) {
      StringBuilder text = new StringBuilder(table);
      for (Pair<String, String> param : params) {
        text.append(' ').append(param.getFirst()).append('=').append(param.getSecond());
      }
      Log.i("event", text.toString());
    }
  }
}
