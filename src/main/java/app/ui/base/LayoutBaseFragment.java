/*
 * Passes a layout resource to BaseFragment and clears its view cache when the view is destroyed.
 */
package app.ui.base;

public abstract class LayoutBaseFragment extends BaseFragment {
  public LayoutBaseFragment(int layoutRes) {
    super(layoutRes);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }
}
