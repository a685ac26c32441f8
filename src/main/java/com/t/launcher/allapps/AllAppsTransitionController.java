/*
 * Drives the drawer's open and close transition from one progress value, where 1 is the hidden
 * position and 0 fully open. Touch events go to swipeTracker, which holds this controller as its
 * callback and reports drag state back through state and velocity. setProgress maps progress onto
 * drawer translation, scale and alpha, the scrim colour, page indicator alpha, workspace offset,
 * the caret and status bar icon colour. The hotseat, appsTabHost and caretController fields are
 * assigned from outside and are dereferenced without null checks, so they must be set before
 * showViews, updateLayerType or setProgress run. maxDistance starts at 10 and is replaced on each
 * layout change.
 */
package com.t.launcher.allapps;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.welrovan.AppsCustomizeTabHost;
import com.welrovan.FeatureFlags;
import com.welrovan.Hotseat;
import com.welrovan.Launcher;
import com.welrovan.PageIndicator;
import com.welrovan.PagedView;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import launcher.allapps.AllAppsTouchController;
import launcher.allapps.CaretAnimator;
import launcher.allapps.OvershootInterpolator2;

import launcher.prefs.LauncherPrefs;

import app.launcher.util.ControllerTouchListener;

/**
 * 抽屉切换动画控制器,负责处理抽屉的打开/关闭动画、透明度变化、状态栏颜色更新等
 */
public class AllAppsTransitionController implements ControllerTouchListener, View.OnLayoutChangeListener {

    public final Launcher launcher;
    public    final OvershootInterpolator2 stateHelper = new OvershootInterpolator2();
    /**
     * 1 is the hidden position, 0 fully open; values outside that range still move the drawer but
     * the alphas are clamped.
     */
    public float           progress;                                                                         //当前进度
    public float           velocity;                                                                         //当前速度
    /**
     * Pixels of vertical travel for one unit of progress.
     */
    public float           maxDistance;
    public float           pendingOffset;
    public boolean         isAnimating;
    public long            animDuration;                                                                     //动画时长
    public AnimatorSet     animatorSet;
    public float           topInset;                                                                         //顶部内边距
    public final AllAppsTouchController swipeTracker;                                                                       //TouchListener,处理滑动手势判定
    /**
     * Same RGB as backgroundColor with alpha zeroed; see the constructor.
     */
    public final int       scrimColor;
    public final int       backgroundColor;
    /**
     * Taken from the drawer blur preference; when true the scrim fades by view alpha instead of
     * being recoloured.
     */
    public boolean         useAlphaFade = false;                                                             //是否使用背景透明渐变效果
    public final int       bezelSwipeHeight;

    public final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);

    public AllAppsTransitionController(Launcher l) {
        new FastOutSlowInInterpolator();
        this.launcher = l;
        AllAppsTouchController tracker = new AllAppsTouchController();
        // setProgress treats state 2 as an active drag.
        tracker.state = 1;
        tracker.touchSlop = ViewConfiguration.get(l).getScaledTouchSlop();
        this.swipeTracker = tracker;
        this.swipeTracker.controller = this;
        // Placeholder travel until onLayoutChange supplies a real one.
        this.maxDistance = 10f;
        // Starts at the hidden position to match onShowAllApps.
        this.progress = 1f;
        this.bezelSwipeHeight = launcher.getResources()
                .getDimensionPixelSize(R.dimen.all_apps_bezel_swipe_height);
        new ArgbEvaluator();
        this.backgroundColor = LauncherPrefs.getDrawerIconBgColor(l);
        this.useAlphaFade = LauncherPrefs.isDrawerBlurWallpaper(l);
        // Example: a background of 0xCC202020 gives 0x00202020, a fully transparent colour the
        // scrim can blend from.
        this.scrimColor = backgroundColor & 0x00FFFFFF;
    }

    public final void updateDuration(float v, float distance) {
        // Speed is half the absolute velocity, never below 2, and the result is never below 100
        // ms.
        float velocity = Math.max(2.0f, Math.abs(v * 0.5f));
        // Example: v = 10 and distance half of maxDistance give speed 5, then 1200 / 5 * 0.5 = 120
        // ms; v = 0 with distance 0 gives 1200 / 2 * 0.2 = 120 ms.
        animDuration = (long) Math.max(100, 1200.0f
                / velocity * Math.max(0.2f, distance / maxDistance));
    }

    /**
     * A swipe has started moving the drawer (AllAppsTouchController.startDrag): the drawer, the
     * dock and the workspace all show, drawn on hardware layers while they move.
     */
    public final void setDragging(boolean dragging) {
        showViews(dragging);
    }

    /**
     * 隐藏抽屉并重置进度
     */
    public final void onShowAllApps() {
        // Hides the drawer and leaves the dock showing.
        appsTabHost.setVisibility(View.INVISIBLE);
        this.hotseat.setVisibility(View.VISIBLE);
        final AppsCustomizeTabHost tabHost = appsTabHost;

        // While the tab host is mid-transition the scroll reset is deferred by setting its
        // pendingRefresh flag.
        if (tabHost.isTransitioning) {
            tabHost.pendingRefresh = true;
        } else {
            tabHost.pagedView.resetScrollPosition();
        }

        // Progress 1 places the drawer at its hidden offset, and the layers drop back to none
        // since nothing is moving.
        setProgress(1f);
        updateLayerType(false);
        if (launcher.libraryController != null) {
            // When a library controller exists, the drawer is also shifted sideways by its shift
            // range; showViews later sets it back to 0.
            appsTabHost.setTranslationX(launcher.libraryController.getShiftRange());
        }
        appsTabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                showViews(false);
            }
        }, 100L);
    }

    /**
     * show all views
     */
    public final void showViews(boolean updateViews) {
        // With false nothing changes, layer types included.
        if (!updateViews) {
            return;
        }
        // The top inset is read once from the root layout; a real inset of 0 is read again on
        // every call.
        if (topInset == 0) {
            topInset = launcher.rootLayout.insets.top;
        }
        final Hotseat hotseat = this.hotseat;
        if (hotseat.getVisibility() != View.VISIBLE) {
            hotseat.setVisibility(View.VISIBLE);
        }

        final AppsCustomizeTabHost appsCustomizeTabHost = this.appsTabHost;
        if (appsCustomizeTabHost.getTranslationX() != 0.0f) {
            appsCustomizeTabHost.setTranslationX(0.0f);
        }
        // While all apps is suppressed the drawer and its content keep their visibility.
        if (!this.launcher.isAllAppsSuppressed()) {
            if (appsCustomizeTabHost.getVisibility() != View.VISIBLE) {
                appsCustomizeTabHost.setVisibility(View.VISIBLE);
            }
            // The scrim starts from the transparent scrimColor; setProgress blends it toward
            // backgroundColor.
            appsCustomizeTabHost.updateScrimColor(scrimColor);
            if (appsCustomizeTabHost.contentLayout.getVisibility()
                    != View.VISIBLE) {
                appsCustomizeTabHost.contentLayout.setVisibility(View.VISIBLE);
            }
        }
        View pageIndicator;
        if (this.workspace != null) {
            if (this.workspace.getVisibility() != View.VISIBLE) {
                this.workspace.setVisibility(View.VISIBLE);
            }
            pageIndicator = this.launcher.pagedView.pageIndicator;
            if (pageIndicator != null && pageIndicator.getVisibility()
                    != View.VISIBLE) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }
        // Everything that moves with the drawer is drawn on hardware layers until
        // updateLayerType(false).
        updateLayerType(true);
    }

    public final void updateLayerType(boolean on) {
        // Only the current workspace page gets the layer; other pages are left as they are.
        final int layer = on ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        this.hotseat.setLayerType(layer, null);
        if (this.workspace != null) {
            final View child = this.workspace.getChildAt(this.workspace.currentPage);
            if (child != null) {
                child.setLayerType(layer, null);
            }
        }
        this.appsTabHost.contentLayout.setLayerType(layer, null);
        final View scrim = this.appsTabHost.scrim;
        if (scrim != null) {
            scrim.setLayerType(layer, null);
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses a third of the view's new top edge, or of its bottom edge in vertical-bar layout,
        // with integer division: a top of 1500 gives 500.
        this.maxDistance = !this.launcher.getDeviceProfile().isVerticalBarLayout() ? (float) (top / 3) : bottom / 3;
        // Current progress is reapplied with the new distance only in immersive mode, with the
        // paged view's contentType 1, the workspace not mid-transition and any library controller
        // at progress 1.
        if (Launcher.immersiveMode
                && this.appsTabHost != null
                && this.appsTabHost.pagedView != null
                && this.appsTabHost.pagedView.contentType == 1
                && (this.workspace == null || !this.workspace.isInTransition())
                && (launcher.libraryController == null || launcher.libraryController.getProgress() == 1f)) {
            setProgress(progress);
        }
    }

    public Workspace workspace;

    public AppsCustomizeTabHost appsTabHost;


    /**
     * 改变抽屉透明度
     */
    public void setProgress(float progress) {
        // Previous offset in pixels, used below to get the change for the velocity update.
        float startProgress = this.progress * maxDistance;
        this.progress = progress;
        float p = maxDistance;
        float shiftCurrent = progress * p;
        // Example: progress 0.5 gives backgroundAlpha 0.5, alpha 0.5 and, with the factor-2
        // accelerate curve (x to the fourth), interpolatorProgress 0.0625.
        float backgroundAlpha = FeatureFlags.clamp(progress, 0.0f, 1.0f);     //抽屉背景透明度
        float alpha          = 1.0f - backgroundAlpha;                    //抽屉透明度
        float interpolatorProgress = interpolator.getInterpolation(backgroundAlpha);

        View scrim;
        // 按通道从 scrimColor 向 backgroundColor 插值
        int startA = scrimColor >> 24 & 0xff;
        // Each channel moves from scrimColor toward backgroundColor by alpha; only the alpha byte
        // differs. Example: background 0xCC202020 at alpha 0.5 gives 0 + 204 * 0.5 = 102, so
        // 0x66202020.
        int startR = scrimColor >> 16 & 0xff;
        int startG = scrimColor >> 8 & 0xff;
        int startB = scrimColor & 0xff;
        int mergeColor = (startA + (int) (((backgroundColor >> 24 & 0xff) - startA) * alpha)) << 24
                | (startR + (int) (((backgroundColor >> 16 & 0xff) - startR) * alpha)) << 16
                | (startG + (int) (((backgroundColor >> 8 & 0xff) - startG) * alpha)) << 8
                | (startB + (int) (((backgroundColor & 0xff) - startB) * alpha));
        // Fading by view alpha keeps the scrim colour unchanged.
        if (useAlphaFade) {
            scrim = appsTabHost.scrim;
            if (scrim != null) {
                scrim.setAlpha(alpha);
            }
        } else {
            appsTabHost.updateScrimColor(mergeColor);
        }

        // The same curve keeps content faint until nearly open: alpha 0.5 shows it at 0.0625.
        float contentProgress = interpolator.getInterpolation(alpha);
        appsTabHost.contentLayout.setAlpha(contentProgress);
        this.appsTabHost.setAlpha(contentProgress);
        // The offset is not clamped: maxDistance 500 and progress 0.4 give 200 px down.
        this.appsTabHost.setTranslationY(shiftCurrent);
        // Shrinks up to 5%: progress 1 gives a scale of 0.95, progress 0 full size.
        float s = progress * 0.05f;
        this.appsTabHost.setScaleX(1.0f - Math.abs(s));
        this.appsTabHost.setScaleY(1.0f - Math.abs(s));
        final PagedView pagedView = this.launcher.pagedView;
        if (pagedView != null) {
            final PageIndicator indicator = pagedView.pageIndicator;
            if (indicator != null) {
                // The indicator fades in as the drawer closes, opposite to the drawer content.
                indicator.setAlpha(interpolatorProgress);
            }
        }
        if (this.workspace != null) {
            if (!launcher.getDeviceProfile().isVerticalBarLayout()) {
                // The workspace offset is 0 when closed and -maxDistance when fully open.
                workspace.translateForAllApps(-maxDistance + shiftCurrent, interpolatorProgress);
            }
            workspace.updateForAllApps(-maxDistance + shiftCurrent, interpolatorProgress);
        }

        // During a drag the tracker keeps its own velocity; otherwise it is fed the pixel change
        // since the last call.
        if (swipeTracker.state != 2) {
            velocity = swipeTracker.updateVelocity(System.currentTimeMillis(), shiftCurrent - startProgress);
        }
        CaretAnimator caretAnimator = this.caretController;
        float velocity = this.velocity;
        boolean isDragging = swipeTracker.state == 2;
        // A NaN velocity leaves the caret untouched.
        if (!Float.isNaN(velocity)) {
            boolean skipCaret = false;
            // Outside the caret target band, or in vertical-bar layout, and not dragging: a
            // position above the target skips the caret updates.
            if ((caretAnimator.getCaretTarget() >= progress || progress >= 1.0f - caretAnimator.getCaretTarget()
                    || caretAnimator.launcher.getDeviceProfile().isVerticalBarLayout()) && !isDragging) {
                if (progress > caretAnimator.getCaretTarget()) {
                    skipCaret = true;
                } else {
                    caretAnimator.setProgress(1.0f);
                }
            }
            if (!skipCaret) {
                if (progress < 1.0f - caretAnimator.getCaretTarget()) {
                    caretAnimator.expanded = true;
                    // Velocity is scaled by 1/0.7 and clamped to [-1, 1]: 0.35 gives 0.5 and 1.4
                    // gives 1.
                    float progress2 = Math.max(-1.0f, Math.min(velocity / 0.7f, 1.0f));
                    caretAnimator.caretDrawable.setCaretProgress(progress2);
                    caretAnimator.progress = progress2;
                    if (isDragging) {
                        caretAnimator.setProgress(0.0f);
                    } else {
                        caretAnimator.setProgress(-1.0f);
                    }
                } else {
                    caretAnimator.setProgress(-1.0f);
                }
            }
        }

        if (!launcher.getDeviceProfile().isVerticalBarLayout()) {
            // Example: a 72 px inset asks for dark icons while the drawer offset is at most 36 px.
            boolean statusBarDarkIcon = shiftCurrent <= this.topInset / 2.0f;
            if (!FeatureFlags.SUPPORTS_LIGHT_STATUS_BAR) {
                statusBarDarkIcon = shiftCurrent <= 0;
            }
            if (!launcher.statusBarColorLocked) {
                int color = LauncherPrefs.getDrawerIconBgColor(launcher);
                int red = Color.red(color), blue = Color.blue(color), green = Color.green(color);
                // An RGB sum above 384 counts as light: 0xF0F0F0 sums to 720. Dark icons need a
                // light background and no forced light status bar.
                boolean lightStatusBar = red + blue + green > 384;

                if (statusBarDarkIcon && lightStatusBar && !Launcher.forceLightStatusBar) {
                    statusBarDarkIcon = true;
                } else {
                    statusBarDarkIcon = false;
                }
                int oldFlags = launcher.getWindow().getDecorView().getSystemUiVisibility();
                int newFlags = statusBarDarkIcon ? oldFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : oldFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                // The standard flag is written only when it changes, and never on the brand named
                // in the literal.
                if (newFlags != oldFlags) {
                    if (!TextUtils.equals("Xiaomi", Build.BRAND)
                            && FeatureFlags.SUPPORTS_LIGHT_STATUS_BAR) {
                        View decorView = launcher.getWindow().getDecorView();
                        decorView.setSystemUiVisibility(newFlags);
                    }
                }

                // On that brand the dark mode is set through a window extra flag found by
                // reflection. e_2.darkStatusBarIcons holds the last state applied, so reflection
                // runs only when it changes, and any failure is ignored.
                if (TextUtils.equals("Xiaomi", Build.BRAND)
                        && FeatureFlags.SUPPORTS_LIGHT_STATUS_BAR
                        && com.bumptech.glide.e_2.darkStatusBarIcons != statusBarDarkIcon) {
                    com.bumptech.glide.e_2.darkStatusBarIcons = statusBarDarkIcon;
                    Window window = launcher.getWindow();
                    if (window != null) {
                        Class<?> clazz = window.getClass();
                        try {
                            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                            int darkModeFlag = field.getInt(layoutParams);
                            if (statusBarDarkIcon) {
                                Method m = clazz.getMethod("addExtraFlags", int.class);
                                m.invoke(window, darkModeFlag);
                            } else {
                                Method m = clazz.getMethod("clearExtraFlags", int.class);
                                m.invoke(window, darkModeFlag);
                            }

                            // Outside immersive mode the decor flags change too; the dark case
                            // replaces the whole visibility value with only the light-status-bar
                            // flag.
                            if (!Launcher.immersiveMode) {
                                if (statusBarDarkIcon) {
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.getDecorView()
                                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                } else {
                                    int vis = launcher.getWindow().getDecorView().getSystemUiVisibility()
                                            & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                                    window.getDecorView().setSystemUiVisibility(vis);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // && binds tighter than ||. The backdrop is used when light status bars are
                // unsupported, or for that brand with d_2.getMiuiVersion() > 9 in immersive mode.
                if (!FeatureFlags.SUPPORTS_LIGHT_STATUS_BAR
                        || TextUtils.equals("Xiaomi", Build.BRAND)
                        && com.bumptech.glide.d_2.getMiuiVersion() > 9
                        && Launcher.immersiveMode) {
                    // The backdrop shows with dark icons and hides otherwise, written only on
                    // change.
                    AppsCustomizeTabHost appsTab = launcher.appsCustomizeTabHost;
                    if (appsTab != null) {
                        if (appsTab.statusBarBg != null) {
                            if (appsTab.statusBarBg.getVisibility()
                                    != (statusBarDarkIcon ? View.VISIBLE : View.INVISIBLE)) {
                                appsTab.statusBarBg
                                        .setVisibility(statusBarDarkIcon ? View.VISIBLE : View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    public Hotseat hotseat;

    /**
     * Must be set before setProgress, which reads it without a null check.
     */
    public CaretAnimator     caretController;

    /**
     * Every event goes to the swipe tracker; returning true claims it.
     */
    @Override
    public final boolean onControllerTouchEvent(MotionEvent ev) {
        swipeTracker.onTouchEvent(ev);
        return  true;
    }
}
