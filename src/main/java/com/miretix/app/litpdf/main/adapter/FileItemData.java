/*
 * Immutable row model for the file list, holding a row type (0 title, 1 file, 2 loading), a text,
 * a favorite flag and an optional file. The companion factories build each kind: ofFile makes type
 * 1 rows with an empty title, while ofTitle and ofLoading make rows with no file and favorite
 * false. Value equality and hashing over all four fields make two rows built from the same data
 * compare equal.
 */
package com.miretix.app.litpdf.main.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.file.type.FileItem;

public final class FileItemData {
  public static final Companion Companion = new Companion(null);
  
  /**
   * Row kind, which the adapter also uses as its view type: 0 title, 1 file, 2 loading.
   */
  private final int type;
  
  private final String title;
  
  private final boolean favorite;
  
  private final FileItem file;
  
  public FileItemData(int type, String title, boolean favorite, FileItem file) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    this.type = type;
    this.title = title;
    this.favorite = favorite;
    this.file = file;
  }
  
  // Applies default values for the arguments whose bits are set in the mask.
  public FileItemData(int type, String title, boolean favorite, FileItem file, int mask, DefaultConstructorMarker marker) {
    // Mask bits map to the parameters after the first: 2 title, 4 favorite, 8 file. For example,
    // mask 12 (4 + 8) keeps the title but forces favorite to false and file to null.
    this(type, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? false : favorite, (mask & 8) != 0 ? null : file);
  }
  
  public final boolean isFavorite() {
    return this.favorite;
  }
  
  public final FileItem getFile() {
    return this.file;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  public final int getType() {
    return this.type;
  }
  
  // Title (0) and loading (1 excluded, 2) rows carry no file.
  public final boolean isNonFile() {
    int type = this.type;
    return type == 0 || type == 2;
  }
  
  @Override
  public boolean equals(Object other) {
    // Identity gives true at once; otherwise the other object must be a FileItemData matching on
    // all four fields, and anything else, null included, gives false.
    if (this != other) {
      if (other instanceof FileItemData) {
        FileItemData data = (FileItemData) other;
        if (this.type == data.type && Intrinsics.areEqual(this.title, data.title) && this.favorite == data.favorite
                && Intrinsics.areEqual(this.file, data.file)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() {
    // Combines the fields as ((type*31 + title)*31 + favorite)*31 + file. For example, type 1,
    // title "a" (hash 97), favorite true and no file give ((31 + 97)*31 + 1)*31 + 0 = 123039.
    int result = this.type * 31;
    String title = this.title;
    result = (result + (title != null ? title.hashCode() : 0)) * 31;
    result = (result + (this.favorite ? 1 : 0)) * 31;
    FileItem file = this.file;
    return result + (file != null ? file.hashCode() : 0);
  }
  
  @Override
  public String toString() {
    return "FileItemData(type=" + this.type + ", title=" + this.title + ", favorite=" + this.favorite + ", file=" + this.file + ")";
  }
  
  public static final class Companion {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
    
    // Applies the default value of favorite when bit 2 of the mask is set.
    public static FileItemData ofFile$default(Companion companion, FileItem file, boolean favorite, int mask, Object unused) {
      return companion.ofFile(file, (mask & 2) != 0 ? false : favorite);
    }
    
    public final FileItemData ofFile(FileItem file, boolean favorite) {
      Intrinsics.checkParameterIsNotNull(file, "file");
      // File rows carry an empty title; the view holders show the file's own name instead.
      return new FileItemData(1, "", favorite, file);
    }
    
    public final FileItemData ofLoading(String loadText) {
      Intrinsics.checkParameterIsNotNull(loadText, "loadText");
      return new FileItemData(2, loadText, false, null, 12, null);
    }
    
    public final FileItemData ofTitle(String title) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      return new FileItemData(0, title, false, null, 12, null);
    }
  }
}
