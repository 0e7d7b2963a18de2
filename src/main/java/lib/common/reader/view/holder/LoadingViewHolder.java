/*
 * Builds the loading row in code, without a layout file: a centred LinearLayout holding a
 * ProgressBar and then a TextView side by side. The factory keeps a reference to the text view, so
 * bind can change the message without looking the view up. Code that calls the constructor
 * directly has to pass the layout together with the text view it contains.
 */
package lib.common.reader.view.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.reader.pdf.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The row shown while a search runs: a spinner and its text.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
  public static final Companion Companion = new Companion(null);
  private final TextView textView;

  public LoadingViewHolder(LinearLayout layout, TextView textView) {
    super(layout);
    this.textView = textView;
  }

  public final void bind(String text) {
    textView.setText(text);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final LoadingViewHolder create(Context context, ViewGroup parent) {
      LinearLayout layout = new LinearLayout(context);
      // RecyclerView.LayoutParams because the row is handed straight to a RecyclerView; it spans
      // the full width and is as tall as its content.
      layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      layout.setGravity(Gravity.CENTER);
      // The spinner is a square whose side is the icon_button dimension, e.g. 48 by 48 pixels when
      // that dimension resolves to 48px.
      int size = context.getResources().getDimensionPixelSize(R.dimen.icon_button);
      layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
      TextView textView = new TextView(context);
      textView.setTextColor(context.getColor(R.color.color_dark));
      layout.addView(textView);
      return new LoadingViewHolder(layout, textView);
    }
  }
}
