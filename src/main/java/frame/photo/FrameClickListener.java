/*
 * Routes a click on a PhotoFrameView control to the hosting context's picker, choosing the request
 * by mode. Mode 0 and any mode above 2 send a ResourceLoader with code 16 or 17 and the frame name
 * built from layoutType. Modes 1 and 2 send a TaskHolder with code 24 or 26. Each request carries
 * this listener. When the context is not a PickerCallbacks nothing is requested, but mode 1 still
 * clears crop entry 0.
 */
package frame.photo;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.data.store.TaskHolder;
import app.media.picker.PickerCallbacks;
import app.wallpaper4.ResourceLoader;

public final class FrameClickListener implements View.OnClickListener {
  public final int mode;
  public final PhotoFrameView owner;

  public FrameClickListener(PhotoFrameView owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch(mode) {
      case 0:
        PhotoFrameView frameView = owner;
        // The frame's name follows its number, e.g. layoutType 3 gives "Frame3".
        String mPrefPath = "Frame" + frameView.layoutType;
        Context context = frameView.context;
        if(context instanceof PickerCallbacks) {
           ((PickerCallbacks) context).onPickerRequest(new ResourceLoader(16, this, mPrefPath));
        }
            return;
      case 1:
        PhotoFrameView cropView = owner;
        context = cropView.context;
        if(context instanceof PickerCallbacks) {
           ((PickerCallbacks) context).onPickerRequest(new TaskHolder(this, 24));
        }
            // Replaces the value for key 0 in the frame bean's crop map with Uri.EMPTY. This
            // happens whether or not a picker was requested.
            cropView.frameWidgetBean.getFrame_item_crop().put(0, Uri.EMPTY);
        return;
      case 2:
        context = owner.context;
        if(context instanceof PickerCallbacks){
           ((PickerCallbacks) context).onPickerRequest(new TaskHolder(this, 26));
        }
        return;
      default:
        PhotoFrameView view = owner;
        // Same name pattern as mode 0. Only the request code, 17 instead of 16, differs.
        String mPrefPath1 = "Frame" + view.layoutType;
        context = view.context;
        if(context instanceof PickerCallbacks) {
           ((PickerCallbacks) context).onPickerRequest(new ResourceLoader(17, this, mPrefPath1));
        }
        return;
    }
  }
}
