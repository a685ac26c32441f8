/*
 * Teaching overlay for the Launcher, governed by the static Launcher.WETASK flag. While the flag
 * is set, it claims every touch that reaches it, and showTip can display a title with fade and
 * slide-in animations. resetToEditMode ends the session: it removes posted tasks, cancels
 * animations, exits workspace edit mode, restores the views and clears the flag. Child views are
 * looked up through findViews and cached in fields, and the constructor requires a Launcher as its
 * context.
 */
package com.t.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.Launcher;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;
import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.lib.SlidingMenu;

import app.teaching.TeachingAnimationTask;

public class TeachingView extends FrameLayout {
    public static final int DEFAULT_MODE;
    /**
     * Each task is created with this view and a kind number; the task fields below are removed
     * from the message queue by resetToEditMode.
     */
    public final TeachingAnimationTask startRunnable = new TeachingAnimationTask(this, 2);
    public TeachingAnimationTask hideRunnable;
    public final Launcher launcher;
    public View settingView;
    public TextView titleText;
    public View button;
    public ImageView handImage;
    public ImageView slideRightImage;
    public ImageView slideTopImage;
    public ImageView longClickImage;
    public ImageView longClickBgImage;
    public TextView playingText;
    public ImageView hintImage;
    public ImageView hintIconImage;
    public ImageView hintBgImage;
    public WindowManager windowManager;
    public ObjectAnimator handAnimator;
    public TeachingAnimationTask moveRunnable;
    public Animation slideInAnimation;
    /**
     * Makes the playingText slide-in run only once per session; resetToEditMode clears it.
     */
    public boolean slideAnimStarted = false;
    public Animation fadeOutAnimation;
    public TeachingAnimationTask longClickRunnable;
    public ObjectAnimator longClickAnimator;

    public TeachingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the event, so touches stop here while a session runs.
        if (Launcher.WETASK) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
    
    public TeachingAnimationTask gestureRunnable, playRunnable, fadeRunnable;
    public Animation fadeInAnimation;

    public TeachingView(Context start, AttributeSet attrs, int s) {
        super(start, attrs, s);

        // The cast throws ClassCastException unless the view is inflated with a Launcher context.
        this.launcher = (Launcher) start;
    }

    public final void resetToEditMode() {
        // Restores scrolling of the sliding menu's top view when the side bar is enabled.
        if (BaseActivity.sideBarEnabled) {
            SlidingMenu menu = (SlidingMenu) this.launcher.slidingHelper.primary;
            menu.viewAbove.scrollEnabled = true;
        }

        // Everything below runs only during a session, and the flag is cleared at the end, so a
        // second call does nothing.
        if (Launcher.WETASK) {
            // Removing pending tasks first means none of them can run after the reset.
            removeCallbacks(hideRunnable);
            removeCallbacks(moveRunnable);
            removeCallbacks(null);
            removeCallbacks(null);
            removeCallbacks(fadeRunnable);
            removeCallbacks(gestureRunnable);
            removeCallbacks(longClickRunnable);
            removeCallbacks(playRunnable);

            if (slideInAnimation != null) {
                slideInAnimation.cancel();
            }

            if (fadeInAnimation != null) {
                fadeInAnimation.cancel();
            }

            if (fadeOutAnimation != null) {
                fadeOutAnimation.cancel();
            }

            if (handAnimator != null) {
                handAnimator.cancel();
            }

            if (longClickAnimator != null) {
                longClickAnimator.cancel();
            }

            if (slideInAnimation != null) {
                slideInAnimation.cancel();
            }

            Workspace workspace = this.launcher.workspace;
            if (workspace != null && workspace.isInEditMode()) {
                workspace.exitEditMode(-1, true);
            }

            this.launcher.showWorkspace(null, true);

            // Loads the fields before the visibility resets below; without it, fields still null
            // would be skipped.
            findViews();

            if (button != null) {
                this.button.setVisibility(View.INVISIBLE);
            }

            if (handImage != null) {
                handImage.setVisibility(View.GONE);
            }

            if (slideRightImage != null) {
                slideRightImage.setVisibility(View.GONE);
            }

            if (slideTopImage != null) {
                slideTopImage.setVisibility(View.GONE);
            }

            if (longClickImage != null) {
                longClickImage.setVisibility(View.GONE);
            }

            if (longClickBgImage != null) {
                longClickBgImage.setVisibility(View.GONE);
            }

            if (playingText != null) {
                playingText.setVisibility(View.VISIBLE);
            }

            if (titleText != null) {
                titleText.setText(R.string.user_guide_editmode);
            }

            if (settingView != null) {
                settingView.setVisibility(View.VISIBLE);
            }

            View view = this.launcher.guideView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            // Clearing both lets the next session replay the slide-in, and turning WETASK off
            // makes showTip do nothing and returns touches to normal handling.
            this.slideAnimStarted = false;
            Launcher.WETASK = false;
        }
    }

    /**
     * Each field is looked up only while null, so later calls skip the lookup once it is found; a
     * view missing from the layout stays null and the callers' null checks skip it. "window" is
     * the Context.WINDOW_SERVICE name.
     */
    public final void findViews() {
        if (this.settingView == null) {
            this.settingView = findViewById(R.id.teaching_setting_view);
        }

        if (this.titleText == null) {
            this.titleText = ((TextView) findViewById(R.id.teaching_title));
        }

        if (this.button == null) {
            this.button = findViewById(R.id.teaching_button);
        }

        if (this.handImage == null) {
            this.handImage = ((ImageView) findViewById(R.id.teaching_hand));
        }

        if (this.slideRightImage == null) {
            this.slideRightImage = ((ImageView) findViewById(R.id.teaching_gesture_slide_way_right));
        }

        if (this.slideTopImage == null) {
            this.slideTopImage = ((ImageView) findViewById(R.id.teaching_gesture_slide_way_top));
        }

        if (this.longClickImage == null) {
            this.longClickImage = ((ImageView) findViewById(R.id.teaching_longclick));
        }

        if (this.longClickBgImage == null) {
            this.longClickBgImage = ((ImageView) findViewById(R.id.teaching_longclick_bg));
        }

        if (this.playingText == null) {
            this.playingText = ((TextView) findViewById(R.id.teaching_text_playing));
        }

        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.launcher.getSystemService("window");
        }
    }

    /**
     * Outside a session this does nothing. Otherwise it hides the gesture images and the button,
     * shows the playing text and the setting view, sets the title from the string resource text,
     * and fades the title in on each call where titleText is set. Fields that findViews has not
     * filled are null and skipped.
     */
    public final void showTip(int text) {

        if (!Launcher.WETASK) {
            return;
        }

        if (button != null) {
            button.setVisibility(View.INVISIBLE);
        }

        if (handImage != null) {
            handImage.setVisibility(View.GONE);
        }

        if (slideRightImage != null) {
            slideRightImage.setVisibility(View.GONE);
        }

        if (slideTopImage != null) {
            slideTopImage.setVisibility(View.GONE);
        }

        if (longClickImage != null) {
            longClickImage.setVisibility(View.GONE);
        }

        if (longClickBgImage != null) {
            longClickBgImage.setVisibility(View.GONE);
        }

        if (playingText != null) {
            playingText.setVisibility(View.VISIBLE);
        }

        if (titleText != null) {
            titleText.setText(text);
        }

        if (settingView != null) {
            settingView.setVisibility(View.VISIBLE);
        }

        if (!this.slideAnimStarted) {
            this.slideAnimStarted = true;
            // Animations are loaded once and reused; a running one is cancelled before it is
            // restarted.
            if (this.slideInAnimation == null) {
                this.slideInAnimation = AnimationUtils.loadAnimation(this.launcher,
                        R.anim.activity_right_to_left_enter);
            } else {
                this.slideInAnimation.cancel();
            }

            if (playingText != null) {
                this.playingText.startAnimation(this.slideInAnimation);
            }
        }

        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_in_fast);
        } else {
            this.fadeInAnimation.cancel();
        }

        if (this.titleText != null) {
            ((TextView) this.titleText).startAnimation(this.fadeInAnimation);
        }

        return;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
