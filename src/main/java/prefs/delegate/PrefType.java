package prefs.delegate;

/**
 * The stored type of a preference: Integer, Long, Float, Boolean or String.
 */
public final class PrefType {
  private final Class<?> type;

  public PrefType(Class<?> type) {
    this.type = type;
  }

  public final Class<?> getType() {
    return type;
  }
}
