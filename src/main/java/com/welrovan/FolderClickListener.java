/*
 * Handles two kinds of clicks in an open folder, chosen by the mode given at construction: mode 0
 * toggles the color picker, and any other mode treats the clicked view as a color swatch. A swatch
 * click looks up which FolderColor maps to the clicked view in the folder's colorViewMap. It then
 * moves the selection mark from the old swatch to the new one, stores and persists the new icon
 * color, and refreshes the folder icon preview, the option button tint and the background preview.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.t.launcher.cool.R;

public final class FolderClickListener implements View.OnClickListener {
    public final int mode;
    public final Folder folder;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Folder folder = this.folder;
                // An active name edit is ended through hideKeyboardAndRename before the picker
                // toggles.
                if (folder.isEditing) {
                    folder.hideKeyboardAndRename();
                }
                folder.toggleColorPicker();
                return;
            default:
                Folder currentFolder = this.folder;
                FolderColor[] values = FolderColor.values();
                int length = values.length;
                FolderColor folderColor = FolderColor.FOLDER_COLOR_1;
                // Views are compared by identity. If no swatch matches, folderColor stays
                // FOLDER_COLOR_1, so an unmatched view selects the first color.
                int i = 0;
                // Find the color swatch that was clicked; falls back to the first color
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    FolderColor candidate = values[i];
                    if (currentFolder.colorViewMap.get(candidate) == view) {
                        folderColor = candidate;
                        break;
                    }
                    i++;
                }
                // The old mark is cleared using iconColor before that field is overwritten below.
                // A color of 0 counts as the first swatch, and a value matching none of the five
                // constants clears no mark.
                int currentColor = currentFolder.folderInfo.iconColor;
                Object color5 = FolderColor.FOLDER_COLOR_5;
                Object color4 = FolderColor.FOLDER_COLOR_4;
                Object color3 = FolderColor.FOLDER_COLOR_3;
                Object color2 = FolderColor.FOLDER_COLOR_2;
                // Clear the selection mark of the previously selected color
                if (currentColor == -460819 || currentColor == 0) {
                    ((ImageView) currentFolder.colorViewMap.get(FolderColor.FOLDER_COLOR_1)).setImageDrawable(null);
                } else if (currentColor == -6630913) {
                    ((ImageView) currentFolder.colorViewMap.get(color2)).setImageDrawable(null);
                } else if (currentColor == -8985682) {
                    ((ImageView) currentFolder.colorViewMap.get(color3)).setImageDrawable(null);
                } else if (currentColor == -1131138) {
                    ((ImageView) currentFolder.colorViewMap.get(color4)).setImageDrawable(null);
                } else if (currentColor == -794227) {
                    ((ImageView) currentFolder.colorViewMap.get(color5)).setImageDrawable(null);
                }
                // newColor stays -1 only when the swatch is none of the five handled colors. In
                // that case nothing is marked or saved, though the background preview below is
                // still refreshed.
                int newColor = -1;
                if (folderColor == FolderColor.FOLDER_COLOR_1) {
                    newColor = -460819;
                } else if (folderColor == color2) {
                    newColor = -6630913;
                } else if (folderColor == color3) {
                    newColor = -8985682;
                } else if (folderColor == color4) {
                    newColor = -1131138;
                } else if (folderColor == color5) {
                    newColor = -794227;
                }
                if (newColor != -1) {
                    ((ImageView) view).setImageResource(R.drawable.homescreen_folder_color_selected);
                    currentFolder.folderInfo.iconColor = newColor;
                    Context context = currentFolder.getContext();
                    FolderInfo folderInfo = currentFolder.folderInfo;
                    long folderId = folderInfo.id;
                    // Persists the color under the folder id, after the in-memory folderInfo has
                    // already been updated on the line before.
                    Folder.saveFolderIconColor(folderInfo.iconColor, folderId, context);
                    currentFolder.folderIcon.updatePreviewBackground(currentFolder.folderInfo, false);
                    Drawable drawable = ((ImageView) currentFolder.optionButton).getDrawable();
                    // The option button is retinted only if it shows a BitmapDrawable. A new
                    // drawable is built around the same bitmap and given the color with SRC_ATOP,
                    // which limits the color to the bitmap's own opaque shape.
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(((BitmapDrawable) drawable).getBitmap());
                        bitmapDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                        ((ImageView) currentFolder.optionButton).setImageDrawable(bitmapDrawable);
                    }
                }
                // Runs for every swatch click, whether or not a color was saved.
                currentFolder.folderBackground.updatePreview(currentFolder, currentFolder.folderIcon, true);
                return;
        }
    }

    public FolderClickListener(Folder folder, int i) {
        this.mode = i;
        this.folder = folder;
    }
}
