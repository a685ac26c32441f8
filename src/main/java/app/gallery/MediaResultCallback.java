/*
 * Declares the same single-method shape as MediaLoadCallback, taking one ArrayList.
 */
package app.gallery;

import java.util.ArrayList;

public interface MediaResultCallback {
    void onMediaLoaded(ArrayList arrayList);
}
