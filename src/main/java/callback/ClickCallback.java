package callback;

import com.midelor.photoframe.util.MySurfaceView;

/**
 * A callback whose kind picks what it does. Kinds 23 and 24 are the photo panels of
 * CropPhotoActivity and NewCropPhotoActivity: after the user moved or zoomed the photo, they keep
 * it covering the whole frame area, so the crop never shows an empty corner.
 */
public final class ClickCallback {
    public final int kind;

    public ClickCallback(int kind) {
        this.kind = kind;
    }

    /** The photo in the panel was moved or zoomed. */
    public void onPhotoMoved(MySurfaceView panel) {
        switch (kind) {
            case 23:
            case 24:
                panel.coverMask();
                panel.invalidate();
                return;
            default:
        }
    }
}
