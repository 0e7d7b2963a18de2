/*
 * Gives any holder of a host context and activity two helpers: one turns a colour resource into a
 * colour value, the other colours the host activity's status bar.
 */
package app.common.component;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public interface ContextOwner {
  Context getHostContext();

  FragmentActivity getHostActivity();

  final class DefaultImpls {
    /**
     * The colour comes from the host context, so it follows that context's resources.
     */
    public static int resolveColor(ContextOwner owner, int colorRes) {
      return ContextCompat.getColor(owner.getHostContext(), colorRes);
    }

    /**
     * Colours the status bar of the host activity; does nothing without one.
     */
    public static void applyWindowColor(ContextOwner owner, int color) {
      FragmentActivity activity = owner.getHostActivity();
      if (activity != null) {
        activity.getWindow().setStatusBarColor(color);
      }
    }
  }
}
