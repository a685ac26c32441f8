package app.wallpaper4;

import android.content.Intent;

/** An "explore" link of a wallpaper: its label and the intent it opens, once resolved. */
public final class LinkEntry {
    public CharSequence label;
    public Intent intent;
}
