/*
 * Hosts a widget that draws its icon and label through a BubbleTextView, with an optional overlay
 * view, iconFrame, sized and placed over the icon. onMeasure measures iconText at the full spec
 * size and pads its top so the content is centered within one cell height. It then sizes and
 * offsets iconFrame from the width of the top compound drawable. onDragUpdate repeats the frame
 * sizing during a drag. When icon shapes are enabled, the frame shrinks to 90% and moves down by
 * 5% of its height, which splits the removed 10% evenly above and below.
 */
package com.t.kkwidget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.BubbleTextView;
import com.welrovan.DeviceProfile;
import com.welrovan.FeatureFlags;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherKKWidgetHostView;
import launcher.prefs.LauncherPrefs;

public abstract class AbstractIconWidgetView extends LauncherKKWidgetHostView {

    /**
     * Optional overlay; when null, both methods skip all frame sizing.
     */
    public View iconFrame;
    /**
     * Must be set before measuring or drag updates; its top compound drawable supplies the icon
     * size.
     */
    public BubbleTextView iconText;

    public Context appContext;

    public AbstractIconWidgetView(Context context) {
        super(context);
    }

    @Override
    public final void onDragUpdate(Object dragObject, int originX, int originY, int offsetX, int offsetY) {
        if (iconFrame != null) {
            // Index 1 of getCompoundDrawables is the top drawable, so the frame follows the icon's
            // drawn width and requires a top drawable.
            int size = iconText.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams params = iconFrame.getLayoutParams();
            // A failing preference read leaves size unscaled instead of aborting the drag update.
            try {
                if (LauncherPrefs.isIconShapeEnabled(getContext())) {
                    // The compound assignment truncates back to int, e.g. 100 becomes 90 and 75
                    // becomes 67.
                    size *= 0.9f;
                }
            } catch (Exception e) {

            }
            // The frame is square: both sides take the icon width.
            params.width = size;
            params.height = size;
            iconFrame.setLayoutParams(params);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        LauncherAppState app = LauncherAppState.getInstance(getContext());
        DeviceProfile profile = (DeviceProfile) app.dispatcher.target;
        // getMeasuredHeight equals h here, so this is h capped at one cell's height.
        int measuredHeight = Math.min(getMeasuredHeight(), profile.cellHeightPx);
        // Half of any height beyond one cell becomes top padding; e.g. h=300 and cellHeightPx=200
        // give diff 50, and h at or below one cell gives 0.
        int diff = (int) Math.max(0, (h - measuredHeight) / 2f);
        int padding = (int) (profile.horizontalPaddingPx / 2f);

        // Mutates iconText's own params in place so it fills this view, then reuses them for the
        // exact specs below.
        ViewGroup.LayoutParams params = iconText.getLayoutParams();
        params.width = w;
        params.height = h;

        String brand = Build.BRAND;
        if (TextUtils.equals("com.t.launcher.cool", "com.welrovan.gsl")
                && LauncherPrefs.isPersistentSearchBar(getContext())
                && (TextUtils.equals(brand, "HONOR") || TextUtils.equals(brand, "Huawei"))) {
            diff -= FeatureFlags.pxFromDp(3, getResources().getDisplayMetrics());
        }

        iconText.setPadding(padding, diff, padding, 0);
        iconText.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));

        if (iconFrame != null) {
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            // The frame's top follows iconText's top padding, raised by 1dp.
            params2.topMargin = diff - FeatureFlags.pxFromDp(1, getResources().getDisplayMetrics());
            try {
                if (LauncherPrefs.isIconShapeEnabled(getContext()) && params2.height != 0) {
                    // Adds 5% of the frame height to match the 90% shrink in onDragUpdate; e.g.
                    // height 90 and topMargin 50 give (int)(4.5+50)=54.
                    params2.topMargin = (int) (params2.height * 0.05f + params2.topMargin);
                }
            } catch (Exception e) {

            }
            int iconSize = iconText.getCompoundDrawables()[1].getBounds().width();//实际宽高
            // A MATCH_PARENT (-1) dimension is replaced by the icon width, so the frame is
            // measured exactly at icon size.
            int iconViewWidth = params2.width == -1 ? iconSize : params2.width;
            int iconViewHeight = params2.height == -1 ? iconSize : params2.height;
            iconFrame.measure(MeasureSpec.makeMeasureSpec(iconViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(iconViewHeight, MeasureSpec.EXACTLY));
        }
    }
}
