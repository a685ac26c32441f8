/*
 * A long-click listener that returns false, so the long click is never reported as consumed.
 */
package com.t.kkwidget;

import android.view.View;

public final class NoopLongClickListener implements View.OnLongClickListener
{
    @Override
    public final boolean onLongClick(final View view) {
        return false;
    }
}
