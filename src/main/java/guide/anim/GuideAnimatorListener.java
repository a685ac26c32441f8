/*
 * One AnimatorListener drives several unrelated animations chosen by mode. The target is cast to
 * GuideSetDefaultView for mode 0, RocketClearWidget for mode 1, WidgetPreviewAnimator for mode 2
 * and WallpaperSectionController for any other value. Mode 0 resets the guide pointer at start and
 * schedules a follow-up step after the end. Mode 1 swaps the rocket icon for a falling copy when
 * the animation ends. Mode 2 removes the preview label on end or cancel. The remaining modes hide
 * an overlay while animating and show it again afterwards.
 */
package guide.anim;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.android.wallpaper.model.WallpaperSectionController;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.t.kkwidget.RocketAnimListener;
import com.t.kkwidget.RocketClearWidget;
import com.welrovan.DragLayer;
import com.t.launcher.cool.R;
import com.welrovan.widget.WidgetPreviewAnimator;

import app.dispatch.DispatchRunnable;

public final class GuideAnimatorListener implements Animator.AnimatorListener
{
    public final Object target;
    // Selects which of the bundled behaviours this listener runs.
    public final int mode;

    public GuideAnimatorListener(Object target, int modeFlag) {
        this.mode = modeFlag;
        this.target = target;
    }

    private final void scaleDown(Animator animator) {
    }

    private final void scaleUp(Animator animator) {
    }

    private final void slideIn(Animator animator) {
    }

    private final void slideOut(Animator animator) {
    }

    private final void pulse(Animator animator) {
    }

    private final void reset(Animator animator) {
    }

    private final void show(Animator animator) {
    }

    private final void hide(Animator animator) {
    }

    @Override 
    public final void onAnimationCancel(Animator animator) {
        if (mode == 0) {
        } else if (mode == 1) {
        } else if (mode == 2) {
            // Cancel gets the same cleanup as end, so the label never stays in the drag layer;
            // layer type 0 turns off the hardware layer before the view is removed.
            WidgetPreviewAnimator widgetPreviewAnimator = (WidgetPreviewAnimator) target;
            widgetPreviewAnimator.label.setLayerType(0, null);
            widgetPreviewAnimator.dragLayer.removeView(widgetPreviewAnimator.label);
        } else {
            // Visibility 0 is View.VISIBLE, which undoes the INVISIBLE set in onAnimationStart.
            WallpaperSectionController.setOverlayVisibility((WallpaperSectionController) target, 0);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (mode == 0) {
            // Wraps this listener with code 3 in a DispatchRunnable and posts it on the guide
            // view, to run one second after the animation finishes.
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 3);
            ((GuideSetDefaultView) target).postDelayed(dispatchRunnable, 1000L);
        } else if (mode == 1) {
            RocketClearWidget rocketClearWidget = (RocketClearWidget) target;
            // The icon is captured from its drawing cache into a bitmap before the cache is
            // destroyed, so the fly icon shows the icon as it looked at this moment.
            rocketClearWidget.rocketIcon.setDrawingCacheEnabled(true);
            rocketClearWidget.bitmap = Bitmap.createBitmap(rocketClearWidget.rocketIcon.getDrawingCache());
            rocketClearWidget.rocketIcon.destroyDrawingCache();
            Bitmap bitmap = rocketClearWidget.bitmap;
            int touchX = rocketClearWidget.touchX;
            int touchY = rocketClearWidget.touchY;
            // The fly icon is created once and reused on later runs. It is added to dragLayer2
            // only when it has no parent, so it is never added twice.
            if (rocketClearWidget.flyIcon == null) {
                rocketClearWidget.flyIcon = new ImageView(rocketClearWidget.context.getApplicationContext());
            }
            rocketClearWidget.flyIcon.setImageBitmap(bitmap);
            DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(0, 0);
            layoutParams.width = bitmap.getWidth();
            layoutParams.height = bitmap.getHeight();
            // Places the copy at the touch point, adjusted by the widget's offsets; for example,
            // touchX 300, offsetLeft 40 and rawOffsetX 10 give x = 270.
            layoutParams.x = (touchX - rocketClearWidget.offsetLeft) + rocketClearWidget.rawOffsetX;
            layoutParams.y = (touchY - rocketClearWidget.offsetTop) + rocketClearWidget.rawOffsetY;
            layoutParams.customPosition = true;
            rocketClearWidget.flyIcon.setLayoutParams(layoutParams);
            if (rocketClearWidget.flyIcon.getParent() == null) {
                ImageView imageView = rocketClearWidget.flyIcon;
                rocketClearWidget.dragLayer2.addView(imageView);
            }
            rocketClearWidget.flyIcon.setVisibility(4);
            // 8 is GONE and 0 is VISIBLE, so the real icon disappears as the copy takes its place.
            rocketClearWidget.rocketIcon.setVisibility(8);
            rocketClearWidget.flyIcon.setVisibility(0);
            rocketClearWidget.flyIcon.setAlpha(1.0f);
            // Slides the copy 100 pixels down over 100 ms, and RocketAnimListener in mode 0
            // handles what follows.
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 100.0f);
            animation.setDuration(100L);
            animation.setAnimationListener(new RocketAnimListener(rocketClearWidget, 0));
            rocketClearWidget.flyIcon.startAnimation(animation);
        }
        else if (mode == 2) {
            WidgetPreviewAnimator widgetPreviewAnimator = (WidgetPreviewAnimator) target;
            widgetPreviewAnimator.label.setLayerType(0, null);
            widgetPreviewAnimator.dragLayer.removeView(widgetPreviewAnimator.label);
        } else {
            WallpaperSectionController.setOverlayVisibility((WallpaperSectionController) target, 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        if (mode == 0) {
        } else if (mode == 1) {
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (mode == 0) {
            // Returns the pointer to no translation and unit scale and restores the starting
            // backgrounds, so each replay begins from the same frame.
            GuideSetDefaultView guideSetDefaultView = (GuideSetDefaultView) target;
            guideSetDefaultView.pointerView.setTranslationX(0.0f);
            guideSetDefaultView.pointerView.setTranslationY(0.0f);
            guideSetDefaultView.pointerView.setScaleY(1.0f);
            guideSetDefaultView.pointerView.setScaleX(1.0f);
            guideSetDefaultView.scrollView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
            guideSetDefaultView.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
        } else if (mode == 1) {
        } else if (mode == 2) {
        } else {
            // 4 is View.INVISIBLE, so the overlay stays hidden for the whole animation.
            WallpaperSectionController.setOverlayVisibility((WallpaperSectionController) target, 4);
        }
    }
}
