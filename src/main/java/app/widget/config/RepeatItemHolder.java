/*
 * Wraps the edit config that the repeat section assigns to its view as the repeat listener.
 */
package app.widget.config;

import app.dispatch3.EditWidgetConfig;

public final class RepeatItemHolder {
    public final EditWidgetConfig item;

    public RepeatItemHolder(EditWidgetConfig item) {
        this.item = item;
    }

}
