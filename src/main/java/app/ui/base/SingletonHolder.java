/*
 * A stateless singleton whose private constructor leaves INSTANCE as the only object.
 */
package app.ui.base;

public final class SingletonHolder {
  public static final SingletonHolder INSTANCE = new SingletonHolder();

  private SingletonHolder() {
  }
}
