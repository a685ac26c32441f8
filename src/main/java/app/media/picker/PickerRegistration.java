/*
 * Per-host picker state: the single- and multi-image launchers plus the callback waiting for the
 * next result.
 */
package app.media.picker;

import androidx.activity.result.ActivityResultLauncher;

public final class PickerRegistration {
    public ActivityResultLauncher multiLauncher;
    public ActivityResultLauncher singleLauncher;
    public ImagePickerCallback callback;
}
