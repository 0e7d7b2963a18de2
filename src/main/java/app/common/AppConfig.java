package app.common;

/**
 * Fixed values of the app. The folder name is the app's own folder on external storage.
 */
public final class AppConfig {
  public static final AppConfig INSTANCE = new AppConfig();

  private AppConfig() {
  }

  public final String getFolderName() {
    return "LitPDF";
  }
}
