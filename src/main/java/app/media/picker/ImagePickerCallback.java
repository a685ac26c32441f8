/*
 * Receives picker results: a single Uri from a one-image pick or a list from a multi-image pick.
 */
package app.media.picker;

import android.net.Uri;

import java.util.List;

public interface ImagePickerCallback {
    void onUriPicked(Uri uri);

    void onUrisPicked(List list);
}
