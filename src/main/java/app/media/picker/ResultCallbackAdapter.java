/*
 * Adapts an activity result to the host's callbacks, with the kind chosen at registration deciding
 * whether the result is treated as one Uri or as a list.
 */
package app.media.picker;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;

public final class ResultCallbackAdapter implements ActivityResultCallback {
    // 0: single image result (Uri), otherwise a list of picked images
    public final int kind;
    public final PickerCallbacks target;

    public ResultCallbackAdapter(PickerCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 0 casts to Uri and calls onImagePicked; every other kind, including the 1 used for
        // the multi launcher, casts to List and calls onImagesPicked.
        switch (kind) {
            case 0 -> {
                // A null result passes the cast unchanged and reaches onImagePicked as null.
                Uri uri = (Uri) result;
                target.onImagePicked(uri);
            }
            default -> {
                List list = (List) result;
                target.onImagesPicked(list);
            }
        }
    }
}
