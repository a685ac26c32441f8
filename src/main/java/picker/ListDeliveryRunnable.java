/*
 * Hands a loaded list to a ListCallback. A non-empty list goes to onLoaded, and a null or empty
 * list triggers onError(null). Both mode values run the same steps.
 */
package picker;

import app.wallpaper.ListCallback;

import java.util.List;

public final class ListDeliveryRunnable implements Runnable {
    public final int mode;

    public final ListCallback callback;
    public final List items;

    public ListDeliveryRunnable(ListCallback callback, List items, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ListCallback callback = this.callback;
                // A null callback makes the run a no-op, and neither callback method is called.
                if (callback != null) {
                    List items = this.items;
                    // For example, an empty list leads to onError(null) and never to onLoaded.
                    if (items != null && !items.isEmpty()) {
                        callback.onLoaded(items);
                        return;
                    }
                    callback.onError(null);
                }
                return;
            }
            default: {
                // The same steps as mode 0: a null callback does nothing, and a list that is null
                // or empty goes to onError(null).
                ListCallback callback = this.callback;
                if (callback != null) {
                    List items = this.items;
                    if (items != null && !items.isEmpty()) {
                        callback.onLoaded(items);
                        return;
                    }
                    callback.onError(null);
                }
                return;
            }
        }
    }
}
