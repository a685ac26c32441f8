/*
 * Finishes the rocket clean from animation-end callbacks. The mode-0 end replaces the widget's
 * animation set with a 300 ms rise-and-fade for the flying icon and hangs a mode-1 listener on it.
 * The mode-1 end restores the icons, stops the wave, clears the widget's static flags, and turns
 * the change in used-memory angle into the freed-memory text. That text goes either to the object
 * returned by com.bumptech.glide.e_2.K or into an overlay on the launcher's drag layer, as
 * LauncherConfig.showCleanToast chooses.
 */
package com.t.kkwidget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import app.ui2.AdView;
import app.ui2.ViewRemovingClickListener;
import app.jalraro.util.EffectUtils;

import com.welrovan.DragLayer;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;

/**
 * Two-stage listener for the rocket launch. Mode 0 chains a second fly-off animation, and any
 * other mode finishes the clean and reports the freed memory.
 */
public final class RocketAnimListener implements Animation.AnimationListener {
    /**
     * 0 selects the chaining stage; any other value selects the final reporting stage.
     */
    public final int mode;
    public final RocketClearWidget owner;

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        
        final RocketClearWidget widget = this.owner;
        
        switch (this.mode) {
            case 0: {
                // TranslateAnimation moves the icon vertically from 100 to -1000 px, with no
                // horizontal shift, while the alpha animation fades it out.
                widget.animationSet = new AnimationSet(true);
                final TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 100.0f, -1000.0f);
                final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                widget.animationSet.addAnimation(translate);
                widget.animationSet.addAnimation(alpha);
                widget.animationSet.setDuration(300L);
                // Because the new set carries a mode-1 listener, its end runs the reporting branch
                // below.
                widget.animationSet.setAnimationListener(new RocketAnimListener(widget, 1));
                widget.flyIcon.startAnimation(widget.animationSet);
                return;
            }
            default: {
                // The flying icon is hidden only when it exists and still has a parent.
                if (widget.flyIcon != null && widget.flyIcon.getParent() != null) {
                    widget.flyIcon.setVisibility(View.GONE);
                }
                widget.rocketIcon.setVisibility(View.VISIBLE);
                final RocketClearView clearView = widget.clearView;
                // Animates the clear view's progress from 0.5 to 0.5 over five seconds, which
                // keeps it at the half mark.
                ObjectAnimator.ofFloat(clearView, "progress", new float[] { 0.5f, 0.5f }).setDuration(5000L).start();
                // Cancels the endless wave animator that the widget's click started. There is no
                // null check, so that animator must be set by now.
                widget.clearView.animator.cancel();
                // Clearing isCleaning lets the next tap start a clean. Clearing showRings stops
                // both ring drawing paths in RocketClearWidget.
                RocketClearWidget.isCleaning = false;
                RocketClearWidget.showRings = false;
                widget.invalidate();
                widget.totalMemory = EffectUtils.getTotalMemory();
                final long availableMemory = EffectUtils.getAvailableMemory(widget.getContext());
                final float total = widget.totalMemory;
                // Gives used memory as part of a full circle. Example: 4 GiB total with 1 GiB
                // available gives (4 - 1) / 4 * 360 = 270 degrees.
                final float sweepAngle = (total - availableMemory) / total * 360.0f;
                final Intent intent = new Intent();
                intent.putExtra("sweepAngle", sweepAngle);

                // The used angle that the clean gave back, measured against the angle from the
                // previous report or from saveCleanupState, which then becomes the new baseline.
                final float deltaAngle = widget.lastAngle - sweepAngle;
                widget.lastAngle = sweepAngle;
                // freed bytes, shifted down to megabytes
                final int releasedMb = (int)(deltaAngle / 360.0f * widget.totalMemory) >> 20;
                // Example: with a lastAngle of 270 and a new angle of 261, the delta is 9 degrees.
                // With 4 GiB total, that is 9/360 of 4294967296 = 107374182 bytes, which shifted
                // right by 20 gives 102.
                String message;
                // A delta of zero or less, or under one MB freed, gives the nothing-released text,
                // and cleanSize becomes the literal "0".
                if (deltaAngle > 0.0f && releasedMb > 0) {
                    message = widget.getContext().getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb));
                }
                else {
                    message = widget.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
                }
                intent.putExtra("message", message);
                intent.putExtra("cleanSize",
                        deltaAngle > 0.0f && releasedMb > 0
                        ? widget.getContext().getString(R.string.cleaner_widget_toast_have_release_new, Integer.valueOf(releasedMb))
                        : "0");
                // The overlay branch casts this context to both Launcher and Activity, so it needs
                // the widget to have been created in the Launcher.
                final Context appContext = widget.appContext;
                
                if (LauncherConfig.showCleanToast) {
                    com.bumptech.glide.e_2.K(appContext, 0, message).show();
                } else {
                    final DragLayer dragLayer = ((Launcher)appContext).dragLayer;
                    // The overlay carries the angle and the message and is inflated from the
                    // charging popup layout. ViewRemovingClickListener instances are attached to
                    // its content and to its close button.
                    final AdView adView = new AdView((Activity)appContext);
                    adView.progress = sweepAngle;
                    adView.label = message;
                    adView.setGravity(17);
                    adView.setId(R.id.popup_ad_view);
                    final View content = LayoutInflater.from(adView.getContext()).inflate(R.layout.charging_popup_ad, adView, false);
                    adView.addView(content);
                    content.setOnClickListener(new ViewRemovingClickListener(adView, 0));
                    adView.container = adView.findViewById(R.id.root_layout);
                    adView.iconView = adView.findViewById(R.id.ad_guide);
                    adView.titleView = adView.findViewById(R.id.clean_circle_message);
                    if (adView.titleView != null) {
                        if (TextUtils.isEmpty(message)) {
                            adView.titleView.setText(adView.getContext().getResources().getString(R.string.charging_boosting));
                        }
                        else {
                            adView.titleView.setText(message);
                        }
                    }
                    adView.circle = adView.findViewById(R.id.clear_circle_icon);
                    if (adView.circle != null) {
                        adView.circle.textColor = adView.getContext().getResources().getColor(R.color.text_gary_color);
                    }
                    adView.closeButton = adView.findViewById(R.id.close);
                    if (adView.closeButton != null) {
                        adView.closeButton.setOnClickListener(new ViewRemovingClickListener(adView, 1));
                    }
                    // Existing layout params are reused, or new ones are made. Once the drag layer
                    // has a nonzero width, its width and height override them, so the overlay is
                    // sized to the drag layer.
                    ViewGroup.LayoutParams layoutParams;
                    if ((layoutParams = adView.getLayoutParams()) == null) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    if (dragLayer.getWidth() != 0) {
                        layoutParams.width = dragLayer.getWidth();
                        layoutParams.height = dragLayer.getHeight();
                    }
                    dragLayer.addView(adView, layoutParams);
                }
                return;
            }
        }
    }
    
    private void onSpinStart(final Animation animation) {
    }
    
    private void onPopupStart(final Animation animation) {
    }
    
    private void onSlideStart(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
    }
    
    private void onFadeStart(final Animation animation) {
    }
    
    public RocketAnimListener(final RocketClearWidget owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
