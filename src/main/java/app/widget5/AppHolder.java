/*
 * Holds a single MyApplication reference, fixed when the holder is constructed.
 */
package app.widget5;

import com.collection.widgetbox.MyApplication;

public final class AppHolder {
    public final MyApplication application;

    public AppHolder(MyApplication myApplication) {
        this.application = myApplication;
    }
}
