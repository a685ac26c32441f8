/*
 * Host contract for the photo picker: implementers receive pick requests and picked results, and
 * the interface's shared registry, one map for all hosts, links each host to its launchers and
 * pending callback.
 */
package app.media.picker;

import android.net.Uri;

import com.collection.dalnorio.customview.PhotoPickListener;

import java.util.HashMap;
import java.util.List;

public interface PickerCallbacks {
    // Launchers and pending callback registered for each host
    HashMap<PickerCallbacks, PickerRegistration> registry = new HashMap<>();

    void onPickerRequest(ImagePickerCallback cb);

    void onMultiPickerRequest(PhotoPickListener cb);

    void onImagePicked(Uri uri);

    void onImagesPicked(List list);

}
