package com.miretix.app.reader.read;

/**
 * The theme settings a ReadSettingsProvider hands out; DefaultThemeConfig is the one for providers
 * that have none of their own.
 */
public abstract class ThemeConfig {
    public static final class DefaultThemeConfig extends ThemeConfig {
        public static final DefaultThemeConfig INSTANCE = new DefaultThemeConfig();

        private DefaultThemeConfig() {
        }
    }
}
