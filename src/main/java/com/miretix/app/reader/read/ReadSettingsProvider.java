/*
 * DefaultImpls gives the fallback behaviour: getThemeConfig returns the default theme config.
 * getFont ignores its index and returns the same system font name with a null typeface for every
 * value.
 */
package com.miretix.app.reader.read;

import android.graphics.Typeface;

import com.miretix.reader.pdf.R;

import kotlin.Pair;

public interface ReadSettingsProvider {

    public static final class DefaultImpls {
        public static ThemeConfig getThemeConfig(ReadSettingsProvider readSettingsProvider) {
            return ThemeConfig.DefaultThemeConfig.INSTANCE;
        }

        // Only the system font is offered: its name and no typeface.
        public static Pair<String, Typeface> getFont(ReadSettingsProvider readSettingsProvider, int i) {
            String string = lib.core.common.BaseApp.Companion.getContext().getString(R.string.font_system);
            return new Pair<String, Typeface>(string, null);
        }
    }

}
