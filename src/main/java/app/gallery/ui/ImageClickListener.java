/*
 * Handles taps for four kinds of list items, and the type field picks which branch of onClick
 * runs. Type 0 removes a video from the selection preview strip. Type 1 selects a video in the
 * grid, honouring the adapter's maxCount. Type 2 opens a color picker for one RGB light color. Any
 * other type applies a wallpaper URI from a theme list, or opens the app list page. The target and
 * data fields are cast to the types each branch expects, so a listener built with a type that
 * doesn't match its objects fails on the cast.
 */
package app.gallery.ui;

import adapter.VideoGridAdapter;
import adapter.VideoGridHolder;
import app.wallpaper4.CustomizationSection;
import customize.ListAppsPage;
import app.launcher.PrefClickListener;
import app.image.ImageSource;
import app.colorscheme.ViewBundles;
import preview.WallpaperPreviewHolder;
import wallpaper.SelectionListener;
import wallpaper.SpinnerPopup;
import app.wallpaper2.ThemeSection;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.bumptech.glide.d_2;
import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;

import java.io.File;
import java.util.ArrayList;

public final class ImageClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for preview removal, 1 for grid selection, 2 for color
     * picking, and any other value for the wallpaper list.
     */
    public final int type;
    public final Object data;
    /**
     * Adapter position captured when the listener was built, so it can differ from the item's
     * current position if the list changes before the tap.
     */
    public final int position;
    public final Object target;

    /**
     * The grid adapter's constructor always builds a type 1 listener, where the data is the tapped
     * Image and the target is the grid adapter.
     */
    public ImageClickListener(VideoGridAdapter target, Image data, int position) {
        this.type = 1;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        Object target = this.target;
        Object data = this.data;
        switch (this.type) {
            case 0: {
                // remove an item from the video preview list
                VideoPreviewAdapter videoPreviewAdapter = (VideoPreviewAdapter) target;
                // Any exception in the removal, such as an out-of-range index after the list
                // shrank, is caught and discarded, so the tap then does nothing further.
                try {
                    VideoSelectorActivity videoSelectorActivity = videoPreviewAdapter.activity;
                    // The size check only covers the empty case. For example, position 2 on a
                    // two-item list still throws, and the catch below absorbs it.
                    if (videoSelectorActivity.selectedVideos.size() > 0) {
                        videoSelectorActivity.selectedVideos.remove(position);
                    }
                    VideoGridAdapter videoAdapter = videoSelectorActivity.videoAdapter;
                    if (videoAdapter != null) {
                        // The grid adapter drops the image by object, not by index, so its
                        // selection stays in step even when positions differ.
                        videoAdapter.removeSelectedImage((Image) data);
                    }
                    // The static list is trimmed at the same index as the activity's own list,
                    // which keeps the two copies aligned.
                    ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
                    if (selectedVideos.size() > 0) {
                        selectedVideos.remove(position);
                    }
                    videoPreviewAdapter.notifyDataSetChanged();
                    // Posts message 0 to the activity handler after a 100 ms delay, so the handler
                    // runs after the preview list has been refreshed.
                    videoSelectorActivity.handler.sendEmptyMessageDelayed(0, 100L);
                } catch (Exception unused) {
                }
                break;
            }
            case 1: {
                // select a video in the grid
                if (((Image) data).isSelected) {
                    break;
                }
                VideoGridAdapter videoAdapter = (VideoGridAdapter) target;
                Image image = (Image) videoAdapter.images.get(position);
                Context context;
                String message;
                // A file that no longer exists on disk is never selected, and a toast is shown
                // instead.
                if (new File(image.path).exists()) {
                    // In single-select mode a new pick replaces the old one. For example, with A
                    // selected, tapping B removes A, reports (A, false, 0) to the listener, and
                    // clears A's visible highlight before B is added below.
                    if (videoAdapter.maxCount == 1 && videoAdapter.selectedImages.size() == 1) {
                        Image previousImage = (Image) videoAdapter.selectedImages.get(0);
                        ArrayList<Image> selectedImages = videoAdapter.selectedImages;
                        selectedImages.remove(previousImage);
                        previousImage.isSelected = false;
                        VideoSelectionListener selectListener = videoAdapter.selectListener;
                        if (selectListener != null) {
                            selectListener.updateSelection(previousImage, false, selectedImages.size());
                        }
                        int index = videoAdapter.images.indexOf(previousImage);
                        if (index >= 0 && videoAdapter.recyclerView != null) {
                            // Only child views currently attached to the RecyclerView are scanned,
                            // so the highlight is cleared only if A's row is on screen.
                            for (int i = 0; i < videoAdapter.recyclerView.getChildCount(); i++) {
                                RecyclerView recyclerView = videoAdapter.recyclerView;
                                if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == index) {
                                    RecyclerView childRecyclerView = videoAdapter.recyclerView;
                                    RecyclerView.ViewHolder childViewHolder = childRecyclerView.getChildViewHolder(childRecyclerView.getChildAt(i));
                                    if (childViewHolder instanceof VideoGridHolder) {
                                        VideoGridAdapter.setItemSelected((VideoGridHolder) childViewHolder, false);
                                    }
                                }
                            }
                        }
                    }
                    // Read as maxCount <= 0, or (fewer than maxCount selected and not yet
                    // selected), so maxCount 0 or below means no limit. With maxCount 3 and 2
                    // selected, an unselected tap is added and the listener receives a count of 3.
                    if (videoAdapter.maxCount <= 0 || videoAdapter.selectedImages.size() < videoAdapter.maxCount && !image.isSelected) {
                        videoAdapter.lastPosition = position;
                        videoAdapter.selectedPositions.add(Integer.valueOf(position));
                        image.isSelected = true;
                        ArrayList<Image> selectedImages = videoAdapter.selectedImages;
                        selectedImages.add(image);
                        VideoSelectionListener selectListener = videoAdapter.selectListener;
                        if (selectListener != null) {
                            selectListener.updateSelection(image, true, selectedImages.size());
                        }
                        // lastPosition was just set to the tapped position, so only that row is
                        // redrawn.
                        videoAdapter.notifyItemChanged(videoAdapter.lastPosition);
                        return;
                    }
                    // A selected image that reaches this point returns quietly without a toast.
                    if (image.isSelected) {
                        return;
                    }
                    context = videoAdapter.context;
                    // The limit was reached. For example, with maxCount 3 and 3 already selected,
                    // the toast reads "Already selected 3 videos".
                    message = "Already selected " + videoAdapter.maxCount + " videos";
                } else {
                    context = videoAdapter.context;
                    message = "File not found or invalid";
                }
                // Both failure paths, the missing file and the full selection, end in a single
                // toast built from the chosen context and message.
                d_2.makeToast(context, 0, message).show();
                break;
            }
            case 2: {
                RGBLightSettingActivity rgbLightSettingActivity = (RGBLightSettingActivity) target;
                // Opens the picker seeded with the color stored at this position in the activity's
                // colors array.
                ColorPickerLayout.showColorPickerDialog(rgbLightSettingActivity, rgbLightSettingActivity.colors[position], false, new ActionDispatcher(this, 25));
                break;
            }
            default: {
                ArrayList<Uri> cachedUris = ThemeSection.cachedUris;
                // The holder's live binding position decides which branch runs, while the stored
                // position field picks the URI below.
                int bindingPosition = ((SelectionListener) data).getBindingAdapterPosition();
                SpinnerPopup popup = (SpinnerPopup) target;
                ThemeSection section = popup.themeSection;
                // The last entry of wallpaperUris acts as a link to the app list page rather than
                // as a wallpaper.
                if (bindingPosition == section.wallpaperUris.size() - 1) {
                    // the last entry opens the app list page
                    ((CustomizationSection) section.customizationSection).navigateTo(new ListAppsPage());
                } else {
                    // The choice is stored on the section before the preview loads, so the preview
                    // reflects the selected wallpaper.
                    section.selectedWallpaper = new NetworkWallpaperInfo((Uri) section.wallpaperUris.get(position));
                    WallpaperInfo wallpaperInfo = section.selectedWallpaper;
                    WallpaperPreviewHolder previewHolder = section.previewHolder;
                    // With no preview holder or image view, the selection is stored but nothing is
                    // drawn.
                    if (previewHolder != null) {
                        ImageView imageView = previewHolder.previewImage;
                        ImageSource asset = wallpaperInfo.getThumbnailAsset(section.context);
                        if (imageView != null) {
                            View rootView = section.previewLayout.rootView;
                            if (rootView != null) {
                                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.wallpaper_preview_spinner);
                                if (contentLoadingProgressBar != null) {
                                    // The spinner is shown before the load starts. The
                                    // PrefClickListener passed to the load receives the result.
                                    contentLoadingProgressBar.show();
                                }
                            }
                            Activity activity = section.activity;
                            // The theme's colorSecondary attribute is resolved into a color and
                            // passed to the load alongside the target view.
                            asset.loadWithListener(activity, imageView, ViewBundles.resolveColor(activity, android.R.attr.colorSecondary), new PrefClickListener(8, section, imageView));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * General constructor for any type. The caller must pair the type with matching target and
     * data objects.
     */
    public ImageClickListener(Object target, int position, Object data, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.data = data;
    }
}
