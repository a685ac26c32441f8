/*
 * Drives a horizontal pull-in panel for the app library over the home screen. A single progress
 * value sets the panel's position and fade: 0 means fully shown and 1 means shifted away by
 * mShiftRange. Touches pass through onControllerInterceptTouchEvent and onControllerTouchEvent,
 * which choose the allowed drag directions and feed a PullGestureDetector. The detector calls back
 * onDragStart, onDrag and onDragEnd, and onDragEnd builds an AnimatorSet that drives the
 * "progress" property toward 0 or 1. init must run before any touch handling, because every other
 * method uses the panel, workspace and blur view it supplies.
 */
package com.welrovan.library;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import androidx.annotation.Keep;

import com.midelor.blur.util.LauncherRootBlurView;
import com.welrovan.AnimatorHelper;
import com.welrovan.AppsCustomizeTabHost;
import com.welrovan.Hotseat;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;
import com.welrovan.PageIndicator;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;
import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.lib.SlidingMenu;

import anim.BezierInterpolator;
import app.launcher.util.ControllerTouchListener;
import launcher.prefs.LauncherPrefs;
import app.blur.LauncherState;

@Keep
public class LibraryController implements ControllerTouchListener {
    
    private static final String TAG = "com.t.launcher.library.LibraryController";
    
    private static final float PARALLAX_COEFFICIENT = .125f;
    /**
     * Base duration in ms, which calculateDuration divides by fling speed and scales by remaining
     * distance.
     */
    private static final float ANIMATION_DURATION = 1200;
    
    private static final float FAST_FLING_PX_MS = 10;
    /**
     * onDragEnd passes these as the speed argument of animateToLibrary and animateToWorkspace;
     * they are stored in mAnimationDuration only when the detector is in STATE_FRIENDLY.
     */
    private static final int ANIMATION_DURATION_OPEN = 200;
    private static final int ANIMATION_DURATION_CLOSE = 150;
    /**
     * One frame in ms, used to push progress one frame further along the release velocity before
     * the settle animation starts.
     */
    private static final int SINGLE_FRAME_MS = 16;
    
    Launcher mLauncher;
    private LauncherRootBlurView mBlurView;
    
    private long mAnimationDuration;

    /**
     * The panel being moved; init sets it to the AppsCustomizeTabHost, and setProgress casts it to
     * that type.
     */
    public AnimatedView mLibraryImpl;
    /**
     * Starts at 1, so the panel begins shifted away; setProgress stores the value unclamped.
     */
    private float mProgress = 1.0F;
    /**
     * Last horizontal drag velocity in px per ms, reported by the detector.
     */
    private float mContainerVelocity;
    /**
     * Panel translationX when the current drag began; onDrag adds the finger displacement to it.
     */
    private float mShiftStart;
    /**
     * Full horizontal travel of the panel in px, taken from the device profile; every displacement
     * is divided by it to get progress.
     */
    private final float mShiftRange;
    /**
     * Held so that onDragStart can cancel a settle that a new drag catches mid-flight.
     */
    private AnimatorSet mCurrentAnimation;
    
    Workspace mWorkspace;
    private Hotseat mHotseat;
    private Interpolator mInterpolator;

    /**
     * Only its tension is ever set, from the release speed.
     */
    private ElasticInterpolator mScrollInterpolator = new ElasticInterpolator();
    private PullGestureDetector mDetector;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;

    /**
     * openAppLibrary sets this and animateToWorkspace clears it. While it is set, intercepting
     * ignores the library preference and the workspace scroll check, so an open panel can still be
     * dragged closed.
     */
    boolean isOpenByGesture = false;
    public boolean mIsOpen;
    /**
     * Recomputed on every intercept pass; it is checked only after ACTION_DOWN has already
     * recorded the allowed drag directions.
     */
    private boolean mNoIntercept;
    
    /**
     * Starts the detector idle in STATE_FRIENDLY with the system touch slop, and precomputes the
     * easing curve used for both drags and settle animations.
     */
    public LibraryController(Launcher launcher) {
        mLauncher = launcher;
        mDetector = new PullGestureDetector();
        mDetector.mode = 1;
        mDetector.touchSlop =
                ViewConfiguration.get(mLauncher).getScaledTouchSlop();
        mDetector.controller = this;
        mShiftRange = mLauncher.getDeviceProfile().libraryShiftRange;
        
        mHotseat = mLauncher.hotseat;

        // Control points of a cubic Bezier from (0,0) to (1,1). At t = 0.5 the sample is x =
        // 0.375*0.46 + 0.375*0.3 + 0.125 = 0.41 and y = 0.375*0.21 + 0.375*0.87 + 0.125 = 0.53, so
        // in the middle of the curve y runs ahead of x.
        PointF point1 = new PointF(.46f, .21f);
        PointF point2 = new PointF(.3f, .87f);
        BezierInterpolator bezierInterpolator = new BezierInterpolator();
        bezierInterpolator.controlPoint1 = point1;
        bezierInterpolator.controlPoint2 = point2;
        bezierInterpolator.startPoint = new PointF(0f, 0f);
        bezierInterpolator.endPoint = new PointF(1f, 1f);
        bezierInterpolator.xValues = new float[101];
        bezierInterpolator.yValues = new float[101];
        // Samples B(t) = (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3 at 101 evenly spaced
        // t values, computing x and y separately.
        for (int i = 0; i <= 100; i++) {
            float number = i * 1.0f / 100;
            bezierInterpolator.xValues[i] =
                    (1 - number) * (1 - number) * (1 - number) * bezierInterpolator.startPoint.x +
                            3 * (1 - number) * (1 - number) * number * bezierInterpolator.controlPoint1.x +
                            3 * (1 - number) * number * number * bezierInterpolator.controlPoint2.x +
                            number * number * number * bezierInterpolator.endPoint.x;
            bezierInterpolator.yValues[i] =
                    (1 - number) * (1 - number) * (1 - number) * bezierInterpolator.startPoint.y +
                            3 * (1 - number) * (1 - number) * number * bezierInterpolator.controlPoint1.y +
                            3 * (1 - number) * number * number * bezierInterpolator.controlPoint2.y +
                            number * number * number * bezierInterpolator.endPoint.y;
        }
        mInterpolator = bezierInterpolator;
    }

    /**
     * These static accessors let other classes that hold only a controller reference reach its
     * blur view, its animation cleanup and its detector.
     */
    public static LauncherRootBlurView getBlurView(LibraryController controller) {
        return controller.mBlurView;
    }

    public static void cleanUpAnimationFor(LibraryController controller) {
        controller.cleanUpAnimation();
    }
    
    public static PullGestureDetector getDetector(LibraryController controller) {
        return controller.mDetector;
    }

    /**
     * Puts the panel, the hotseat and the current workspace page on hardware layers while they
     * animate, and removes those layers afterwards. preparePull turns the layers on; the finish
     * methods and openAppLibrary turn them off.
     */
    private void switchHardLayerType(boolean switchLayerType) {
        mLibraryImpl.setLayerType(switchLayerType ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE,
                null);
        mHotseat.setLayerType(switchLayerType ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE,
                null);
        // Stays null until init runs.
        if (mWorkspace != null) {
            View view = mWorkspace.getChildAt(mWorkspace.currentPage);
            if (view != null) {
                view.setLayerType(
                        switchLayerType ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
            }
        }
    }
    
    /**
     * open Library
     */
    public boolean animateToLibrary(AnimatorSet animator, long speed) {
        // Adds a settle toward progress 0 (panel shown) to the given set without starting it;
        // onDragEnd starts it. Returns true only when the detector was in STATE_FRIENDLY, a case
        // that also makes the panel visible and stores speed. A null set returns true and does
        // nothing.
        if (animator == null) {
            return true;
        }
        
        boolean flag = false;
        if (mDetector.mode == PullGestureDetector.STATE_FRIENDLY) {
            preparePull(true);
            mAnimationDuration = speed;
            mShiftStart = mLibraryImpl.getTranslationX();
            mScrollInterpolator.setTension(Math.abs(mContainerVelocity));
            float animationProgress = mProgress;
            // Pushes progress one frame along the release velocity. With velocity -2 px/ms and a
            // 1000 px range, 16 * -2 / 1000 = -0.032, so progress 0.5 becomes 0.468. A result
            // below 0 is discarded and the old progress is kept.
            float newAnimationProgress = SINGLE_FRAME_MS * mContainerVelocity / mShiftRange;
            animationProgress += newAnimationProgress;
            if (animationProgress >= 0f) {
                mProgress = animationProgress;
            }
            flag = true;
        } else {
            mScrollInterpolator.setTension(Math.abs(mContainerVelocity));
            float animationProgress = mProgress;
            float newAnimationProgress = (SINGLE_FRAME_MS * mContainerVelocity / mShiftRange);
            animationProgress += newAnimationProgress;
            if (animationProgress >= 0f) {
                mProgress = animationProgress;
            }
        }
        
        // The animator calls setProgress on each frame, so the panel moves and fades along the
        // way. It runs for a fixed 300 ms on the Bezier curve built in the constructor.
        ObjectAnimator progressObjectAnimator =
                ObjectAnimator.ofFloat(this, "progress", new float[] {mProgress, 0});
        progressObjectAnimator.setDuration(300L);
        progressObjectAnimator.setInterpolator(mInterpolator);
        animator.play(progressObjectAnimator);
        
        // Passes 0 here and 1 from animateToWorkspace, matching the target progress.
        animator.addListener(new LibraryAnimationListener(this, 0));
        if (mLibraryImpl instanceof AppsCustomizeTabHost) {
            Launcher.sLibraryState = 3;
        }
        
        this.mCurrentAnimation = animator;
        return flag;
    }
    
    /**
     * close Library
     */
    public boolean animateToWorkspace(AnimatorSet animator, long speed) {
        // Mirrors animateToLibrary toward progress 1, keeping the one-frame extrapolation only if
        // it stays at or below 1. It also clears isOpenByGesture and turns scrolling of the
        // sliding menu back on.
        if (animator == null) {
            return true;
        }
        boolean flag = false;
        if (mDetector.mode == PullGestureDetector.STATE_FRIENDLY) {
            preparePull(true);
            mAnimationDuration = speed;
            mShiftStart = mLibraryImpl.getTranslationX();
            mScrollInterpolator.setTension(Math.abs(mContainerVelocity));
            float animationProgress = mProgress;
            float newAnimationProgress = SINGLE_FRAME_MS * mContainerVelocity / mShiftRange;
            animationProgress += newAnimationProgress;
            if (animationProgress <= 1f) {
                mProgress = animationProgress;
            }
            flag = true;
        } else {
            mScrollInterpolator.setTension(Math.abs(mContainerVelocity));
            float animationProgress = mProgress;
            float newAnimationProgress = (SINGLE_FRAME_MS * mContainerVelocity / mShiftRange);
            animationProgress += newAnimationProgress;
            if (animationProgress <= 1f) {
                mProgress = animationProgress;
            }
        }
        
        ObjectAnimator progressObjectAnimator =
                ObjectAnimator.ofFloat(this, "progress", new float[] {mProgress, 1});
        progressObjectAnimator.setDuration(300L);
        progressObjectAnimator.setInterpolator(mInterpolator);
        animator.play(progressObjectAnimator);
        
        animator.addListener(new LibraryAnimationListener(this, 1));
        
        this.mCurrentAnimation = animator;
        
        isOpenByGesture = false;
        
        // Cast without a check, so the primary sliding view must be a SlidingMenu.
        SlidingMenu slidingMenu = (SlidingMenu)mLauncher.slidingHelper.primary;
        slidingMenu.viewAbove.scrollEnabled = true;
        if (mLibraryImpl instanceof AppsCustomizeTabHost) {
            Launcher.sLibraryState = 2;
        }
        return flag;
    }
    
    /**
     * Final state once the panel is fully shown: progress snaps to 0, hardware layers are dropped
     * and the panel is marked open. When hideWorkspaceBehindLibrary is set and the launcher state
     * is active, it also hides the workspace, page indicator and hotseat, unless a workspace drag
     * is in progress (dragInfo non-null).
     */
    public void finishPullLeft() {
        if (LauncherConfig.hideWorkspaceBehindLibrary) {
            LauncherState launcherState = mLauncher.launcherState;
            if (launcherState != null && launcherState.isActive()) {
                if (mWorkspace != null && mWorkspace.dragInfo == null) {
                    mWorkspace.setVisibility(View.GONE);
                    View pageIndicator = mLauncher.dragLayer.findViewById(R.id.page_indicator);
                    if (pageIndicator != null) {
                        pageIndicator.setVisibility(View.GONE);
                    }
                    if (mHotseat != null) {
                        mHotseat.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        setProgress(0);
        switchHardLayerType(false);
        mIsOpen = true;
        // While the panel is open, scrolling of the side menu is off so that horizontal swipes go
        // to the library.
        if (BaseActivity.sideBarEnabled) {
            SlidingMenu slidingMenu = (SlidingMenu)mLauncher.slidingHelper.primary;
            slidingMenu.viewAbove.scrollEnabled = false;
        }
    }
    
    /**
     * Final state once the panel is shifted away: the home-screen views are shown again unless a
     * workspace drag is in progress, the panel is hidden, and progress snaps to 1.
     */
    public void finishPullRight() {
        if (mWorkspace != null && mWorkspace.dragInfo == null) {
            mWorkspace.setVisibility(View.VISIBLE);
            View pageIndicator = mLauncher.dragLayer.findViewById(R.id.page_indicator);
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            if (mHotseat != null) {
                mHotseat.setVisibility(View.VISIBLE);
            }
        }
        mLibraryImpl.setVisibility(View.INVISIBLE);
        
        setProgress(1);
        // setProgress has just reset translationY to 0, so this pushes the panel down by the tab
        // host's height, off screen on both axes; preparePull and onDragStart set Y back to 0
        // before the next pull.
        mLibraryImpl.setTranslationY(mAppsCustomizeTabHost.getHeight());
        switchHardLayerType(false);
        mIsOpen = false;
        if (BaseActivity.sideBarEnabled) {
            SlidingMenu slidingMenu = (SlidingMenu)mLauncher.slidingHelper.primary;
            slidingMenu.viewAbove.scrollEnabled = true;
        }
    }
    
    /**
     * Must run before touch handling. It parks the panel hidden at translationX = mShiftRange
     * (progress 1) and inflates the blur view, which stays detached and gone until onDragStart or
     * openAppLibrary adds it to the drag layer.
     */
    public void init(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.mLibraryImpl = appsCustomizeTabHost;
        this.mWorkspace = mLauncher.workspace;
        this.mAppsCustomizeTabHost = appsCustomizeTabHost;
        mAppsCustomizeTabHost.updateMenuVisibility(1);
        mLibraryImpl.setTranslationX(mShiftRange);
        mLibraryImpl.setVisibility(View.GONE);
        mHotseat = mLauncher.hotseat;
        mBlurView = (LauncherRootBlurView)mLauncher.getLayoutInflater().inflate(R.layout.blur_folder, null);
        mBlurView.setId(-1);
        mBlurView.setVisibility(View.GONE);
    }
    
    /**
     * Workspace InterceptTouchEvent
     *
     * @param ev The motion event.
     */
    public boolean onControllerInterceptTouchEvent(final MotionEvent ev) {
        // Decides whether a workspace touch belongs to the library pull. Unless isOpenByGesture is
        // set, a false library preference (default true) blocks the pull. mNoIntercept also blocks
        // it while the workspace is switching state or in overview mode, while the workspace is
        // scrolled short of maxScrollX (unless isOpenByGesture), or while a horizontally sliding
        // panel is already fully shown.
        mNoIntercept = false;
        if (mWorkspace == null) {
            return false;
        }
        if (mLibraryImpl == null) {
            return false;
        }
        
        if (!PreferenceManager.getDefaultSharedPreferences(mLauncher).getBoolean("pref_app_library_enable", true) && !isOpenByGesture) {
            return false;
        }
        
        if (mWorkspace.isSwitchingState) {
            mNoIntercept = true;
        }
        if (mWorkspace.isInOverviewMode()) {
            mNoIntercept = true;
        }
        if (mWorkspace.unboundedScrollX < mWorkspace.maxScrollX && !isOpenByGesture) {
            mNoIntercept = true;
        }
        if (mLibraryImpl instanceof AppsCustomizeTabHost &&
                mAppsCustomizeTabHost.getTranslationX() == 0 && LauncherPrefs.getDrawerSlideOrientation(mLauncher).equals("Horizontal")) {
            mNoIntercept = true;
        }
        
        // Picks the allowed directions before any early return. When idle, a visible panel may
        // only be dragged right (closing) and a hidden one only left (opening). In any other mode,
        // a panel near progress 1 accepts only leftward drags and one near 0 only rightward drags.
        // A panel in between accepts both directions and sets pendingDrag, so it is grabbed on
        // touch down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean drawerClosed = mDetector.mode == PullGestureDetector.STATE_FRIENDLY;
            int touchState;
            boolean pendingDrag;
            if (drawerClosed) {
                if (mLibraryImpl.getVisibility() == View.VISIBLE) {
                    touchState = PullGestureDetector.TOUCH_RIGHT;
                    pendingDrag = false;
                } else {
                    touchState = PullGestureDetector.TOUCH_LEFT;
                    pendingDrag = false;
                }
            } else {
                if (isInDisallowRecatchBottomZone()) {
                    touchState = PullGestureDetector.TOUCH_LEFT;
                    pendingDrag = false;
                } else if (isInDisallowRecatchTopZone()) {
                    touchState = PullGestureDetector.TOUCH_RIGHT;
                    pendingDrag = false;
                } else {
                    touchState = PullGestureDetector.TOUCH_BOTH;
                    pendingDrag = true;
                }
            }
            mDetector.state = touchState;
            mDetector.pendingDrag = pendingDrag;
        }
        
        if (mNoIntercept) {
            return false;
        }
        
        // The detector may change mode here and call onDragStart, onDrag or onDragEnd.
        mDetector.onTouchEvent(ev);

        int mode = mDetector.mode;
        // A settling panel near either end is left to finish, and the touch passes through to the
        // workspace.
        if (mode == PullGestureDetector.STATE_READY && (isInDisallowRecatchBottomZone() || isInDisallowRecatchTopZone())) {
            return false;
        }
        boolean flag = false;
        int currentState = mDetector.mode;
        
        // The touch is claimed while dragging (STATE_EXCLUSIVE) or settling (STATE_READY); an idle
        // detector leaves it alone.
        switch (currentState) {
            case PullGestureDetector.STATE_FRIENDLY:
                return false;
            case PullGestureDetector.STATE_EXCLUSIVE:
            case PullGestureDetector.STATE_READY:
                flag = true;
                break;
        }
        return flag;
    }
    
    /**
     * Moves the panel with the finger; the detector has already removed the touch slop from the
     * displacement. With mShiftRange 1000, a drag that starts closed at 1000 and moves 400 px left
     * gives 600 and raw progress 0.6, which is eased through mInterpolator before setProgress.
     * Returns false only before init.
     */
    public boolean onDrag(float displacement, float velocity) {
        if (mLibraryImpl == null) {
            return false;
        }
        
        this.mContainerVelocity = velocity;
        //clamp between 0 and the shift range
        float moveSqure = Math.min(Math.max(0, mShiftStart + displacement), mShiftRange);
        PageIndicator pageIndicator = mLauncher.workspace.pageIndicator;
        if (pageIndicator != null) {
            pageIndicator.showIndicator();
        }
        
        float progress = moveSqure / mShiftRange;
        float currentProgress = LauncherConfig.clamp(progress, 0f, 1f);
        setProgress(mInterpolator.getInterpolation(currentProgress));
        return true;
    }
    
    /**
     * The detector calls this when a drag begins, including one that catches a settling panel. It
     * cancels the running animation and measures from the panel's current translationX, so the
     * panel continues from where it is.
     */
    public void onDragStart(boolean startDragging) {
        cancelAnimation();
        this.mCurrentAnimation = AnimatorHelper.createAnimatorSet();
        this.mShiftStart = mLibraryImpl.getTranslationX();
        this.mLibraryImpl.setTranslationY(0);
        this.mLibraryImpl.setScaleX(1);
        this.mLibraryImpl.setScaleY(1);
        // The blur view is added to the drag layer only while it is detached and not visible. It
        // gets the launcher's blur bitmap when a launcher state exists but is inactive, and
        // translucent black (alpha 0xa0) otherwise; for the tab host its background colour is then
        // set to transparent.
        if ((mBlurView.getParent() == null) && (mBlurView.getVisibility() != View.VISIBLE)) {
            if (mLauncher.launcherState != null &&
                    !mLauncher.launcherState.isActive()) {
                BitmapDrawable bd = new BitmapDrawable(mLauncher.getBlurBitmap());
                mBlurView.setBlurDrawable(bd);
            } else {
                mBlurView.setBackgroundColor(0xa0000000);
            }
            mLauncher.dragLayer.addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        if (mLibraryImpl instanceof AppsCustomizeTabHost) {
            mBlurView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Brought to the front after the blur view is added, so the panel draws above it.
        mLibraryImpl.bringToFront();
        
        preparePull(startDragging);
        if (BaseActivity.sideBarEnabled) {
            SlidingMenu slidingMenu = (SlidingMenu)mLauncher.slidingHelper.primary;
            slidingMenu.viewAbove.scrollEnabled = false;
        }
    }
    
    /**
     * Shows the panel at once, with no animation and with the blur bitmap behind it. It sets
     * isOpenByGesture so that a later drag can close the panel even when the library preference is
     * off.
     */
    public void openAppLibrary() {
        if ((mBlurView.getParent() == null) && (mBlurView.getVisibility() != View.VISIBLE)) {
            BitmapDrawable bd = new BitmapDrawable(mLauncher.getBlurBitmap());
            mBlurView.setBlurDrawable(bd);
            mLauncher.dragLayer.addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        mLibraryImpl.setVisibility(View.VISIBLE);
        mLibraryImpl.bringToFront();
        setProgress(0);
        isOpenByGesture = true;
        mIsOpen = true;
        switchHardLayerType(false);
        SlidingMenu slidingMenu = (SlidingMenu)mLauncher.slidingHelper.primary;
        slidingMenu.viewAbove.scrollEnabled = false;
    }
    
    /**
     * With start true, undoes what the finish methods leave behind (the off-screen Y offset and
     * hidden views), so the panel and the home screen are both visible during the pull, and turns
     * hardware layers on. The panel stays hidden if the launcher reports the library as blocked;
     * with start false nothing happens.
     */
    public void preparePull(boolean start) {
        if (start) {
            if (mLibraryImpl.getTranslationY() != 0) {
                mLibraryImpl.setTranslationY(0);
            }
            if (!mLauncher.isLibraryBlocked() && mLibraryImpl.getVisibility() != View.VISIBLE) {
                mLibraryImpl.setVisibility(View.VISIBLE);
            }
            if (mWorkspace != null) {
                if (mWorkspace.getVisibility() != View.VISIBLE) {
                    mWorkspace.setVisibility(View.VISIBLE);
                }
                PageIndicator pageIndicator = mLauncher.workspace.pageIndicator;
                if (pageIndicator != null &&
                        pageIndicator.getVisibility() != View.VISIBLE) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
            }
            if (mHotseat != null) {
                mHotseat.setVisibility(View.VISIBLE);
            }
            switchHardLayerType(true);
        }
    }
    
    /**
     * This is also the setter the "progress" animators drive. translationX uses the raw value,
     * while every alpha uses the value clamped to [0, 1]. Progress 0.25 with a 1000 px range gives
     * translationX 250 and alpha 0.75. The blur view fades only when it is attached, visible and
     * has a background.
     */
    public void setProgress(float animationProgress) {
        float maxValue = mShiftRange;
        mProgress = animationProgress;
        
        float shiftCurrent = animationProgress * maxValue;
        float currentProgress = LauncherConfig.clamp(animationProgress, 0f, 1f);
        float alphaProgress = 1 - currentProgress;
        //controls blur amount and fade out effect
        if (mBlurView.getParent() != null) {
            if (mBlurView.getVisibility() == View.VISIBLE) {
                Drawable bg = mBlurView.getBackground();
                if (bg != null) {
                    mBlurView.setAlpha(alphaProgress);
                }
            }
        }
        // Cast without a type check, so mLibraryImpl must be an AppsCustomizeTabHost here.
        View contentHost = ((AppsCustomizeTabHost)mLibraryImpl).contentLayout;
        if (contentHost != null) {
            contentHost.setAlpha(alphaProgress);
        }
        // Reset on every call, which undoes the off-screen offset set by finishPullRight.
        mLibraryImpl.setTranslationY(0);
        mLibraryImpl.setAlpha(alphaProgress);
        if (mLibraryImpl instanceof AppsCustomizeTabHost) {
            View scrim = ((AppsCustomizeTabHost)mLibraryImpl).scrim;
            if (scrim != null) {
                scrim.setAlpha(alphaProgress);
            }
        }
        mLibraryImpl.setTranslationX(shiftCurrent);
        
        // The workspace stays fully opaque only for a panel that is not the tab host and has no
        // active launcher state. Otherwise the workspace receives the clamped progress and fades
        // and shifts along with the panel.
        if (mWorkspace != null) {
            if ((!(mLibraryImpl instanceof AppsCustomizeTabHost)) && (mLauncher.launcherState == null ||
                    !mLauncher.launcherState.isActive())) {
                mWorkspace.setAlpha(1);
                mHotseat.setAlpha(1);
            } else {
                mWorkspace.updateLibraryAlpha(0, currentProgress);
                mWorkspace.updateLibraryTranslation(0, currentProgress);
            }
        }
    }
    
    private void calculateDuration(float velocity, float f) {
        /**
         * These constants represent our animation of the drawer to the desired
         * finished position. We use these values when we determine how long an
         * animation should take to complete, which is then multiplied by a
         * proportion of the desired velocity vs. a base velocity.
         */
        float duration = ANIMATION_DURATION;
        float maxDuration = Math.max(2, Math.abs(0.5f * velocity));
        
        float displacementFraction = f / mShiftRange;
        float minDisplacementFraction = 0.2f;
        float finalDisplacementFraction = Math.max(minDisplacementFraction, displacementFraction);
        
        // Example: a velocity of 8 px/ms gives a divisor of max(2, 4) = 4, and 500 px left on a
        // 1000 px range gives 0.5, so 1200 / 4 * 0.5 = 150 ms. For distances within the range, the
        // floors of 2 and 0.2 keep the result between 100 and 600 ms.
        mAnimationDuration = (long) Math.max(duration / maxDuration * finalDisplacementFraction, 100);
    }
    
    /**
     * Stops any running settle and forgets it, so that a new drag can take over.
     */
    private void cancelAnimation() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
    }
    
    /**
     * Unlike cancelAnimation, this only drops the reference and does not stop the animation.
     */
    private void cleanUpAnimation() {
        mCurrentAnimation = null;
    }
    
    /**
     * The view is too close to workspace.
     */
    private boolean isInDisallowRecatchBottomZone() {
        // Within 0.0875 of progress 1; together with the top zone, it marks where a settling panel
        // is not grabbed again.
        return mProgress > 0.9125f;
    }
    
    /**
     * The view is too close to library.
     */
    private boolean isInDisallowRecatchTopZone() {
        return mProgress < 0.0875f;
    }

    /**
     * Getter matching the "progress" property that the animators drive through setProgress.
     */
    @SuppressWarnings("unused")
    public float getProgress() {
        return mProgress;
    }

    @SuppressWarnings("unused")
    public float getShiftRange() {
        return mShiftRange;
    }

    /**
     * Once the workspace is known, every touch goes to the detector and is consumed; the
     * detector's mode decides whether anything moves.
     */
    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        if (mWorkspace == null) {
            return false;
        } else {
            mDetector.onTouchEvent(ev);
            return true;
        }
    }
    
    /**
     * Picks the settle target when the finger lifts, then starts it. A release faster than 1 px/ms
     * follows its direction: leftward opens the panel, anything else closes it. A slower release
     * switches state only past 20% of the range: with 1000 px, an open panel released at 150 stays
     * open and one at 250 closes, while a closed panel at 850 stays closed and one at 750 opens.
     */
    public void onDragEnd(float initialVelocity, boolean exitWasErratic) {
        if (mLibraryImpl == null) {
            return;
        }
        AnimatorSet animator = AnimatorHelper.createAnimatorSet();
        float f;
        if (exitWasErratic) {
            if (initialVelocity < 0) {
                // f is the distance left to travel, which calculateDuration turns into a duration.
                f = mLibraryImpl.getTranslationX();
                calculateDuration(initialVelocity, f);
                animateToLibrary(animator, ANIMATION_DURATION_OPEN);
            } else {
                f = Math.abs(mShiftRange - mLibraryImpl.getTranslationX());
                calculateDuration(initialVelocity, f);
                animateToWorkspace(animator, ANIMATION_DURATION_CLOSE);
            }
        } else if (mIsOpen) {
            if (mLibraryImpl.getTranslationX() < mShiftRange * 0.2f) {
                f = Math.abs(mLibraryImpl.getTranslationX());
                calculateDuration(initialVelocity, f);
                animateToLibrary(animator, ANIMATION_DURATION_OPEN);
            } else {
                f = Math.abs(mShiftRange - mLibraryImpl.getTranslationX());
                calculateDuration(initialVelocity, f);
                animateToWorkspace(animator, ANIMATION_DURATION_CLOSE);
            }
        } else {
            if (mLibraryImpl.getTranslationX() > mShiftRange * 0.8f) {
                f = Math.abs(mShiftRange - mLibraryImpl.getTranslationX());
                calculateDuration(initialVelocity, f);
                animateToWorkspace(animator, ANIMATION_DURATION_CLOSE);
            } else {
                f = Math.abs(mLibraryImpl.getTranslationX());
                calculateDuration(initialVelocity, f);
                animateToLibrary(animator, ANIMATION_DURATION_OPEN);
            }
        }
        animator.start();
    }

    /**
     * Snaps the tab host to fully shown with no animation, then runs the launcher's transition
     * prepare, start and end callbacks back to back. mProgress and mIsOpen are left unchanged.
     */
    @Deprecated
    public void switchLibrary() {
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mAppsCustomizeTabHost.setTranslationX(0f);
        mAppsCustomizeTabHost.setTranslationY(0f);
        mAppsCustomizeTabHost.setAlpha(1f);
        mAppsCustomizeTabHost.contentLayout.setAlpha(1f);
        mAppsCustomizeTabHost.setScaleX(1f);
        mAppsCustomizeTabHost.setScaleY(1f);
        View scrim = mAppsCustomizeTabHost.scrim;
        // Looks the scrim up by id when the field is not set.
        if (scrim == null) {
            scrim = mAppsCustomizeTabHost.findViewById(R.id.apps_customize_bg);
        }
        if (scrim != null) {
            scrim.setAlpha(1f);
        }
        mAppsCustomizeTabHost.bringToFront();
        View tabsHost = mAppsCustomizeTabHost.tabsContainer;
        if (tabsHost != null) {
            tabsHost.setVisibility(View.VISIBLE);
        }
        mLauncher.dispatchTransitionPrepare(mAppsCustomizeTabHost, false, false);
        mLauncher.dispatchTransitionStart(mAppsCustomizeTabHost, false, false);
        mLauncher.dispatchTransitionEnd(mAppsCustomizeTabHost, false, false);
        mLibraryImpl = mAppsCustomizeTabHost;
    }
    
}
