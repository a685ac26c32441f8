/*
 * Callback that receives the grouped list when a media query finishes.
 */
package app.gallery;

import java.util.ArrayList;

public interface MediaLoadCallback {
    void onMediaLoaded(ArrayList arrayList);
}
