package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import lib.core.common.BaseApp;

/**
 * Base of the settings classes: each one keeps its values in its own preferences file.
 */
public abstract class PrefsBase {
  private final String prefName;

  public PrefsBase(String prefName) {
    this.prefName = prefName;
  }

  public static SharedPreferences getPreferences(PrefsBase prefs) {
    return BaseApp.Companion.getContext().getSharedPreferences(prefs.prefName, Context.MODE_PRIVATE);
  }
}
