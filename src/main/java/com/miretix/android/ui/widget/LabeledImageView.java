package com.miretix.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miretix.reader.pdf.R;

/**
 * An icon button whose art is a placeholder shape: it writes its content description as its word
 * in the bottom padding, under the shape.
 */
public final class LabeledImageView extends ImageView {
  private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public LabeledImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    wordPaint.setTextAlign(Paint.Align.CENTER);
    wordPaint.setColor(context.getColor(R.color.color_text));
  }

  public final void setWordColor(int color) {
    wordPaint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String word = getContentDescription().toString();
    wordPaint.setTextSize(getPaddingBottom() * 0.75f);
    float width = wordPaint.measureText(word);
    if (width > getWidth()) wordPaint.setTextSize(wordPaint.getTextSize() * getWidth() / width);
    canvas.drawText(word, getWidth() / 2f, getHeight() - wordPaint.descent(), wordPaint);
  }
}
