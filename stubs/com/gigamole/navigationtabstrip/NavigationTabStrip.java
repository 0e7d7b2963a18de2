// Stands in for the NavigationTabStrip library's view (no registry serves it): a plain row of tab
// titles with a strip under the active one.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint();
    private String[] titles = new String[0];
    private int activeColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int tabIndex;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    // The titles come from android:entries="@array/..." in the layout.
    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
        if (entries != 0) {
            titles = getResources().getStringArray(entries);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        stripPaint.setColor(Color.BLACK);
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    public void setStripColor(int color) {
        stripPaint.setColor(color);
        invalidate();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Selects a tab and tells the listener. Without force, picking the current tab does nothing.
     */
    public void setTabIndex(int index, boolean force) {
        if (index < 0 || index >= titles.length || (!force && index == tabIndex)) {
            return;
        }
        tabIndex = index;
        invalidate();
        // This stub calls both listener methods at once. The library's strip animates to the new
        // tab, calling onStartTabSelected as the animation starts and onEndTabSelected when it
        // ends.
        if (listener != null) {
            listener.onStartTabSelected(titles[index], index);
            listener.onEndTabSelected(titles[index], index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(48), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        float textY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == tabIndex ? activeColor : inactiveColor);
            canvas.drawText(titles[i], tabWidth * (i + 0.5f), textY, textPaint);
        }
        float left = tabWidth * tabIndex;
        canvas.drawRect(left, getHeight() - dp(3), left + tabWidth, getHeight(), stripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            performClick();
            int index = (int) (event.getX() * titles.length / getWidth());
            setTabIndex(Math.max(0, Math.min(index, titles.length - 1)), false);
        }
        return true;
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
