package com.miretix.app.litpdf.main;

import android.view.View;

/**
 * Shared, stateless listener whose clicks do nothing.
 * Does nothing on click; used only to make a view consume taps.
 */
final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(View it) {
    }
}
