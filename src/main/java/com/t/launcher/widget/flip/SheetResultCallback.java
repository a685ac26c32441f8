/*
 * Empty marker interface that WidgetResultCallback implements next to its activity-result
 * callback.
 */
package com.t.launcher.widget.flip;

public interface SheetResultCallback {
}
