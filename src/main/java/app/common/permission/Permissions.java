/*
 * Lists the runtime permissions the app asks for, each mapping to the manifest names that are
 * requested together.
 */
package app.common.permission;

import android.Manifest;

public final class Permissions {
  private Permissions() {
  }

  public enum Permission {
    EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String[] names;

    Permission(String... names) {
      this.names = names;
    }

    public final String[] getNames() {
      return names;
    }
  }
}
