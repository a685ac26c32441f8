/*
 * Base class for a floating popup that lives in the launcher's drag layer next to a separate arrow
 * view, with animated and immediate teardown and a layout pass that recentres it. The animated
 * close first copies the current reveal outline's bounds into outlineRect and cancels any running
 * animation. It then builds one set that shrinks and fades the arrow, runs the reveal in reverse
 * toward the arrow point from createArrowOutline, and fades the popup, keeping the set in animator
 * so hide() or a later close can cancel it. Both paths clear the inherited needsUpdate flag, so a
 * second animated close returns early.
 */
package com.t.launcher.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.welrovan.AbstractFloatingView;
import com.welrovan.AnimatorHelper;
import com.welrovan.DragLayer;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;
import com.welrovan.PopupCloseListener;

import outline.RoundOutlineProvider;
import app.ui.reveal.RoundedRevealOutlineProvider;

/**
 * Popup which shows arrows pointing towards the anchor.
 */
public abstract class ArrowPopup extends AbstractFloatingView {

    /**
     * Zero-size point at the arrow tip on the popup's top edge; createArrowOutline refills it on
     * each call.
     */
    public final Rect arrowRect = new Rect();
    /**
     * Bounds the reveal shrinks from; emptied at the start of each animated close and refilled
     * there or in createArrowOutline.
     */
    public final Rect outlineRect = new Rect();

    public final Launcher launcher;
    public final boolean isRtl;
    public final View arrowView;
    public final float cornerRadius;

    /**
     * The running close animation, kept so a later close or hide() can cancel it.
     */
    public AnimatorSet animator;

    /**
     * Gravity bits read in onLayout; onLayout ORs in CENTER_HORIZONTAL on overflow and never
     * clears it.
     */
    public int mGravity;

    public ArrowPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);

        cornerRadius = getResources().getDimension(R.dimen.bg_round_rect_radius);
        launcher = Launcher.getInstance(context);
        isRtl = LauncherConfig.isRtlLayout(getResources());

        if (LauncherConfig.outlineEnabled) {
            setClipToOutline(true);
            setOutlineProvider(new RoundOutlineProvider(0, this));
        }
        Resources resources = getResources();
        int arrowWidth = resources.getDimensionPixelSize(R.dimen.popup_arrow_width);
        int arrowHeight = resources.getDimensionPixelSize(R.dimen.popup_arrow_height);
        // Not attached here; its DragLayer layout params let it sit in the drag layer, from which
        // hide() removes it.
        arrowView = new View(context);
        arrowView.setLayoutParams(new DragLayer.LayoutParams(arrowWidth, arrowHeight));

        int arrowVerticalOffset = resources.getDimensionPixelSize(R.dimen.popup_arrow_vertical_offset);
    }

    /**
     * Closes the popup: with an animation when requested and the popup is still open,
     * otherwise immediately.
     */
    @Override
    public final void setLowPowerMode(boolean shouldHide) {
        if (shouldHide) {
            if (!needsUpdate) {
                return;
            }

            // An empty rect makes createArrowOutline fall back to the full measured size when no
            // reveal provider is installed.
            outlineRect.setEmpty();
            // Starts the closing reveal from the bounds of the reveal provider currently
            // installed, if any.
            if (LauncherConfig.outlineEnabled && getOutlineProvider() instanceof RoundedRevealOutlineProvider) {
                outlineRect.set(((RoundedRevealOutlineProvider) getOutlineProvider()).outlineRect);
            }

            if (animator != null) {
                animator.cancel();
            }
            // Cleared before the animation starts, so any call made while it runs returns at the
            // check above.
            needsUpdate = false;

            // Local set that shadows the field until it is stored below.
            AnimatorSet animator = AnimatorHelper.createAnimatorSet();
            animator.play(ObjectAnimator.ofFloat(arrowView, AnimatorHelper.scaleProperty, 0));

            animator.play(ObjectAnimator.ofFloat(arrowView, LinearLayout.ALPHA, 0));

            Resources res = getResources();
            Interpolator interpolator = new AccelerateDecelerateInterpolator();
            if (LauncherConfig.outlineEnabled) {
                // createArrowOutline returns null when outlines are off, so it is only called
                // under the same flag.
                ValueAnimator reveal = createArrowOutline().createRevealAnimator(this, true);
                reveal.setInterpolator(interpolator);
                animator.play(reveal);
            }

            Animator alphaAnim = ObjectAnimator.ofFloat(this, LinearLayout.ALPHA, 0);
            alphaAnim.setInterpolator(interpolator);
            animator.play(alphaAnim);

            // One duration covers every child animation in the set.
            animator.setDuration(res.getInteger(R.integer.config_popupOpenCloseDuration));
            animator.addListener(new PopupCloseListener(this, 11));
            this.animator = animator;
            animator.start();
        } else {
            hide();
        }
    }

    /**
     * Immediate teardown: cancels and drops any animation, then detaches both the popup and its
     * arrow from the drag layer.
     */
    public final void hide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        needsUpdate = false;
        launcher.dragLayer.removeView(this);
        launcher.dragLayer.removeView(arrowView);
    }

    /**
     * The outline provider representing the arrow reveal
     */
    public final RoundedRevealOutlineProvider createArrowOutline() {
        final int horizontalCenterOffset = getResources().getDimensionPixelSize(
                !isRtl ? R.dimen.popup_arrow_horizontal_center_start
                        : R.dimen.popup_arrow_horizontal_center_end);
        // Example: measured width 300 and offset 40 give startX 260, so arrowRect becomes (260, 0,
        // 260, 0).
        int startX = getMeasuredWidth() - horizontalCenterOffset;
        arrowRect.set(startX, 0, startX, 0);

        // Only replaced when the close path copied nothing from an existing reveal provider.
        if (outlineRect.isEmpty()) {
            outlineRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (LauncherConfig.outlineEnabled) {
            return new RoundedRevealOutlineProvider(cornerRadius, cornerRadius, arrowRect, outlineRect);
        }
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View container = launcher.dragLayer;
        // Overflow check in drag-layer coordinates; e.g. container width 1080, right 1200,
        // translation 0 gives 1200 > 1080, so the popup is centred.
        if (getTranslationX() + left < 0 || getTranslationX() + right > container.getWidth()) {
            mGravity |= Gravity.CENTER_HORIZONTAL;
        }
        if (Gravity.isHorizontal(mGravity)) {
            // Integer centring: container 1080 and popup 300 give x = 540 - 150 = 390; the arrow
            // is hidden whenever this happens.
            setX((container.getWidth() / 2 - getMeasuredWidth() / 2));
            arrowView.setVisibility(View.INVISIBLE);
        }
        if (Gravity.isVertical(mGravity)) {
            // Vertical centring happens only if vertical bits were set in mGravity elsewhere.
            setY((container.getHeight() / 2 - getMeasuredHeight() / 2));
        }
    }
}
