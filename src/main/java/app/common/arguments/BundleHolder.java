package app.common.arguments;

import android.os.Bundle;

/**
 * Anything that carries an arguments bundle, such as a fragment.
 */
public interface BundleHolder {
  Bundle getBundle();
}
