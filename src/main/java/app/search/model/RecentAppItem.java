package app.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app the search can open: its name, icon and the intent that starts it.
 */
public final class RecentAppItem {
    public String title;
    public Drawable icon;
    public Intent intent;
    /** The app's package (for its settings and uninstalling). */
    public String packageName;
}
