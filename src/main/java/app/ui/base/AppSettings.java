/*
 * Keeps app settings in a preference store through PrefProperty delegates, each tied to a string
 * key and a Function0 that supplies its default value. The static delegates array holds Kotlin
 * property references, and each getter or setter passes the one at its index as the property
 * metadata. Paths builds default folder paths under external storage, and some of those paths
 * become preference defaults when an instance is constructed. setInstance must run before
 * Paths.getAppInstance, which throws while no instance is stored.
 */
package app.ui.base;

import android.os.Environment;

import app.common.AppConfig;
import app.common.prefs.PrefsBase;

import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;

import java.io.File;

import prefs.delegate.PrefProperty;
import prefs.delegate.PrefType;

/**
 * Subclasses pass the preference file name to the constructor. Java runs the PrefsBase constructor
 * before any field initializer or instance block below, so each getPreferences(this) call works on
 * an already constructed PrefsBase.
 */
public abstract class AppSettings extends PrefsBase {
  //region Properties
  static final KProperty[] delegates = new KProperty[]{
      Reflection.mutableProperty1(
          new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "versionCodeForFirstInstall",
              "getVersionCodeForFirstInstall()I")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "isFirstOpenApp",
          "isFirstOpenApp()Z")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "mainFolderPagePath",
          "getMainFolderPagePath()Ljava/lang/String;")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "pdf2ImgResultPath",
          "getPdf2ImgResultPath()Ljava/lang/String;")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "img2PdfResultPath",
          "getImg2PdfResultPath()Ljava/lang/String;")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "hasQualityItemSubmit",
          "getHasQualityItemSubmit()Z")),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "qualityItemShowTimes",
          "getQualityItemShowTimes()I"))
  };

  private final  String versionCodeKey = "version_code_for_first_install";
  /**
   * Holds an Integer under version_code_for_first_install. Its default 0 is wrapped in a
   * Function0, so PrefProperty gets it by invoking the supplier, not as a plain value.
   */
  private final  ReadWriteProperty versionCodePref = new PrefProperty(
      new PrefType(Integer.class),
      PrefsBase.getPreferences(this),
      versionCodeKey, new FirstInstallCodeDefault(0));

  {
    new PrefProperty(
        new PrefType(Boolean.class),
        PrefsBase.getPreferences(this),
        "first_open_app", new FirstOpenDefault(true));
  }

  /**
   * The default path is read from Environment once, when the object is constructed. A later change
   * of storage root is not reflected in this default.
   */
  private final  ReadWriteProperty mainFolderPagePathPref = new PrefProperty(
      new PrefType(String.class),
      PrefsBase.getPreferences(this),
      "main_folder_page_path", new MainFolderDefault(Environment.getExternalStorageDirectory().getAbsolutePath()));

  {
    // The static paths field is initialized with the class, before any instance exists, so these
    // path defaults can already be computed here.
    new PrefProperty(
        new PrefType(String.class),
        PrefsBase.getPreferences(this),
        "pdf2img_result_path", new Pdf2ImgPathDefault(paths.getPdf2ImgPath()));
    new PrefProperty(new PrefType(String.class),
        PrefsBase.getPreferences(this),
        "img2pdf_result_path", new Img2PdfPathDefault(paths.getImg2PdfPath()));
    new PrefProperty(new PrefType(Boolean.class),
        PrefsBase.getPreferences(this),
        "quality_rate_show", new QualityRateShownDefault(false));
    new PrefProperty(new PrefType(Integer.class),
        PrefsBase.getPreferences(this),
        "quality_rate_show_times", new QualityRateTimesDefault(0));
  }
  //endregion


  //region Public properties
  public static final Paths paths = new Paths();
  private static AppSettings instance;

  public final int getVersionCodeForFirstInstall() {
    // delegates[0] is the reference to versionCodeForFirstInstall. The stored value is cast
    // through Number and unboxed to int.
    return ((Number) versionCodePref.getValue(AppSettings.this, delegates[0])).intValue();
  }

  public final void setVersionCodeForFirstInstall(int versionCode) {
    // The int is boxed before it is written, because ReadWriteProperty.setValue takes an Object.
    versionCodePref.setValue(AppSettings.this, delegates[0], Integer.valueOf(versionCode));
  }

  public final void setMainFolderPagePath(String path) {
    // Index 2 must match the position of mainFolderPagePath in delegates. Reordering that array
    // without updating these indices would pass the wrong property metadata.
    mainFolderPagePathPref.setValue(AppSettings.this, delegates[2], path);
  }

  public final String getMainFolderPagePath() {
    return (String) mainFolderPagePathPref.getValue(AppSettings.this, delegates[2]);
  }

  /**
   * Overwrites the shared static reference, so the last instance to call this is the one
   * Paths.getAppInstance returns.
   */
  public final void setInstance() {
    instance = this;
  }

  public static final class Paths {
    /**
     * Only builds the path, external storage root plus the folder name from AppConfig. No
     * directory is created on disk.
     */
    private final File getAppFolder() {
      File externalStorageDirectory = Environment.getExternalStorageDirectory();
      return new File(externalStorageDirectory, AppConfig.INSTANCE.getFolderName());
    }

    /**
     * For example, with a storage root of /sdcard and a folder name of Docs, this returns
     * /sdcard/Docs/pdf2img.
     */
    public final String getPdf2ImgPath() {
      File folder = new File(getAppFolder(), "pdf2img");
      return folder.getAbsolutePath();
    }

    public final String getImg2PdfPath() {
      File folder = new File(getAppFolder(), "img2pdf");
      return folder.getAbsolutePath();
    }

    public final AppSettings getAppInstance() {
      AppSettings settings = AppSettings.getInstance();
      if (settings == null) {
        // throwUninitializedPropertyAccessException always throws, so the throw after it only
        // satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("_instance");
        throw null;
      }
      return settings;
    }
  }
  //endregion

  public static final AppSettings getInstance() {
    // Returns null until setInstance has been called.
    return instance;
  }

  public AppSettings(String prefName) {
    super(prefName);
  }

  //region Internal
  private static final class FirstInstallCodeDefault extends Lambda implements Function0 {
    /**
     * super(0) declares a Kotlin lambda of arity zero. The seven default classes below differ only
     * in name, and each stores one value at construction.
     */
    FirstInstallCodeDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      // Returns the same captured object on every call. No new default is computed when it is
      // invoked.
      return value;
    }

    final Object value;
  }

  private static final class FirstOpenDefault extends Lambda implements Function0 {
    FirstOpenDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }

  private static final class MainFolderDefault extends Lambda implements Function0 {
    MainFolderDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }

  private static final class Pdf2ImgPathDefault extends Lambda implements Function0 {
    Pdf2ImgPathDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }

  private static final class Img2PdfPathDefault extends Lambda implements Function0 {
    Img2PdfPathDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }

  private static final class QualityRateShownDefault extends Lambda implements Function0 {
    QualityRateShownDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }

  private static final class QualityRateTimesDefault extends Lambda implements Function0 {
    QualityRateTimesDefault(Object value) {
      super(0);
      this.value = value;
    }

    @Override
    public Object invoke() {
      return value;
    }

    final Object value;
  }
  //endregion
}
