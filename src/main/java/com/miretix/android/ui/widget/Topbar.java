/*
 * Builds a horizontal top bar from two child views made in code: a LabeledImageView back button on
 * the left and a single-line title that takes the remaining width. The back button stays hidden
 * until setBackListener is called. setColors recolours the panel, the title, the icon tint and the
 * button's word together, so that all of them follow one theme.
 */
package com.miretix.android.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretix.reader.pdf.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen's top bar: a back button, shown once a back listener is set, and the title. The title
 * may come from android:text in the layout.
 */
public final class Topbar extends LinearLayout {
  private final LabeledImageView backView;
  private final TextView titleView;

  public Topbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    backView = new LabeledImageView(context, null);
    // A quarter of the button size on every side. LabeledImageView sizes its word at 0.75 of the
    // bottom padding, so a 48px button gets 12px padding and 9px text.
    int padding = getResources().getDimensionPixelSize(R.dimen.icon_button) / 4;
    backView.setPadding(padding, padding, padding, padding);
    backView.setImageResource(R.drawable.ic_back);
    backView.setContentDescription(context.getString(R.string.desc_back));
    // Hidden until setBackListener is called; nothing shown here hides it again.
    backView.setVisibility(GONE);
    addView(backView, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.icon_button), LayoutParams.MATCH_PARENT));
    titleView = new TextView(context);
    titleView.setTextSize(18);
    titleView.setSingleLine(true);
    titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.icon_button) / 3, 0, 0, 0);
    // Zero width with weight 1 lets the title fill whatever the back button leaves.
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    // Only a resource reference such as @string/... yields an id; a literal text gives 0 and
    // leaves the title empty.
    int textRes = attrs != null ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0) : 0;
    if (textRes != 0) setTitle(textRes);
  }

  public final void setTitle(int titleRes) {
    titleView.setText(titleRes);
  }

  public final void setTitle(String title) {
    titleView.setText(title);
  }

  public final CharSequence getTitle() {
    return titleView.getText();
  }

  public final void setColors(int panelColor, int textColor, int iconColor) {
    setBackgroundColor(panelColor);
    titleView.setTextColor(textColor);
    // SRC_IN replaces the icon's colours with iconColor but keeps its shape.
    backView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
    backView.setWordColor(textColor);
  }

  public final void setBackListener(final Function1<? super View, Unit> listener) {
    backView.setVisibility(VISIBLE);
    // Adapts the Kotlin function to OnClickListener; its Unit result is dropped.
    backView.setOnClickListener(listener::invoke);
  }
}
