package dialog;

import android.content.Context;

/** The context whose theme AppUtils.resolveThemeColor reads a colour attribute from. */
public class FontRequestContext {
    public final Context context;

    public FontRequestContext(Context context) {
        this.context = context;
    }
}
