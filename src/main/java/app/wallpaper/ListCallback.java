/*
 * Result callback for an asynchronous asset list load, which gets either the list or the failure.
 */
package app.wallpaper;

import java.util.List;

public interface ListCallback {
    void onLoaded(List assets);

    void onError(Throwable throwable);
}
