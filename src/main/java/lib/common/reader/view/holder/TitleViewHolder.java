/*
 * Builds a group header row in code as a single bold TextView. That TextView is itself the item
 * view, so bind sets its text directly.
 */
package lib.common.reader.view.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.reader.pdf.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A header row: the title of the group below it.
 */
public final class TitleViewHolder extends RecyclerView.ViewHolder {
  public static final Companion Companion = new Companion(null);
  private final TextView titleView;

  public TitleViewHolder(TextView titleView) {
    super(titleView);
    this.titleView = titleView;
  }

  public final void bind(String title) {
    titleView.setText(title);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final TitleViewHolder create(Context context, ViewGroup parent) {
      TextView view = new TextView(context);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // The padding is a quarter of icon_button, with the left side doubled: an icon_button of
      // 48px gives 24px on the left and 12px on the top, right and bottom.
      int padding = context.getResources().getDimensionPixelSize(R.dimen.icon_button) / 4;
      view.setPadding(padding * 2, padding, padding, padding);
      view.setTypeface(Typeface.DEFAULT_BOLD);
      view.setTextColor(context.getColor(R.color.color_dark));
      return new TitleViewHolder(view);
    }
  }
}
