package app.common.component;

import android.os.Bundle;

import app.common.arguments.BundleHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public interface ArgumentsOwner extends BundleHolder {

  final class DefaultImpls {
    /**
     * Reads the named boolean from the holder's bundle on each access; a missing bundle or key
     * gives the default.
     */
    public static ReadOnlyProperty<BundleHolder, Boolean> observeBoolean(ArgumentsOwner owner, final String name,
        final boolean defaultValue) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return new ReadOnlyProperty<BundleHolder, Boolean>() {
        @Override
        public Boolean getValue(BundleHolder thisRef, KProperty<?> property) {
          Bundle bundle = thisRef.getBundle();
          return bundle != null ? bundle.getBoolean(name, defaultValue) : defaultValue;
        }
      };
    }
  }
}
