/*
 * Runs blocks on the main thread after a delay and logs failures instead of throwing them.
 * postDelayed hands the block to one shared main-looper handler. The handler later calls runSafely
 * on the runner, so a runner's own runSafely also governs its delayed blocks.
 */
package app.common.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MainThreadRunner {
  void postDelayed(long delay, Function0<Unit> block);

  void runSafely(Function0<Unit> block);

  final class DefaultImpls {
    /**
     * One handler serves every runner.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(final MainThreadRunner runner, long delay, final Function0<Unit> block) {
      handler.postDelayed(() -> runner.runSafely(block), delay);
    }

    /**
     * A failure of the block is logged instead of reaching the caller.
     */
    public static void runSafely(MainThreadRunner runner, Function0<Unit> block) {
      try {
        block.invoke();
      } catch (Throwable e) {
        Log.e("MainThreadRunner", "task failed", e);
      }
    }
  }
}
