package widgetview;

import android.content.Context;
import android.view.LayoutInflater;

import app.widgetbase.ContentWidgetBase;

/**
 * Base of the widget views that are a label with an icon (the shortcut-style widgets).
 */
public abstract class TextWidgetBase extends ContentWidgetBase {
    public final LayoutInflater inflater;

    protected TextWidgetBase(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
}
