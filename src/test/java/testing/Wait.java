package testing;

import android.app.Activity;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while the app's background threads work. */
public final class Wait {
  private Wait() {
  }

  public static void idle() {
    shadowOf(getMainLooper()).idle();
  }

  /** Idles until the condition holds; fails after ten seconds. */
  public static void until(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    idle();
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      idle();
    }
  }

  /** Answers the activity's last permission request as a user who allows it. */
  public static void grantRequested(Activity activity) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[request.requestedPermissions.length]);
    idle();
  }
}
