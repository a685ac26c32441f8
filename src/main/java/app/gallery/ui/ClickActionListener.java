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

/**
 * One listener shared by several controls of ImageSelectorActivity; action 0 to 6 picks the
 * behaviour and any other value selects images up to the limit.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final ImageSelectorActivity activity;

    public ClickActionListener(ImageSelectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        ImageSelectorActivity activity2 = this.activity;
        switch (action) {
            // Declines the pending image: the confirm layout goes GONE (8) and the image leaves
            // the adapter's selection.
            case 0:
                activity2.confirmLayout.setVisibility(8);
                activity2.imageAdapter.selectedImages.remove(activity2.pendingImage);
                return;
            // Accepts the pending image into the activity list, the global list and cropItems
            // together, because removal elsewhere deletes from all three by the same position.
            case 1:
                activity2.updateSelectCount(activity2.pendingSelectCount);
                activity2.selectedImages.add(activity2.pendingImage);
                ImageSelectorActivity.globalSelectedImages.add(activity2.pendingImage);
                ImageSelectorActivity imageSelectorActivity = activity2;
                imageSelectorActivity.cropItems.add(new CropBitmapItem(imageSelectorActivity.pendingImage.path, imageSelectorActivity.pendingImage.uri));
                imageSelectorActivity.previewAdapter.notifyDataSetChanged();
                imageSelectorActivity.previewRecyclerView.setNestedScrollingEnabled(false);
                imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100);
                activity2.confirmLayout.setVisibility(8);
                return;
            case 2:
                // setPackage limits the "finish_activity" broadcast to receivers in this app.
                Intent intent = new Intent("finish_activity");
                intent.setPackage(activity2.getPackageName());
                activity2.sendBroadcast(intent);
                activity2.finish();
                return;
            case 3:
                ArrayList arrayList = ImageSelectorActivity.globalSelectedImages;
                activity2.confirmSelection();
                return;
            case 4:
                // Ignored until folders are ready; otherwise toggles the folder list open or
                // closed.
                if (activity2.folderReady) {
                    boolean z = activity2.folderOpen;
                    if (z) {
                        activity2.closeFolder();
                        return;
                    } else if (!z) {
                        activity2.folderMask.setVisibility(0);
                        View view2 = activity2.folderListView;
                        // Slides the list from its own height up to 0, e.g. 600 to 0 over 300 ms;
                        // listener action 0 makes it visible when the animation starts.
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view2, "translationY", new float[]{(float) view2.getHeight(), 0.0f});
                        ofFloat.setDuration(300);
                        ofFloat.addListener(new FadeAnimatorListener(activity2, 0));
                        ofFloat.start();
                        // Set at once rather than at animation end, so a second click during the
                        // slide closes the list.
                        activity2.folderOpen = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                ArrayList arrayList2 = ImageSelectorActivity.globalSelectedImages;
                activity2.closeFolder();
                return;
            case 6:
                ArrayList arrayList3 = activity2.selectedImages;
                // With exactCount the selection must equal maxCount exactly; otherwise at least
                // one image is enough. E.g. maxCount 3 and exact, 2 selected: toast instead.
                if (arrayList3 != null && (activity2.exactCount && arrayList3.size() == activity2.maxCount || !activity2.exactCount && activity2.selectedImages.size() >= 1)) {
                    activity2.confirmSelection();
                    return;
                }
                int i2 = activity2.maxCount;
                Toast toast = null;
                // A maxCount of 1 gets the singular message; exact mode shows the required count;
                // otherwise asks for at least one.
                if (i2 == 1) {
                    toast = d_2.Z(activity2, 0, activity2.getResources().getString(R.string.toast_select_photo_not_enough));
                } else if (activity2.exactCount) {
                    toast = d_2.Z(activity2, 0, activity2.getResources().getString(R.string.toast_select_photos_not_enough, new Object[]{Integer.valueOf(activity2.maxCount)}));
                } else {
                    toast = d_2.Z(activity2, 0, activity2.getResources().getString(R.string.toast_select_at_least_1_photo));
                }
                toast.show();
                return;
            // Selects images in list order until the adapter holds maxCount, e.g. maxCount 9 with
            // 3 selected keeps adding until 9.
            default:
                ArrayList arrayList4 = activity2.selectedImages;
                if (arrayList4 != null && arrayList4.size() < activity2.maxCount && activity2.images != null) {
                    while (i < activity2.images.size()) {
                        activity2.imageAdapter.selectImage((Image) activity2.images.get(i));
                        if (activity2.imageAdapter.selectedImages.size() == activity2.maxCount) {
                            break;
                        }
                        i++;
                    }
                    activity2.imageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
