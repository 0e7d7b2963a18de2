/*
 * Fixed colour sets for the reader, one per theme, each given as six ARGB ints in the order panel,
 * text, icon, background, active, inactive. ReadSettingModel stores a theme by its constant name
 * and reads it back with valueOf, so renaming a constant breaks reading back a choice saved under
 * the old name.
 */
package com.miretix.app.reader.read.theme;

/**
 * The reading themes: colours of the panels, their text and icons, the page background, and the
 * active and inactive tabs of the side bar.
 */
public enum ReadTheme {
    /**
     * Every argument is an 0xAARRGGBB int whose alpha byte is FF, so each colour is fully opaque.
     */
    WhiteTheme(0xFFFFFFFF, 0xFF212121, 0xFF424242, 0xFFF5F5F5, 0xFF1E88E5, 0xFF9E9E9E),
    GreenTheme(0xFFDCEDC8, 0xFF1B5E20, 0xFF33691E, 0xFFC5E1A5, 0xFF388E3C, 0xFF8BAF7A),
    YellowTheme(0xFFFFF3C4, 0xFF4E342E, 0xFF5D4037, 0xFFF5E6B0, 0xFFEF6C00, 0xFFA1887F),
    /**
     * The arguments' order has to match the constructor's parameters: swapping two, such as text
     * and icon, still compiles but swaps those colours on screen.
     */
    DarkTheme(0xFF212121, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF121212, 0xFF64B5F6, 0xFF757575);

    private final int panelColor;
    private final int textColor;
    private final int iconColor;
    private final int backgroundColor;
    private final int activeColor;
    private final int inactiveColor;

    ReadTheme(int panelColor, int textColor, int iconColor, int backgroundColor, int activeColor, int inactiveColor) {
        this.panelColor = panelColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.backgroundColor = backgroundColor;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    public final int getPanelColor() {
        return this.panelColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getIconColor() {
        return this.iconColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getActiveColor() {
        return this.activeColor;
    }

    public final int getInactiveColor() {
        return this.inactiveColor;
    }
}
