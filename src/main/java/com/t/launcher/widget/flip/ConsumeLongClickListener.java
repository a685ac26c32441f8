package com.t.launcher.widget.flip;

import android.view.View;

/**
 * Returning true marks the long press as handled, so no further long-click handling runs.
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        // Consume long press on preview
        return true;
    }
}
