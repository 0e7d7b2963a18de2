/*
 * Activity base that offers a rating prompt and switches bar colors between a dark and a light
 * theme. Showing the prompt, confirming it and cancelling it each log an event. Confirming tries
 * to open the store page for a fixed package name and shows a toast if that fails.
 */
package app.ui.base;

import com.miretix.app.com.reside.MarketUtils;
import com.miretix.reader.pdf.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class RateLeadActivity extends BaseActivity {
  public RateLeadActivity(int layoutRes) {
    super(layoutRes);
  }

  public final void showRateDialog() {
    logEvent("rate_lead_dialog_show", new Pair[0]);
    String detail = getString(R.string.rate_lead_detail);
    // A title resource of 0 is passed, and the detail text is resolved to a string first. The yes
    // and no button labels go along with RateLeadListener.
    showMessageDialog(0, detail, R.string.reside_rate, R.string.rate_no_thank, new RateLeadListener());
  }

  public final void updateColorTheme(boolean isDark) {
    if (isDark) setBarColors(R.color.color_transparent, R.color.color_dark);
    else setBarColors(R.color.transparent_dark, R.color.transparent_dark);
  }


  private final class RateLeadListener extends Lambda implements Function1 {
    RateLeadListener() {
      super(1);
    }

    @Override
    public Object invoke(Object value) {
      // The dialog reports the user's choice as a boxed Boolean, which is unboxed here.
      this.onChoice(((Boolean) value).booleanValue());
      return Unit.INSTANCE;
    }

    public final void onChoice(boolean yes) {
      if (yes) {
        logEvent("rate_lead_dialog_confirm", new Pair[0]);
        // Falls back to a message when the store page cannot be opened
        if (!MarketUtils.openMarket(RateLeadActivity.this, "com.miretix.reader.pdf")) showToast(R.string.rate_open_gp_fail);
      } else logEvent("rate_lead_dialog_cancel", new Pair[0]);
    }
  }
}
