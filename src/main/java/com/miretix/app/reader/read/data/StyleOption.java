package com.miretix.app.reader.read.data;

import com.miretix.reader.pdf.R;

/**
 * How pages are turned: page by page with horizontal swipes, or with vertical swipes.
 */
public enum StyleOption {
    Horizontal(R.string.style_horizontal),
    Vertical(R.string.style_vertical);

    private final int stringId;

    StyleOption(int stringId) {
        this.stringId = stringId;
    }

    public final int getStringId() {
        return this.stringId;
    }
}
