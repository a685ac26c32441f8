/*
 * Adds nothing to TaskHolder; the constructor passes its context and int through unchanged.
 */
package launcher.apps;

import android.content.Context;

import app.data.store.TaskHolder;

public final class ThemeWidgetView extends TaskHolder
{
    public ThemeWidgetView(Context context, int i)
    {
        super(context, i);
    }
}
