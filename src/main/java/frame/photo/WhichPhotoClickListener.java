/*
 * Records which photo index was tapped on a PhotoFrameView, requests an image from the hosting
 * picker with a CropResultListener, and persists the index. Mode 0 updates whichImage and saves it
 * under mWhichIMG. Any other mode updates whichImage2, saves it under mWhichIMG2 and uses
 * CropResultListener mode 1.
 */
package frame.photo;

import android.content.Context;
import android.view.View;

import app.media.picker.PickerCallbacks;

public final class WhichPhotoClickListener implements View.OnClickListener {
  public final int mode;
  public final PhotoFrameView owner;
  public final int value;

  public WhichPhotoClickListener(PhotoFrameView owner, int value, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.value = value;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0:
        int i = value;
        PhotoFrameView view = owner;
        view.whichImage = i;
        Context context = view.context;
        if (context instanceof PickerCallbacks) {
           ((PickerCallbacks) context).onPickerRequest(new CropResultListener(view, 0));
        }
        view.saveInt(owner.whichImage, "mWhichIMG");
        break;
      default:
        int secondValue = value;
        PhotoFrameView owner2 = owner;
        // Assigned before the picker request because CropResultListener reads whichImage2 when the
        // image arrives.
        owner2.whichImage2 = secondValue;
        Context ownerContext = owner2.context;
        if (ownerContext instanceof PickerCallbacks) {
          ((PickerCallbacks) ownerContext).onPickerRequest(new CropResultListener(owner2, 1));
        }
        // Saved even when the context is not a PickerCallbacks and no picker opened.
        owner2.saveInt(owner.whichImage2, "mWhichIMG2");
        break;
    }
  }
}
