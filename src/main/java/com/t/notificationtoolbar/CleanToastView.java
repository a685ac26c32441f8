/*
 * Builds a full-screen toast overlay view by inflating its layout into itself, with the message,
 * content and icon hidden at first. It prepares a pair of one-second animator sets that fade and
 * scale the content layout and the message together, one to show and one to hide, and gives each
 * its own listener. The constructor also fetches the window manager from the application context
 * and fills a top-aligned, full-size window layout whose window type depends on the API level.
 */
package com.t.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gallery.ui.ActivityCallback;
import notification.toast.CleanToastAnimatorListener;

import com.t.launcher.cool.R;

public class CleanToastView extends FrameLayout {

    /**
     * Both sets animate contentLayout and messageView together. Show takes alpha from 0 to 1 and
     * scale from 0.5 to 1, hide runs the reverse, and each set lasts 1000 ms.
     */
    public final AnimatorSet showAnimator = new AnimatorSet();
    public final AnimatorSet hideAnimator = new AnimatorSet();
    public final WindowManager windowManager;
    public boolean visible = false;

    public final TextView messageView;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final View progressView;
    public final View rootView;

    public final ActivityCallback hideRunnable = new ActivityCallback(this, 13);

    public CleanToastView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CleanToastView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // With this view as root, inflate attaches the layout's children to this FrameLayout and
        // returns this view, so rootView is the toast view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);

        messageView = rootView.findViewById(R.id.message_textview);
        contentLayout = rootView.findViewById(R.id.root_layout);
        iconView = rootView.findViewById(R.id.toast_iv);
        progressView = rootView.findViewById(R.id.toast_progress);

        // The message, content and icon start GONE, while progressView keeps whatever visibility
        // the layout gives it.
        messageView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);

        // setDuration on the set overrides every child's duration, and play plus with starts all
        // six animators at once, so the fade and both scales finish together after one second.
        AnimatorSet.Builder showBuilder = showAnimator.setDuration(1000).play(ObjectAnimator.ofFloat(contentLayout, "alpha", 0, 1));
        showBuilder.with(ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.5f, 1));
        showBuilder.with(ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.5f, 1));
        showBuilder.with(ObjectAnimator.ofFloat(messageView, "alpha", 0, 1));
        showBuilder.with(ObjectAnimator.ofFloat(messageView, "scaleX", 0.5f, 1));
        showBuilder.with(ObjectAnimator.ofFloat(messageView, "scaleY", 0.5f, 1));

        // Mirrors the show set value for value, so hide ends at alpha 0 and half scale, which is
        // exactly where show starts.
        AnimatorSet.Builder hideBuilder = hideAnimator.setDuration(1000).play(ObjectAnimator.ofFloat(contentLayout, "alpha", 1F, 0F));
        hideBuilder.with(ObjectAnimator.ofFloat(contentLayout, "scaleX", 1F, 0.5F));
        hideBuilder.with(ObjectAnimator.ofFloat(contentLayout, "scaleY", 1F, 0.5F));
        hideBuilder.with(ObjectAnimator.ofFloat(messageView, "alpha", 1F, 0F));
        hideBuilder.with(ObjectAnimator.ofFloat(messageView, "scaleX", 1F, 0.5F));
        hideBuilder.with(ObjectAnimator.ofFloat(messageView, "scaleY", 1F, 0.5F));
        // Each set gets its own listener, and the second argument, 0 for show and 1 for hide, is
        // the only thing that tells them apart here.
        showAnimator.addListener(new CleanToastAnimatorListener(this, 0));
        hideAnimator.addListener(new CleanToastAnimatorListener(this, 1));

        // The window service is looked up through the application context by its string name and
        // kept in the final field.
        WindowManager windowManager2 = (WindowManager) context.getApplicationContext().getSystemService("window");
        this.windowManager = windowManager2;

        // API level 26 is the dividing line for the window type: a device on API 30 gets 2038, and
        // one on API 23 gets 2003.
        int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = type;
        layoutParams.format = -2;
        layoutParams.flags = 56;
        layoutParams.gravity = 48; // 始终在顶部
        layoutParams.width = -1;
        layoutParams.height = -1;
    }
}
