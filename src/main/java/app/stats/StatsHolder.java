package app.stats;

import android.content.SharedPreferences;

import app.common.prefs.PrefsBase;

/**
 * Usage facts kept in preferences: the first-start search question, the stored search settings,
 * how many files were opened and whether the rate prompt was shown.
 */
public final class StatsHolder extends PrefsBase {
  public static final StatsHolder INSTANCE = new StatsHolder();

  private StatsHolder() {
    super("stats");
  }

  private SharedPreferences prefs() {
    return PrefsBase.getPreferences(this);
  }

  public final boolean isLeadAsked() {
    return prefs().getBoolean("lead_asked", false);
  }

  public final void setLeadAsked(boolean asked) {
    prefs().edit().putBoolean("lead_asked", asked).apply();
  }

  /**
   * Whether the list searches when it opens; set once a search ran, and by the settings screen.
   */
  public final boolean isLeadSearchRequested() {
    return prefs().getBoolean("lead_search", false);
  }

  public final void setLeadSearchDone(boolean done) {
    prefs().edit().putBoolean("lead_search", done).apply();
  }

  /**
   * When true, an opening list keeps the results it has instead of searching again.
   */
  public final boolean isSearchDisabled() {
    return prefs().getBoolean("search_disabled", false);
  }

  public final void setSearchDisabled(boolean disabled) {
    prefs().edit().putBoolean("search_disabled", disabled).apply();
  }

  public final int getOpenCount() {
    return prefs().getInt("open_count", 0);
  }

  public final void setOpenCount(int count) {
    prefs().edit().putInt("open_count", count).apply();
  }

  public final boolean isRatePrompted() {
    return prefs().getBoolean("rate_prompted", false);
  }

  public final void setRatePrompted(boolean prompted) {
    prefs().edit().putBoolean("rate_prompted", prompted).apply();
  }
}
