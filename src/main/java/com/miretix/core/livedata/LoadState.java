package com.miretix.core.livedata;

/**
 * The state of a background load: running, finished, or failed.
 */
public enum LoadState {
  Loading, Done, Error;

  public final boolean isLoading() {
    return this == Loading;
  }

  public final boolean isDone() {
    return this == Done;
  }

  public final boolean isError() {
    return this == Error;
  }
}
