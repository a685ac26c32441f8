/*
 * Global-layout callback whose job is picked by kind; it casts its target to the matching view or
 * activity. Kind 0 restarts a shimmer on a ShimmerFrameLayout once its size is known. It fills the
 * layout's shared GradientBounds with offsets from the width and height, and builds the
 * ValueAnimator only when none exists. Kind 1 resets a CropView's scale and unregisters itself, so
 * it runs once. Any other kind scrolls the wallpaper picker's container by the width of its
 * wallpaper list, then unregisters.
 */
package app.sidebar2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.android.wallpaperpicker.CropView;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.gardelia.view.AnimatedUpdateListener;
import com.welrovan.AnimatorEndListener;
import com.t.launcher.cool.R;
import com.t.slidingmenu.ShimmerFrameLayout;
import util.ShimmerModeUtils;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout: 0 shimmer, 1 crop view, anything else wallpaper
     * picker. The target must be of the matching type or the cast throws.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public LayoutReadyListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) target;
                Animator animator;
                boolean shouldUpdate;
                int width;
                int height;
                ShimmerConfig shimmerConfig;
                int gradientDirection;
                GradientBounds gradientBounds;

                // Read before releaseResources runs, so the restart decision uses the state from
                // before the release.
                shouldUpdate = shimmerFrameLayout.animating;
                shimmerFrameLayout.releaseResources();

                // Restarts only if auto start is on or an animation was running; the inner check
                // skips the start when the flag is still set.
                if (shimmerFrameLayout.autoStart || shouldUpdate) {
                    if (!shimmerFrameLayout.animating) {
                        animator = shimmerFrameLayout.animator;

                        // Bounds are only recomputed when no animator exists, so a reused animator
                        // keeps the offsets from the size it was built with.
                        if (animator == null) {
                            width = shimmerFrameLayout.getWidth();
                            height = shimmerFrameLayout.getHeight();
                            shimmerConfig = shimmerFrameLayout.config;
                            ShimmerModeUtils.ordinal(shimmerConfig.shape);
                            gradientDirection = ShimmerModeUtils.ordinal(shimmerConfig.angle);

                            // Direction 1 sweeps top to bottom, 2 right to left, 3 bottom to top,
                            // and any other value left to right. With width 300, the default runs
                            // startX from -300 to endX 300.
                            switch (gradientDirection) {
                                case 1: {
                                    gradientBounds = shimmerFrameLayout.animatorHelper;
                                    gradientBounds.startX = 0;
                                    gradientBounds.startY = -height;
                                    gradientBounds.endX = 0;
                                    gradientBounds.endY = height;
                                    break;
                                }
                                case 2: {
                                    gradientBounds = shimmerFrameLayout.animatorHelper;
                                    gradientBounds.startX = width;
                                    gradientBounds.startY = 0;
                                    gradientBounds.endX = -width;
                                    gradientBounds.endY = 0;
                                    break;
                                }
                                case 3: {
                                    gradientBounds = shimmerFrameLayout.animatorHelper;
                                    gradientBounds.startX = 0;
                                    gradientBounds.startY = height;
                                    gradientBounds.endX = 0;
                                    gradientBounds.endY = -height;
                                    break;
                                }
                                default: {
                                    gradientBounds = shimmerFrameLayout.animatorHelper;
                                    gradientBounds.startX = -width;
                                    gradientBounds.startY = 0;
                                    gradientBounds.endX = width;
                                    gradientBounds.endY = 0;
                                    break;
                                }
                            }

                            // The value runs past 1 by the delay's share of the duration, so the
                            // tail of each repeat acts as a pause. Duration 1000 and delay 400
                            // give 0 to 1.4 over 1400 ms.
                            shimmerFrameLayout.animator = ValueAnimator.ofFloat(0.0F, 1.0F + (float) shimmerFrameLayout.repeatDelay / (float) shimmerFrameLayout.animationDuration);
                            shimmerFrameLayout.animator.setDuration((long) (shimmerFrameLayout.animationDuration + shimmerFrameLayout.repeatDelay));
                            shimmerFrameLayout.animator.setRepeatCount(shimmerFrameLayout.repeatCount);
                            shimmerFrameLayout.animator.setRepeatMode(shimmerFrameLayout.repeatMode);
                            shimmerFrameLayout.animator.addListener(new AnimatorEndListener(shimmerFrameLayout, 10));
                            shimmerFrameLayout.animator.addUpdateListener(new AnimatedUpdateListener(shimmerFrameLayout, 11));
                            animator = shimmerFrameLayout.animator;
                        }

                        animator.start();
                        shimmerFrameLayout.animating = true;
                    }
                }

                break;
            case 1: {
                CropView cropView = (CropView) target;
                cropView.resetScale();
                // Unregisters after the first layout so resetScale() runs once.
                cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }

            default: {
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                // The list's width is the scroll offset, so the container scrolls right by one
                // full list width.
                View wallpaperList = (LinearLayout) wallpaperPickerActivity.findViewById(R.id.master_wallpaper_list);
                wallpaperPickerActivity.wallpaperScrollContainer.scrollTo(wallpaperList.getWidth(), 0);
                // Unregisters so the scroll happens only on the first layout and later layouts
                // don't move the list back.
                wallpaperPickerActivity.wallpaperScrollContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
        }
    }
}
