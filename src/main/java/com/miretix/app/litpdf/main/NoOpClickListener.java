package com.miretix.app.litpdf.main;

import android.view.View;

/**
 * Shared, stateless listener whose clicks do nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
