/*
 * A Kotlin property delegate that reads and writes one SharedPreferences key. The Java class held
 * by PrefType picks the typed getter and putter: Integer, Long, Float and Boolean each have their
 * own call, and any other class is treated as String. The default supplier runs on every read,
 * even when the key is stored.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A property kept in SharedPreferences under one key. Reads give the default until a value is
 * written.
 */
public final class PrefProperty implements ReadWriteProperty<Object, Object> {
  private final PrefType type;
  private final SharedPreferences preferences;
  private final String key;
  private final Function0<?> defaultValue;

  public PrefProperty(PrefType type, SharedPreferences preferences, String key, Function0<?> defaultValue) {
    this.type = type;
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public Object getValue(Object thisRef, KProperty<?> property) {
    Object value = defaultValue.invoke();
    // When nothing is stored, the default is returned uncast, so a null default for a String
    // preference comes back as null.
    if (!preferences.contains(key)) {
      return value;
    }
    Class<?> clazz = type.getType();
    // The default has to be an instance of the PrefType's class, because it is cast and unboxed
    // here before it is passed as the fallback.
    if (clazz == Integer.class) return preferences.getInt(key, (Integer) value);
    if (clazz == Long.class) return preferences.getLong(key, (Long) value);
    if (clazz == Float.class) return preferences.getFloat(key, (Float) value);
    if (clazz == Boolean.class) return preferences.getBoolean(key, (Boolean) value);
    return preferences.getString(key, (String) value);
  }

  @Override
  public void setValue(Object thisRef, KProperty<?> property, Object value) {
    SharedPreferences.Editor editor = preferences.edit();
    Class<?> clazz = type.getType();
    // Writes use the same class tests as reads, so a key written through this delegate is read
    // back with the matching getter.
    if (clazz == Integer.class) editor.putInt(key, (Integer) value);
    else if (clazz == Long.class) editor.putLong(key, (Long) value);
    else if (clazz == Float.class) editor.putFloat(key, (Float) value);
    else if (clazz == Boolean.class) editor.putBoolean(key, (Boolean) value);
    else editor.putString(key, (String) value);
    // apply updates the in-memory preferences at once, so a read right after this returns the new
    // value even before the disk write ends.
    editor.apply();
  }
}
