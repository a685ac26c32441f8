/*
 * Applies folder picks, per-image selection changes and media load results to the bound image
 * selector. A folder pick sets the folder before closing the panel. updateSelection keeps the
 * activity's selected list, the static global list and cropItems in step, then refreshes the
 * preview strip and posts handler message 1 after 100 ms.
 */
package app.gallery.ui;

import android.os.Handler;

import app.dispatch.DispatchRunnable;
import app.folder.MediaFolder;
import app.gallery.MediaLoadCallback;
import app.gallery.callback.ImageListCallback;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class ImageSelectionListener implements ImageListCallback, MediaLoadCallback {
    public final ImageSelectorActivity activity;

    public ImageSelectionListener(ImageSelectorActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onFolderSelected(MediaFolder folder) {
        ArrayList arrayList = ImageSelectorActivity.globalSelectedImages;
        activity.setFolder(folder);
        activity.closeFolder();
    }

    /**
     * z chooses add or remove, and i is the new selected count, applied before either.
     */
    public void updateSelection(Image image, boolean z, int i) {
        ArrayList arrayList = ImageSelectorActivity.globalSelectedImages;
        activity.updateSelectCount(i);
        Handler handler = activity.handler;
        if (z) {
            activity.selectedImages.add(image);
            ImageSelectorActivity.globalSelectedImages.add(image);
            activity.cropItems.add(new CropBitmapItem(image.path, image.uri));
        } else {
            // The crop index is read from the selected list before the image leaves it, since
            // removal loses the position; the bounds check skips cropItems when the image was not
            // in the list.
            int indexOf = activity.selectedImages.indexOf(image);
            activity.selectedImages.remove(image);
            ImageSelectorActivity.globalSelectedImages.remove(image);
            if (indexOf >= 0 && indexOf < activity.cropItems.size()) {
                activity.cropItems.remove(indexOf);
            }
            // When the count drops to 0, message 0 is also posted, 100 ms out.
            if (i == 0) {
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }
        activity.previewAdapter.notifyDataSetChanged();
        activity.previewRecyclerView.setNestedScrollingEnabled(false);
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onMediaLoaded(ArrayList arrayList) {
        // Stored before posting, so the UI-thread runnable reads the new folders.
        activity.folders = arrayList;
        activity.runOnUiThread(new DispatchRunnable(this, 4));
    }
}
