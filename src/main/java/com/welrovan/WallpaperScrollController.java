/*
 * Keeps the wallpaper offset in step with the workspace's horizontal scroll. computeScrollProgress
 * turns the scroll position into a target between 0 and 1. animateOffset moves currentOffset
 * toward that target and sends it to the WallpaperManager and to the blurred-wallpaper drawables.
 * When the page count changes, the move is eased over 250 ms. doFrame lets a Choreographer frame
 * go on with any move that is still unfinished. The needsUpdate flag links these calls, and
 * wallpaperFailed stops all later offset updates.
 */
package com.welrovan;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;

import util.DimenUtils;
import common.MathUtils;
import app.blur.LauncherState;
import app.blur.BlurDrawable;
import app.blur.BlurListener;

import java.util.ArrayList;

public final class WallpaperScrollController implements Choreographer.FrameCallback {
    public final Workspace workspace;
    public final DecelerateInterpolator interpolator;

    public boolean animating;
    public long animStartTime;
    public float animFromOffset;
    public float currentOffset;
    public float targetOffset;
    public boolean wallpaperFailed;
    public boolean needsUpdate;
    public int lastChildCount;

    public WallpaperScrollController(Workspace workspace) {
        this.workspace = workspace;
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
        this.targetOffset = 0.0f;
        // Starts centered at 0.5 while the target is 0, so the first update moves the offset.
        this.currentOffset = 0.5f;
        this.interpolator = interpolator;

        Choreographer.getInstance();
        // On Honor or Huawei devices running Android O or later, offsets are turned off when that
        // check passes or READ_EXTERNAL_STORAGE is not granted. A result of 0 means
        // PERMISSION_GRANTED.
        if (("HONOR".equals(Build.BRAND) || "HUAWEI".equals(Build.BRAND))
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context launcher = this.workspace.launcher;
            if (com.bumptech.glide.d_2.isAtLeastTiramisu(launcher)
                || launcher.checkSelfPermission(
                    "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                this.wallpaperFailed = true;
            }
        }
    }

    public final void computeScrollProgress() {
        Workspace workspace = this.workspace;
        int childCount = workspace.getChildCount();
        float progress;
        if (childCount > 1) {
            // With at least 3 children, an extra page is left out of the range.
            int extraPage = workspace.getChildCount() >= 3 && workspace.hasExtraPage() ? 1 : 0;
            int firstPage = workspace.getChildCount() - 1 - extraPage;
            int lastPage;
            // In right-to-left layouts, the first and last page indexes swap, so the range is
            // measured from the highest page down to page 0.
            if (workspace.isRtl()) {
                lastPage = 0;
            } else {
                lastPage = firstPage;
                firstPage = 0;
            }

            int startOffset = workspace.getPageOffset(firstPage);
            int scrollRange = workspace.getPageOffset(lastPage) - startOffset;
            if (scrollRange != 0) {
                int rtlOffset = workspace.isRtl()
                        ? workspace.getChildAt(workspace.getChildCount() - 1).getLeft() - workspace.leftPadding
                        : 0;
                int scrollX = workspace.getScrollX();
                int pageCount = workspace.getChildCount()
                        - (workspace.getChildCount() >= 3 && workspace.hasExtraPage() ? 1 : 0);
                // Overscroll past either end is turned back inward and multiplied by the page
                // count. With a range of 2000, scrollX 2100 and 3 pages, this gives 2000 - 100*3 =
                // 1700. A scrollX of -50 gives 150.
                if (workspace.overscrollEnabled && workspace.overscrollMode != 4) {
                    if (scrollX > scrollRange) {
                        scrollX = scrollRange - (scrollX - scrollRange) * pageCount;
                    } else if (scrollX < 0) {
                        scrollX = -scrollX * pageCount;
                    }
                }

                float scrollProgress = Math.max(0.0F,
                        Math.min(1.0F, (float) (scrollX - startOffset - rtlOffset) / scrollRange));
                // At least 3 steps are used. With 3 pages, the left-to-right progress is
                // scrollProgress*2/3, so the last page sits at about 0.667, not 1. With 5 pages,
                // it is scrollProgress*4/4. In right-to-left layouts, the factor always reduces to
                // steps/steps, so the progress equals scrollProgress.
                int steps = Math.max(3, pageCount - 1);
                progress = scrollProgress * ((workspace.isRtl() ? steps - pageCount + 1 : 0) + pageCount - 1) / steps;
            } else {
                progress = 0.0F;
            }
        } else {
            progress = 0.0F;
        }

        // Updates the controller the workspace holds as wallpaperScroll.
        WallpaperScrollController controller = workspace.wallpaperScroll;
        if (!controller.needsUpdate) {
            controller.needsUpdate = true;
        }

        controller.targetOffset = Math.max(0.0F, Math.min(progress, 1.0F));
        Workspace controllerWorkspace = controller.workspace;
        int pageCount = controllerWorkspace.getChildCount()
                - (controllerWorkspace.getChildCount() >= 3 && controllerWorkspace.hasExtraPage() ? 1 : 0);
        int previousCount = controller.lastChildCount;
        // A change in page count starts a 250 ms ease from the current offset. On the first count
        // (previous 0), the offset jumps without easing.
        if (pageCount != previousCount) {
            if (previousCount > 0) {
                controller.animating = true;
                controller.animFromOffset = controller.currentOffset;
                controller.animStartTime = System.currentTimeMillis();
            }

            controller.lastChildCount = controllerWorkspace.getChildCount()
                    - (controllerWorkspace.getChildCount() >= 3 && controllerWorkspace.hasExtraPage() ? 1 : 0);
        }

        // Forces one update even if needsUpdate was cleared.
        workspace.wallpaperScroll.animateOffset(true);
    }

    public final void animateOffset(boolean force) {
        if (this.needsUpdate || force) {
            this.needsUpdate = false;
            float previousOffset = this.currentOffset;
            if (this.animating) {
                long elapsed = System.currentTimeMillis() - this.animStartTime;
                // The elapsed time is divided by 250 ms to give the fraction that is fed to the
                // interpolator. The animation stops once 250 ms have passed.
                float interpolation = this.interpolator.getInterpolation(elapsed / 250.0F);
                float fromOffset = this.animFromOffset;
                this.currentOffset = MathUtils.subMulAdd(this.targetOffset, fromOffset, interpolation, fromOffset);
                this.animating = elapsed < 250L;
            } else {
                this.currentOffset = this.targetOffset;
            }

            // While the offset has not reached the target, needsUpdate stays set, so the next
            // doFrame keeps the move going.
            if (Math.abs(this.currentOffset - this.targetOffset) > 1.0E-7F && !this.needsUpdate) {
                this.needsUpdate = true;
            }

            // Nothing is pushed unless the offset moved by more than 1e-7.
            if (Math.abs(previousOffset - this.currentOffset) > 1.0E-7F) {
                Workspace workspace = this.workspace;
                // Needs a window token and a visible wallpaper, and offsets must not have been
                // turned off.
                if (workspace.windowToken != null && workspace.wallpaperVisible && !this.wallpaperFailed) {
                    LauncherState state = workspace.launcher.launcherState;
                    if (state != null) {
                        float offset = workspace.wallpaperScroll.currentOffset;
                        if (state.blurredBitmap != null) {
                            int widthPixels = state.displayMetrics.widthPixels;
                            int wallpaperWidth = state.sourceWidth;
                            int overflow = widthPixels - wallpaperWidth;
                            int centered = overflow / 2;
                            // For a wallpaper wider than the screen, this maps the offset to a
                            // pixel shift. With a 1080 px screen and a 2160 px wallpaper, the
                            // overflow is -1080 and centered is -540. An offset of 0 gives 0, 0.5
                            // gives 539 and 1 gives 1079, clamped below to [0, 1080]. A wallpaper
                            // no wider than the screen ends at 0.
                            float offsetX = -(overflow < 0 ? (int) ((offset - 0.5F) * overflow + 0.5F + centered) : centered);
                            float maxOffsetX = wallpaperWidth - widthPixels;
                            boolean enabled = DimenUtils.enabled;
                            state.offsetX = Math.max(0.0F, Math.min(offsetX, maxOffsetX));
                            // Each listener is cast to BlurDrawable, given the new shift and
                            // redrawn.
                            for (BlurListener item : (ArrayList<BlurListener>) state.listeners) {
                                float itemOffsetX = state.offsetX;
                                BlurDrawable drawable = (BlurDrawable) item;
                                drawable.offsetX = itemOffsetX;
                                drawable.invalidateSelf();
                            }
                        }
                    }

                    try {
                        workspace.wallpaperManager.setWallpaperOffsets(
                        workspace.windowToken, workspace.wallpaperScroll.currentOffset, 0.5F);
                        Workspace scrollWorkspace = workspace.wallpaperScroll.workspace;
                        // Each page step is 1/(childCount - 1) of the range, counting every child.
                        // With 4 children, the step is 1/3.
                        scrollWorkspace.wallpaperManager.setWallpaperOffsetSteps(1.0F / (scrollWorkspace.getChildCount() - 1), 1.0F);
                    } catch (IllegalArgumentException e) {
                        Log.e("Launcher.Workspace", "Error updating wallpaper offset: ".concat(e.toString()));
                    } catch (Exception e) {
                        this.wallpaperFailed = true;
                    }
                }
            }
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Not forced, so a frame does work only while needsUpdate is set.
        this.animateOffset(false);
    }
}
