package app.common.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.component.ContextOwner;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PermissionOwner extends ContextOwner {
  boolean hasPermission(Permissions.Permission permission);

  Map<Integer, PermissionCallback> getPermissionCallbacks();

  void showAlert(int title, int message);

  /**
   * A pending request: the block runs once the permission is granted, the alert texts explain a
   * refusal.
   */
  final class PermissionCallback {
    private final int titleRes;
    private final int messageRes;
    private final Function0<Unit> block;

    public PermissionCallback(int titleRes, int messageRes, Function0<Unit> block) {
      this.titleRes = titleRes;
      this.messageRes = messageRes;
      this.block = block;
    }
  }

  final class DefaultImpls {
    public static boolean hasPermission(PermissionOwner owner, Permissions.Permission permission) {
      for (String name : permission.getNames()) {
        if (ContextCompat.checkSelfPermission(owner.getHostContext(), name) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
      return true;
    }

    /**
     * Runs the block at once when the permission is held; otherwise asks the user and keeps the
     * block under a free request code until the answer arrives.
     */
    public static void requestPermission(PermissionOwner owner, Permissions.Permission permission, int titleRes,
        int messageRes, Function0<Unit> block) {
      if (owner.hasPermission(permission)) {
        block.invoke();
        return;
      }
      Map<Integer, PermissionCallback> callbacks = owner.getPermissionCallbacks();
      int requestCode = 100;
      while (callbacks.containsKey(requestCode)) {
        requestCode++;
      }
      callbacks.put(requestCode, new PermissionCallback(titleRes, messageRes, block));
      ActivityCompat.requestPermissions(owner.getHostActivity(), permission.getNames(), requestCode);
    }

    /**
     * Returns false for a request code this owner did not make. A refusal shows the alert.
     */
    public static boolean handlePermissionResult(PermissionOwner owner, int requestCode, String[] permissions,
        int[] grantResults) {
      PermissionCallback callback = owner.getPermissionCallbacks().remove(requestCode);
      if (callback == null) {
        return false;
      }
      boolean granted = grantResults.length > 0;
      for (int result : grantResults) {
        granted &= result == PackageManager.PERMISSION_GRANTED;
      }
      if (granted) {
        callback.block.invoke();
      } else {
        owner.showAlert(callback.titleRes, callback.messageRes);
      }
      return true;
    }
  }
}
