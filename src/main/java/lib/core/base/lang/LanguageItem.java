package lib.core.base.lang;

import java.util.Locale;

/**
 * A language the reader offers; System follows the device's language.
 */
public enum LanguageItem {
    System(""),
    English("en"),
    German("de"),
    French("fr"),
    Spanish("es"),
    Chinese("zh");

    private final String tag;

    LanguageItem(String tag) {
        this.tag = tag;
    }

    /**
     * The language's name in that language, e.g. "Deutsch"; System gives "System".
     */
    public final String getDisplayName() {
        if (this.tag.length() == 0) {
            return "System";
        }
        Locale locale = Locale.forLanguageTag(this.tag);
        return locale.getDisplayName(locale);
    }
}
