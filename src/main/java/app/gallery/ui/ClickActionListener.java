/*
 * Routes clicks on the image selector's buttons by an integer action code fixed at construction,
 * so one listener class serves several views. Each case works directly on public state of the
 * bound ImageSelectorActivity: the pending image and confirm layout, the selected lists,
 * cropItems, the folder panel flags and the handler. Accepting an image appends to the activity
 * list, the static global list and cropItems together, which keeps them index-aligned.
 */
package app.gallery.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.d_2;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Codes 0 to 6 have their own case; any other value runs the default fill-selection branch.
     */
    public final int action;
    public final ImageSelectorActivity activity;

    public ClickActionListener(ImageSelectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (action) {
            // Declines the pending image: the confirm layout goes GONE and the image leaves
            // the adapter's selection.
            case 0:
                activity.confirmLayout.setVisibility(View.GONE);
                activity.imageAdapter.selectedImages.remove(activity.pendingImage);
                return;
            // The pending count is applied first, then one entry goes to each list, the preview
            // strip refreshes, and handler message 1 follows 100 ms later.
            case 1:
                activity.updateSelectCount(activity.pendingSelectCount);
                activity.selectedImages.add(activity.pendingImage);
                ImageSelectorActivity.globalSelectedImages.add(activity.pendingImage);
                ImageSelectorActivity imageSelectorActivity = activity;
                imageSelectorActivity.cropItems.add(new CropBitmapItem(imageSelectorActivity.pendingImage.path, imageSelectorActivity.pendingImage.uri));
                imageSelectorActivity.previewAdapter.notifyDataSetChanged();
                imageSelectorActivity.previewRecyclerView.setNestedScrollingEnabled(false);
                imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100);
                activity.confirmLayout.setVisibility(View.GONE);
                return;
            // Sends a finish_activity broadcast limited to this app's package, so only its own
            // receivers get it, then finishes this screen.
            case 2:
                Intent intent = new Intent("finish_activity");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                activity.finish();
                return;
            // Confirms without any count check, unlike code 6.
            case 3:
                ArrayList arrayList = ImageSelectorActivity.globalSelectedImages;
                activity.confirmSelection();
                return;
            case 4:
                // The click is ignored until folderReady is true. Opening shows the mask, slides
                // the list from its own height to 0 over 300 ms, and sets folderOpen right after
                // start rather than at animation end.
                if (activity.folderReady) {
                    boolean folderOpen = activity.folderOpen;
                    if (folderOpen) {
                        activity.closeFolder();
                        return;
                    } else if (!folderOpen) {
                        activity.folderMask.setVisibility(View.VISIBLE);
                        View folderList = activity.folderListView;
                        ObjectAnimator slideIn = ObjectAnimator.ofFloat(folderList, "translationY", new float[]{(float) folderList.getHeight(), 0.0f});
                        slideIn.setDuration(300);
                        slideIn.addListener(new FadeAnimatorListener(activity, 0));
                        slideIn.start();
                        activity.folderOpen = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                ArrayList arrayList2 = ImageSelectorActivity.globalSelectedImages;
                activity.closeFolder();
                return;
            // With exactCount the selection must equal maxCount (maxCount 3 accepts 3 images and
            // rejects 2 or 4); otherwise one image is enough. A null list or a failed rule falls
            // through to a toast.
            case 6:
                ArrayList selected = activity.selectedImages;
                if (selected != null && (activity.exactCount && selected.size() == activity.maxCount || !activity.exactCount && activity.selectedImages.size() >= 1)) {
                    activity.confirmSelection();
                    return;
                }
                // maxCount 1 gets the single-photo text even when exactCount is set; otherwise
                // exactCount formats maxCount into its text, and any other case gets the
                // at-least-one text.
                int maxCount = activity.maxCount;
                Toast toast = null;
                if (maxCount == 1) {
                    toast = d_2.makeToast(activity, 0, activity.getResources().getString(R.string.toast_select_photo_not_enough));
                } else if (activity.exactCount) {
                    toast = d_2.makeToast(activity, 0, activity.getResources().getString(R.string.toast_select_photos_not_enough, new Object[]{Integer.valueOf(activity.maxCount)}));
                } else {
                    toast = d_2.makeToast(activity, 0, activity.getResources().getString(R.string.toast_select_at_least_1_photo));
                }
                toast.show();
                return;
            default:
                // Runs only with room below maxCount and a non-null images list. It selects images
                // from index 0 up and stops once the adapter's selection reaches maxCount; the
                // grid refreshes once after the loop.
                ArrayList currentSelection = activity.selectedImages;
                if (currentSelection != null && currentSelection.size() < activity.maxCount && activity.images != null) {
                    while (i < activity.images.size()) {
                        activity.imageAdapter.selectImage((Image) activity.images.get(i));
                        if (activity.imageAdapter.selectedImages.size() == activity.maxCount) {
                            break;
                        }
                        i++;
                    }
                    activity.imageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
