/*
 * Applies frame photo broadcasts to one PhotoSectionView and its widget config. For the
 * frame-update action, it decodes the first selected photo, rounds its corners into a preview, and
 * shows or hides the section's views depending on the frame type. Then, for any action, if the
 * section's photoUri equals the config's type, it either resets the config to default paths or
 * stores the new path. In the second case it also appends the selected photo to a per-frame-group
 * list in the provider. Finally it posts the config to the view model.
 */
package com.collection.widgetbox.customview;

import com.collection.dalnorio.customview.PhotoSectionView;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.launcher.controller.BitmapUtils;
import com.t.launcher.cool.R;
import app.util2.MultiTypeHandler;
import widgetbase.WidgetConfigBase;
import app.dispatch3.EditWidgetConfig;
import app.widget.config.PhotoSectionProvider;

import java.util.ArrayList;

public final class PhotoUpdateReceiver extends BroadcastReceiver {

    public final PhotoSectionView sectionView;
    /**
     * Set from each frame-update broadcast and read again later in onReceive. Because it is a
     * field, it keeps the last received list between broadcasts.
     */
    public ArrayList selectedPhotoPaths;
    public PhotoUpdateReceiver(PhotoSectionView sectionView) {
        this.sectionView = sectionView;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        PhotoSectionView sectionView = this.sectionView;
        String selectedPhotoPath = sectionView.photoUri;
        // Stays empty unless a frame-update broadcast supplies a file path, and an empty path
        // later causes a reset to defaults.
        String imagePath = "";
        if (TextUtils.equals(intent.getAction(), "com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT")) {
            String photoFilePath = intent.getStringExtra("photo_file_path");
            String typeFrame = intent.getStringExtra("type_frame");
            imagePath = photoFilePath;
            ArrayList<?> croppedPhotoFilePaths = intent.getParcelableArrayListExtra("selected_crop_photo_path");
            selectedPhotoPaths = intent.getParcelableArrayListExtra("selected_photo_file_path");
            // Only the first URI is decoded for the preview.
            Uri uri = (Uri) selectedPhotoPaths.get(0);
            ContentResolver contentResolver = context.getContentResolver();
            Bitmap bitmap = null;
            // If decoding fails, the error is printed and bitmap stays null before rounding.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            } catch (Exception e_1) {
                e_1.printStackTrace();
            }
            Bitmap resizedBitmap = BitmapUtils.roundCorners(R.dimen.dp_20, context, bitmap);
            // The preview is applied only when the broadcast's frame type equals this section's
            // photoUri. A broadcast for another frame only hides the delete button.
            if (TextUtils.equals(typeFrame, sectionView.photoUri)) {
                // These frames hide the photo section instead of showing a preview
                if (typeFrame.equals("Frame14") || typeFrame.equals("Frame12") || typeFrame.equals("Frame15") || typeFrame.equals("Frame16")) {
                    sectionView.photoLayout.setVisibility(View.GONE);
                } else {
                    ImageView imageView = sectionView.selectPhotoView;
                    imageView.setImageBitmap(resizedBitmap);
                    sectionView.deletePhotoView.setVisibility(View.VISIBLE);
                    // Frame17 shows the preview, then makes the image unclickable and runs the
                    // same reset as the delete button in PhotoSectionClickListener: default paths,
                    // a posted config and the placeholder image on the provider's view.
                    if (typeFrame.equals("Frame17") && sectionView.photoListener != null) {
                        imageView.setClickable(false);
                        MultiTypeHandler multiTypeHandler = sectionView.photoListener;

                        EditWidgetConfig photoData = (EditWidgetConfig) multiTypeHandler.primary;

                        photoData.photoPath = "photo_path_def";
                        WidgetConfigBase.selectedPhotoPath = "selected_photo_path_def";
                        PhotoSectionProvider provider = (PhotoSectionProvider) multiTypeHandler.secondary;

                        provider.viewModel.getConfigData().postValue(photoData);
                        PhotoSectionView photoSectionView = provider.view;
                        photoSectionView.deletePhotoView.setVisibility(View.GONE);
                        photoSectionView.selectPhotoView.setImageResource(R.mipmap.selected_photo_ic);
                    }
                }
            } else {
                sectionView.deletePhotoView.setVisibility(View.GONE);
            }
        }
        MultiTypeHandler photoHandler = sectionView.photoListener;
        if (photoHandler != null) {
            String type = sectionView.photoUri;
            Parcelable parcelable = (Parcelable) selectedPhotoPaths.get(0);
            EditWidgetConfig data = (EditWidgetConfig) photoHandler.primary;
            // The config is changed only when its type equals this section's photoUri.
            if (TextUtils.equals(type, data.type)) {
                if (TextUtils.equals(type, data.type)) {
                    // An empty path resets to the default paths. Unlike the delete button's reset,
                    // the view model is only posted at the end of the method.
                    if (TextUtils.isEmpty(imagePath)) {
                        data.photoPath = "photo_path_def";
                        WidgetConfigBase.selectedPhotoPath = "selected_photo_path_def";
                        PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                        PhotoSectionView photoSectionView = provider.view;
                        photoSectionView.deletePhotoView.setVisibility(View.GONE);
                        photoSectionView.selectPhotoView.setImageResource(R.mipmap.selected_photo_ic);
                    } else {
                        data.photoPath = imagePath;
                        // The shared selected path becomes the string form of the first selected
                        // item, not the file path held in imagePath.
                        WidgetConfigBase.selectedPhotoPath = parcelable.toString();
                        // Each frame group keeps its own stored list of selected photos
                        if (type.equals("Frame12")) {
                            String key_1 = "selectedPhotoList";
                            PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                            provider.selectedItems = PhotoSectionProvider.loadStringList(provider, key_1);
                            provider.selectedItems.add(WidgetConfigBase.selectedPhotoPath);
                            PhotoSectionProvider.saveStringList(provider, provider.selectedItems, key_1);
                        } else if (type.equals("Frame14")) {
                            String key = "selectedPhotoList2";
                            PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                            provider.selectedItems = PhotoSectionProvider.loadStringList(provider, key);
                            provider.selectedItems.add(WidgetConfigBase.selectedPhotoPath);
                            PhotoSectionProvider.saveStringList(provider, provider.selectedItems, key);
                        } else if (type.equals("Frame15")) {
                            String key_3 = "selectedPhotoList3";
                            PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                            provider.selectedItems = PhotoSectionProvider.loadStringList(provider, key_3);
                            provider.selectedItems.add(WidgetConfigBase.selectedPhotoPath);
                            PhotoSectionProvider.saveStringList(provider, provider.selectedItems, key_3);
                        } else if (type.equals("Frame17") || type.equals("Frame18") || type.equals("Frame19") || type.equals("Frame20")) {
                            String key_4 = "selectedPhotoList4";
                            PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                            provider.selectedItems = PhotoSectionProvider.loadStringList(provider, key_4);
                            provider.selectedItems.add(WidgetConfigBase.selectedPhotoPath);
                            PhotoSectionProvider.saveStringList(provider, provider.selectedItems, key_4);
                        }
                    }
                    // Both branches end here, so observers of the view model receive the config
                    // after either a reset or a new path.
                    PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                    provider.viewModel.getConfigData().postValue(data);
                }
            }
        }
    }
}
