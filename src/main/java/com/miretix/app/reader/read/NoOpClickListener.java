/*
 * A shared click listener that does nothing, so a view consumes its clicks.
 */
package com.miretix.app.reader.read;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
