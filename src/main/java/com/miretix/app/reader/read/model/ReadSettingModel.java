/*
 * Holds the reader's theme and language as LiveData. Both start from the "read_settings"
 * preferences and are written back on every change. Each setter stores the constant's name first
 * and then publishes it, so the saved value and what observers see agree. On the next start the
 * stored name is turned back into its constant with valueOf.
 */
package com.miretix.app.reader.read.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miretix.app.reader.read.theme.ReadTheme;

import lib.core.base.lang.LanguageItem;
import lib.core.common.BaseApp;

/**
 * The reader's theme and language, kept across starts.
 */
public final class ReadSettingModel extends ViewModel {
    /**
     * The context comes from BaseApp, which sets it in its onCreate, so this model needs the
     * application's onCreate to have run first.
     */
    private final SharedPreferences prefs = BaseApp.Companion.getContext().getSharedPreferences("read_settings", Context.MODE_PRIVATE);
    private final MutableLiveData<ReadTheme> readTheme =
            new MutableLiveData<>(ReadTheme.valueOf(prefs.getString("theme", ReadTheme.WhiteTheme.name())));
    private final MutableLiveData<LanguageItem> language =
            new MutableLiveData<>(LanguageItem.valueOf(prefs.getString("language", LanguageItem.System.name())));

    public final LiveData<ReadTheme> getReadTheme() {
        return this.readTheme;
    }

    public final void setReadTheme(ReadTheme theme) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // setValue then notifies observers synchronously and has to be called on the main thread.
        this.prefs.edit().putString("theme", theme.name()).apply();
        this.readTheme.setValue(theme);
    }

    public final LiveData<LanguageItem> getLanguageLive() {
        return this.language;
    }

    public final void setLanguage(LanguageItem item) {
        this.prefs.edit().putString("language", item.name()).apply();
        this.language.setValue(item);
    }
}
