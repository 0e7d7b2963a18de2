package com.miretix.app.reader.read.data;

import kotlin.collections.ArraysKt;

import java.util.List;

/**
 * The kind of book being read, with the page-turn styles it offers.
 */
public enum ReadStatus {
    Pdf(new StyleOption[]{StyleOption.Horizontal, StyleOption.Vertical});

    private final List<StyleOption> styleOptions;

    ReadStatus(StyleOption[] styleOptions) {
        this.styleOptions = ArraysKt.asList(styleOptions);
    }

    public final List<StyleOption> getStyleOptions() {
        return this.styleOptions;
    }
}
