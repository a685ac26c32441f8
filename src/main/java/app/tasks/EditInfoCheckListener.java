/*
 * Listens to a checkbox or switch and writes its state into the edit-info activity. With mode 0 it
 * only records the drawer flag. With any other mode it records the template flag. When that one is
 * checked, it draws the shown icon onto a white square, shows the result and keeps it as the
 * preview bitmap; unchecking shows the activity's current bitmap again.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class EditInfoCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final com.welrovan.editlib.EditInfoActivity activity;

    public EditInfoCheckListener(com.welrovan.editlib.EditInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton b, boolean c) {
        // Mode is fixed at construction, so one listener instance always drives the same flag.
        switch (mode) {
            case 0:
                activity.isApplyInDrawer = c;
                break;
            default:
                activity.isTemplateIcon = c;
                if (c) {
                    // The source bitmap comes from the view's drawable, and for a state list from
                    // the drawable for its current state. Any other drawable type leaves the
                    // previous iconBitmap in place.
                    Drawable mCurrentDrawable = activity.iconView.getDrawable();
                    if (mCurrentDrawable instanceof BitmapDrawable) {
                        mCurrentDrawable = activity.iconView.getDrawable();
                        activity.iconBitmap = ((BitmapDrawable) mCurrentDrawable).getBitmap();
                    } else if (mCurrentDrawable instanceof StateListDrawable) {
                        mCurrentDrawable = mCurrentDrawable.getCurrent();
                        activity.iconBitmap = ((BitmapDrawable) mCurrentDrawable).getBitmap();
                    }
                    // Draws the icon scaled down and centred on a white template background
                    Bitmap bgcBmp = Bitmap.createBitmap(activity.iconBitmap.getWidth(), activity.iconBitmap.getHeight(), activity.iconBitmap.getConfig());
                    // Minus one is opaque white, which fills the new bitmap of the same size
                    // before the icon is drawn.
                    bgcBmp.eraseColor(-1);
                    Paint paint = new Paint();
                    paint.setColor(0xff424242);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(bgcBmp);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.save();
                    float shapeScale = 0.8f;
                    float shapeSize = activity.iconBitmap.getWidth() * shapeScale;
                    float position = 1.0f;
                    // For a 100-pixel icon the shape is 80 wide, so position is (100 - 80) / 2 =
                    // 10. After translating by 10 and scaling by 0.8, the icon covers pixels 10 to
                    // 90.
                    if (shapeSize < bgcBmp.getWidth()) {
                        position = (int) ((bgcBmp.getWidth() - shapeSize) / 2);
                    }
                    canvas.translate(position, position);
                    canvas.scale(shapeScale, shapeScale);
                    canvas.drawBitmap(activity.iconBitmap, 0.0f, 0.0f, paint);
                    canvas.restore();
                    activity.iconView.setImageBitmap(bgcBmp);
                    activity.previewBitmap = bgcBmp;
                    // Detaches the canvas from the bitmap once drawing is done.
                    canvas.setBitmap(null);
                } else {
                    activity.iconView.setImageBitmap(activity.currentBitmap);
                }
                break;
        }
    }

}
