/*
 * Handles a click by asking the hosting context, if it is a PickerCallbacks, to open a picker
 * bound to a ThemeLoader for this slot, then stores intArg under tag through the owner's saveInt.
 */
package frame.photo;

import android.content.Context;
import android.view.View;

import app.media.picker.PickerCallbacks;
import app.tasks.ThemeLoader;

public final class ActionClickListener implements View.OnClickListener {
  public final PhotoFrameView owner;
  public final Context context;
  public final int slot;
  public final int intArg;
  public final String tag;

  public ActionClickListener(PhotoFrameView owner, Context context, int slot,
      int intArg, String tag) {
    this.owner = owner;
    this.context = context;
    this.slot = slot;
    this.intArg = intArg;
    this.tag = tag;
  }

  @Override
  public final void onClick(View arg) {
    PhotoFrameView view = owner;
    Context activity = context;
    if (activity instanceof PickerCallbacks) {
       ((PickerCallbacks) activity).onPickerRequest(new ThemeLoader(view, activity, slot));
    }
    // Runs even when no picker was requested, so the value is saved regardless of the context
    // type.
    view.saveInt(intArg, tag);
  }
}
