/*
 * Click handler for one image in the preview strip, where action 0 removes the image and any other
 * code crops it. Removal deletes index position from the activity's selected list, the static
 * global list and cropItems, and unselects the image in the grid adapter, so all three lists must
 * share indices. Crop stores a PNG output path on the crop item at position, records position in
 * cropPosition and starts the system crop intent with request code 1000.
 */
package app.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.gallery.adapter.ImageSelectionHandler;
import com.bumptech.glide.d_2;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

public final class ImageItemClickListener implements View.OnClickListener {
    public final int action;
    public final ImagePreviewAdapter adapter;
    public final Image image;
    public final int position;

    public ImageItemClickListener(ImagePreviewAdapter adapter, int position, Image image, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Any exception from these steps is caught and the click ends quietly; removals
                // done before it are kept.
                try {
                    ImagePreviewAdapter imagePreviewAdapter2 = this.adapter;
                    ImageSelectorActivity imageSelectorActivity = imagePreviewAdapter2.activity;
                    ArrayList arrayList = imageSelectorActivity.selectedImages;
                    int selectedCount = arrayList.size();
                    // This guard checks only that the list is non-empty; a position past the end
                    // still throws into the catch.
                    if (selectedCount > 0) {
                        imageSelectorActivity.selectedImages.remove(this.position);
                    }
                    ImageSelectionHandler imageSelectionHandler = imageSelectorActivity.imageAdapter;
                    if (imageSelectionHandler != null) {
                        imageSelectionHandler.unselectImage(this.image);
                    }
                    ArrayList arrayList2 = ImageSelectorActivity.globalSelectedImages;
                    if (arrayList2.size() > 0) {
                        arrayList2.remove(this.position);
                    }
                    // cropItems has no size guard, so an empty list throws here.
                    imageSelectorActivity.cropItems.remove(this.position);
                    imagePreviewAdapter2.notifyDataSetChanged();
                    imageSelectorActivity.handler.sendEmptyMessageDelayed(0, 100);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                ImagePreviewAdapter imagePreviewAdapter = this.adapter;
                ImageSelectorActivity imageSelectorActivity2 = imagePreviewAdapter.activity;
                // Set before any check, so it holds this position even when the crop never starts.
                imageSelectorActivity2.cropPosition = this.position;
                StringBuilder sb = new StringBuilder();
                // Output goes to the external cache "temp" folder; from API 30 it goes to
                // Download/<package> instead. E.g. position 2 writes ".../2temp<millis>.png".
                String dirPath = sb.append(imageSelectorActivity2.getExternalCacheDir().getAbsolutePath()).append(File.separator).append("temp").toString();
                if (Build.VERSION.SDK_INT >= 30) {
                    dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download" + File.separator + imageSelectorActivity2.getPackageName();
                }
                String cropPath = String.format("%s%s%s%s", new Object[]{dirPath, File.separator, this.position + "temp" + System.currentTimeMillis(), ".png"});
                ((CropBitmapItem) imageSelectorActivity2.cropItems.get(this.position)).cropPath = cropPath;
                Uri uri = this.image.uri;
                String imagePath = this.image.path;
                int cropWidth = imageSelectorActivity2.cropWidth;
                int cropHeight = imageSelectorActivity2.cropHeight;
                File dir = new File(dirPath);
                Toast toast = null;
                // The folder chain is created before the crop app is asked to write into it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File imageFile = new File(imagePath);
                // A missing source file shows a toast and starts no intent.
                if (!imageFile.exists()) {
                    toast = d_2.makeToast(imageSelectorActivity2, 0, "image file not found");
                } else {
                    // With no content URI, one is built from the file: from API 24 through the
                    // <package>.provider FileProvider, since plain file URIs can't be passed to
                    // other apps there, and with Uri.fromFile before that.
                    if (uri == null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(imageSelectorActivity2, imageSelectorActivity2.getPackageName() + ".provider", imageFile);
                        } else {
                            uri = Uri.fromFile(imageFile);
                        }
                    }
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.addFlags(3);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    // Ratio and size both come from cropWidth and cropHeight, so 300 by 200 asks
                    // for a 3:2 crop scaled to 300x200 pixels.
                    intent.putExtra("aspectX", cropWidth);
                    intent.putExtra("aspectY", cropHeight);
                    intent.putExtra("outputX", cropWidth);
                    intent.putExtra("outputY", cropHeight);
                    intent.putExtra("scale", true);
                    intent.putExtra("output", Uri.fromFile(new File(cropPath)));
                    intent.putExtra("outputFormat", "PNG");
                    intent.resolveActivity(imageSelectorActivity2.getPackageManager());
                    try {
                        // A missing crop app is detected by the exception here; the
                        // resolveActivity result above is not used.
                        imageSelectorActivity2.startActivityForResult(intent, 1000);
                        return;
                    } catch (Exception e2) {
                        toast = d_2.makeToast(imageSelectorActivity2, 1, "No app found");
                    }
                }
                // Reached only on the missing-file or no-app path, where a toast was always made;
                // success returns earlier.
                toast.show();
                return;
        }
    }
}
