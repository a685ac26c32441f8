/*
 * Glide view target that feeds a loaded wallpaper into the cropper. A failed load shows a time-out
 * toast and closes the activity. A successful load ends the loading state, hands the bitmap to the
 * crop view and preselects the wallpaper type from the image's shape.
 */
package app.theme;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.Toast;

import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.view.CropImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CropTarget  extends ViewTarget<CropImageView, Drawable> {
        public final WallpaperCropperActivity activity;

    public CropTarget(WallpaperCropperActivity wallpaperCropperActivity, CropImageView cropImageView) {
        super(cropImageView);
        activity = wallpaperCropperActivity;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        WallpaperCropperActivity logoutInner = activity;
        Toast.makeText(logoutInner, "Ooops! Time Out,try agian please!",1).show();
        logoutInner.finish();
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition){ int i = WallpaperCropperActivity.DEFAULT_INT;
       Drawable drawable = (Drawable) resource;
       WallpaperCropperActivity wallpaperCropperActivity = activity;
       wallpaperCropperActivity.setLoading(false);
            // Only a BitmapDrawable supplies a bitmap; any other drawable leaves the crop view and
            // radio buttons untouched.
            if (drawable instanceof BitmapDrawable) {
                wallpaperCropperActivity.pendingBitmap = ((BitmapDrawable)drawable).getBitmap();
                wallpaperCropperActivity.cropImageView.setCropBitmap(wallpaperCropperActivity.pendingBitmap);
                RadioButton radioButton = wallpaperCropperActivity.staticTypeButton;
                boolean tall = false;
                // Images narrower than about 2:3 (width/height below 0.667) select the scrolling
                // type. For example, 1080x1920 gives 0.5625 and picks staticScrollTypeButton,
                // while 1920x1080 gives 1.78 and keeps staticTypeButton. The float cast avoids
                // integer division.
                if ((float)wallpaperCropperActivity.pendingBitmap.getWidth() / wallpaperCropperActivity.pendingBitmap.getHeight() < 0.667F) {
                    tall = true;
                }

                if (tall) {
                    radioButton = wallpaperCropperActivity.staticScrollTypeButton;
                }

                radioButton.setChecked(true);
            }
    }

}
