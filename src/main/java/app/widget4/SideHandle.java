/*
 * Holds the window, images and touch state of the sidebar's edge handle, which lives in its own
 * small WindowManager window. attach() and detach() add and remove that window, guarded by
 * attached, while reattach() tears it down and rebuilds it after a drag. updateDrawable() picks
 * the full or alternate image, rotates and tints it, and passes it to animateHandle(), which
 * stretches or collapses it horizontally. zoneOf() and scrollIndex() map finger X to a column and
 * a zone to a scroll view for HandleTouchListener.
 */
package app.widget4;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import app.jalraro.util.EffectUtils;
import app.sidebar.SidebarSettings;

public final class SideHandle {

    public Context context;
    public FrameLayout container;
    public ImageView handleImage;
    public Drawable handleDrawable;
    public Drawable currentDrawable;
    public Drawable alternateDrawable;
    public LinearInterpolator interpolator;
    public Animator animator;
    public WindowManager windowManager;
    public Handler handler;
    public HorizontalScrollView[] scrollViews;
    public SharedPreferences prefs;
    public SidebarSettings settings;
    /**
     * Y limits that are compared in order against the finger's Y to choose a zone.
     */
    public int[] zoneBounds;
    public int slop;

    public boolean ready;
    public boolean moved;
    public boolean visible;
    public boolean hidePending;
    public boolean showcaseDone;
    public boolean pending;
    public boolean attached;

    /**
     * Both arrays hold [x, y]. touchOrigin stays at the down point for the swipe test, while
     * touchStart moves on each zone or column change.
     */
    public float[] touchStart;
    public float[] touchOrigin;
    /**
     * touchZone is the column from zoneOf(), with -1 meaning none yet; zone is -2 while the finger
     * is in no zone.
     */
    public int touchZone;
    public int zone;

    public HandleTask hideRunnable;
    public HandleTask collapseRunnable;

    // The drag state SwitchService sets up: whether the handle takes touches, the tracked pointer
    // (-1: none), the handle style, and whether dragging the handle is allowed and under way.
    public boolean active;
    public int activePointerId;
    public boolean defaultHandleStyle;
    public boolean dragEnabled;
    public boolean dragActive;

    public final void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * handleSizeSmall is clamped to at least 1, so the division is never by zero. For location 0,
     * X is counted from the right edge: width 1080, size 60 and X 1000 give 80 / 60 = 1.
     */
    public static int zoneOf(SideHandle h, int touchX) {
        SidebarSettings s = h.settings;
        int offset = s.handleSizeSmall;
        if (offset < 1) offset = 1;
        if (s.dragHandleLocation == 0) {
            return (s.getScreenWidth() - touchX) / offset;
        }
        return touchX / offset;
    }

    /**
     * Errors from either WindowManager call are reported to MobclickAgent and not rethrown, and
     * attached is left unchanged. The image comes back at scale 1, centred at the configured size,
     * and then the show animation plays.
     */
    public static void reattach(SideHandle h) {
        Context ctx = h.context;
        WindowManager wm = h.windowManager;
        FrameLayout container = h.container;
        try {
            wm.removeView(container);
        } catch (Exception ex) {
            MobclickAgent.reportError(ctx, ex);
        }
        container.removeAllViews();
        View img = h.handleImage;
        img.setScaleX(1.0f);
        SidebarSettings s = h.settings;
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(s.handleThickness, s.handleHeight);
        fl.gravity = android.view.Gravity.CENTER;
        container.addView(img, fl);
        try {
            wm.addView(container, h.createLayoutParams());
        } catch (Exception ex) {
            MobclickAgent.reportError(ctx, ex);
        }
        h.animateHandle(true);
        if (h.settings.autoHideHandle) {
            h.handler.postDelayed(h.hideRunnable, 3000);
        }
    }

    /**
     * Zones -1, 0 and 1 map to scrollViews indexes 0, 1 and 2; any other zone gives -1.
     */
    public static int scrollIndex(int zone) {
        if (zone == -1) return 0;
        if (zone == 0) return 1;
        if (zone == 1) return 2;
        return -1;
    }

    /**
     * y uses whole-percent steps, as the settings preview does: a 1920 px height and
     * handlePosStart 40 give 19 * 40 = 760. Gravity is 51 for location 1 and 53 for any other
     * value.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        SidebarSettings s = settings;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                s.handleThickness, s.handleHeight,
                2002, 262184, -3);
        int gravity = 53;
        int loc = s.dragHandleLocation;
        if (loc != 0 && loc == 1) {
            gravity = 51;
        }
        lp.gravity = gravity;
        lp.y = (s.getScreenHeight() / 100) * s.handlePosStart;
        return lp;
    }

    public final synchronized void detach() {
        if (!attached) return;
        try {
            windowManager.removeView(container);
        } catch (Exception ex) {
            MobclickAgent.reportError(context, ex);
        }
        attached = false;
        visible = false;
    }

    public final synchronized void attach() {
        if (attached) return;
        View img = handleImage;
        SidebarSettings s = settings;
        FrameLayout.LayoutParams fl =
                new FrameLayout.LayoutParams(s.handleThickness, s.handleHeight);
        fl.gravity = android.view.Gravity.CENTER;
        img.setLayoutParams(fl);
        try {
            windowManager.addView(container, createLayoutParams());
        } catch (Exception ex) {
            MobclickAgent.reportError(context, ex);
        }
        // Posting defers the showcase task to a later pass of the message loop, after the window
        // has been added.
        if (!showcaseDone) {
            container.post(new HandleTask(this, 2));
        }
        attached = true;
        visible = true;
    }

    public final void animateHandle(boolean show) {
        // Cancelling first keeps two animators from driving scaleX at the same time.
        if (animator != null) {
            animator.cancel();
        }
        SidebarSettings s = settings;
        int loc = s.dragHandleLocation;
        ImageView img = handleImage;
        // The pivot is at handleThickness, the image's right side, for location 0 and at 0
        // otherwise; scaling starts from and ends at that side.
        if (loc == 0) {
            img.setPivotX(s.handleThickness);
        } else {
            img.setPivotX(0.0f);
        }
        android.animation.ValueAnimator anim;
        // Showing swaps in currentDrawable at once and scales from 0 to 1 over 200 ms. Hiding
        // scales the old image from 1 to 0, and HandleAnimatorListener swaps the drawable at the
        // end.
        if (show) {
            img.setScaleX(1.0f);
            img.setImageDrawable(currentDrawable);
            anim = ObjectAnimator.ofFloat(img, View.SCALE_X, new float[]{0f, 1f});
            anim.setInterpolator(interpolator);
            anim.setDuration(200);
        } else {
            img.setScaleX(1.0f);
            anim = ObjectAnimator.ofFloat(img, View.SCALE_X, new float[]{1f, 0f});
            anim.setInterpolator(interpolator);
            anim.setDuration(200);
        }
        anim.start();
        animator = anim;
        animator.addListener(new HandleAnimatorListener(0, this, show));
    }

    /**
     * show true picks handleDrawable and false picks the alternate image; hidePending follows
     * !show only when auto-hide is on. Left-edge images are rotated, tinted with the colour forced
     * opaque, then given handleOpacity as alpha: 0.5 gives 127.
     */
    public final void updateDrawable(boolean show) {
        currentDrawable = handleDrawable;
        SidebarSettings s = settings;
        if (s.autoHideHandle) {
            hidePending = !show;
            if (!show) {
                currentDrawable = alternateDrawable;
            }
        } else if (!show) {
            currentDrawable = alternateDrawable;
        }
        if (s.dragHandleLocation == 1) {
            currentDrawable = EffectUtils.rotateBitmapDrawable(
                    context.getResources(), currentDrawable);
        }
        Context ctx = context;
        int color = s.handleColor;
        Drawable bmpDrawable =
                new BitmapDrawable(ctx.getResources(), ((BitmapDrawable) currentDrawable).getBitmap());
        bmpDrawable.setColorFilter(0xFF000000 | 0xFFFFFF & color, PorterDuff.Mode.SRC_ATOP);
        currentDrawable = bmpDrawable;
        currentDrawable.setAlpha((int) (s.handleOpacity * 255));
        animateHandle(show);
    }
}
