/*
 * Lays out and fills the background panel shown behind an open folder. updateHeight finds the
 * folder's vertical position inside the drag layer and stores the header's bottom edge, less a
 * margin, in folderBottom. It then sizes the panel's container to that height minus the help text
 * and pins its content to the bottom. updatePreview calls updateHeight first, then shows or hides
 * the preview image. For a folder icon, it draws the icon without its name into a bitmap and
 * places it at the bottom of the container.
 */
package app.folder.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.DragLayer;
import com.welrovan.Folder;
import com.welrovan.FolderIcon;
import com.welrovan.Launcher;
import com.welrovan.FolderInfo;
import com.t.launcher.cool.R;
import com.t.launcher.folder.FolderBgView;
import com.welrovan.LauncherConfig;

public final class FolderBackgroundHelper {

    public Launcher launcher;
    public DragLayer dragLayer;
    public int baseOffset;
    public FolderBgView bgView;

    /**
     * Zero until a positive height is computed; updateHeight uses it as a "done" flag.
     */
    public int folderBottom;

    /**
     * If the computed value is zero or negative, it is still stored, but the guard below does not
     * stop later calls, so those calls measure again.
     */
    public final void updateHeight(Folder folder) {

        // The height is computed only once
        if (folderBottom > 0)
            return;

        // Receives the folder's x and y relative to dragLayer; only the y value at index 1 is
        // used.
        int[] iArr = new int[2];

        LauncherConfig.getLocationInAncestor(folder, dragLayer, iArr, false);

        int textMargin = launcher.getResources().
                getDimensionPixelSize(R.dimen.open_folder_edit_help_text_margin_from_folder_content);

        // Example: a header 120 px tall at folder y 300, with a 40 px margin, gives top = 380.
        int top = folder.headerView.getHeight() + iArr[1] - textMargin;

        folderBottom = top;

        FolderBgView view = bgView;

        if (view != null) {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.container.getLayoutParams();

            // A negative top or missing params leaves the container height unchanged, but bottom
            // gravity is still applied below.
            if (layoutParams != null && top >= 0) {

                // This relies on helpText having been measured already. Example: top 380 and a
                // help text 60 px tall give a container height of 320.
                layoutParams.height = top - view.helpText.getMeasuredHeight();

            }

            view.container.setGravity(Gravity.BOTTOM);

        }

    }

    public final void updatePreview(Folder folder, FolderIcon folderIcon, boolean z) {

        // Without a background view nothing happens, not even the height update.
        if (bgView == null) {

            return;

        }

        updateHeight(folder);

        FolderBgView view = bgView;

        ImageView preview = view.iconPreview;

        // 0 is View.VISIBLE and 8 is View.GONE, so z decides whether the preview shows.
        int visibility = 0;

        if (!z) {

            visibility = 8;

        }

        preview.setVisibility(visibility);

        if (folderIcon != null) {

            FolderInfo folderInfo = folderIcon.mFolderInfo;

            if (folderInfo != null) {
                // A folder marked hideIconPreview keeps the visibility set above, but its bitmap
                // is not redrawn.
                if (folderInfo.hideIconPreview) {
                    return;
                }
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.iconPreview.getLayoutParams();

            params.width = folderIcon.getMeasuredWidth();

            int previewHeight = folderIcon.mPreviewBackground.getMeasuredHeight();

            int namePaddingTop = folderIcon.mFolderName.getPaddingTop();

            // Example: a 150 px preview background plus 10 px name padding plus 20 gives a 180 px
            // tall image.
            params.height = previewHeight + namePaddingTop + 20;

            ViewGroup.LayoutParams layoutParams = view.container.getLayoutParams();

            // This lines the preview's bottom up with the container's bottom. Example: a 320 px
            // container and a 180 px image give topMargin 140.
            params.topMargin = layoutParams.height - params.height;

            Drawable drawable = view.iconPreview.getDrawable();

            Bitmap bitmap;

            // Reuse the current bitmap only when its size still matches
            if (!(drawable instanceof BitmapDrawable)) {

                bitmap = null;

            } else {

                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();

                // Reusing a bitmap of matching size avoids allocating a new one on every call.
                if (bitmap.getWidth() != params.width || bitmap.getHeight() != params.height) {

                    bitmap = null;

                }

            }

            if (bitmap == null) {

                bitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);

            }

            // Draw the folder icon without its name into the preview image
            Canvas canvas = new Canvas(bitmap);
            // Clears a reused bitmap to transparent so its old contents do not show under the new
            // drawing.
            bitmap.eraseColor(0);
            boolean nameVisible;

            // Records whether the name was visible so it can be restored after drawing.
            if (folderIcon.mFolderName.getVisibility() == 0) {

                nameVisible = true;

            } else {

                nameVisible = false;

            }

            // The name is hidden only while draw runs, so the bitmap holds just the icon.
            folderIcon.updateNameVisibility(false);
            folderIcon.draw(canvas);
            folderIcon.updateNameVisibility(nameVisible);
            view.iconPreview.setImageBitmap(bitmap);

        }

    }

}
