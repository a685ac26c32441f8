/*
 * Receives picker results for a PhotoFrameView. For a single non-null Uri it opens
 * CropPhotoActivity with that Uri wrapped in a one-element list, along with the owner's layoutMode
 * and whichImage2. Mode 0 labels the request Frame12, and any other mode labels it Frame14. A
 * multi-Uri result does nothing in either mode.
 */
package frame.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import photoframe.AppConstants;
import app.media.picker.ImagePickerCallback;
import com.midelor.photoframe.CropPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public final class CropResultListener implements ImagePickerCallback {
  public final int mode;
  public final PhotoFrameView owner;

  /**
   * WhichPhotoClickListener passes mode 0 from its first branch and mode 1 from its other branch.
   * Only 0 versus anything else matters here.
   */
  public CropResultListener(PhotoFrameView owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  private void handleCroppedImages(List images) {
  }

  private void handleSelectedImages(List images) {
  }

  @Override
  public final void onUriPicked(Uri uri) {
    PhotoFrameView owner = this.owner;
    switch(mode) {
      case 0:
        // A null Uri skips the launch entirely, so no crop screen opens.
        if(uri != null) {
          ArrayList mSelectImages = new ArrayList();
          mSelectImages.add(uri);
          Context context = owner.context;
          // The crop screen is started from the owner's context, not from this listener.
          Intent intent = new Intent(context, CropPhotoActivity.class);
          intent.putExtra("type_frame", "Frame12" );
          intent.putExtra("theme_frame", owner.layoutMode);
          intent.putExtra("which_photo", owner.whichImage2);
          int max_photo_selection = AppConstants.flag;
          intent.putExtra("is_select_images_uri", mSelectImages);
          owner.context.startActivity(intent);
        }
        break;
      default:
        if(uri != null) {
          ArrayList mSelectImages = new ArrayList();
          mSelectImages.add(uri);
          Context context = owner.context;
          Intent intent = new Intent(context, CropPhotoActivity.class);
          intent.putExtra("type_frame", "Frame14" );
          intent.putExtra("theme_frame", owner.layoutMode);
          intent.putExtra("which_photo", owner.whichImage2);
          int max_photo_selection = AppConstants.flag;
          intent.putExtra("is_select_images_uri", mSelectImages);
          owner.context.startActivity(intent);
        }
    }
  }

  @Override
  public final void onUrisPicked(List list) {
   // Both branches ignore the list, so a multi-select result leaves the owner unchanged.
   switch(mode) {
     case 0:
       break;
     default:
   }

  }
}
