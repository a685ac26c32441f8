/*
 * Reacts to a change callback by making the WidgetRegistry singleton reload its widget ids. The
 * type decides which context reaches getInstance: the application's base context for type 0, or
 * the stored context for any other type.
 */
package app.widget5;

import android.content.Context;

import com.collection.widgetbox.MyApplication;
import app.observer.ChangeCallback;

public final class PrefsChangeNotifier implements ChangeCallback {
    public final int type;
    public final Context context;

    public PrefsChangeNotifier(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onChange() {
        switch (this.type){
            case 0:
                // Type 0 casts the stored context to MyApplication, so it must be created with
                // that application object. Any other context throws ClassCastException.
                WidgetRegistry.getInstance(((MyApplication) context).getBaseContext()).reloadWidgetIds();
                break;
            default:
                WidgetRegistry.getInstance(context).reloadWidgetIds();
        }
    }
}
