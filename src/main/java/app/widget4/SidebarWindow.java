/*
 * Owns the sidebar panel window: create() builds the view tree, animateSlide() moves the panel in
 * or out, and SlideAnimationListener calls show() when the slide-in ends. show() and hide() keep
 * the SideHandle held in holder.second in step with the panel. The handle switches to its
 * alternate image and ignores touches while the panel is open, and is restored afterwards.
 */
package app.widget4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.welrovan.DelayedReceiverTask;
import com.welrovan.TouchDelegateListener;
import com.t.sidebar.SampleListView;
import com.t.slidingmenu.FavoriteAppContainerView;
import com.t.slidingmenu.ShortcutContainerView;

import app.click.TaggedHolder;
import app.gallery.ui.ConsumeTouchListener;
import app.sidebar.SidebarSettings;
import launcher.prefs.LauncherPrefs;

public final class SidebarWindow {
    
    public WindowManager windowManager;
    public Context context;
    public FrameLayout container;
    public LayoutInflater inflater;
    public View view;
    public TaggedHolder holder;
    public boolean shown;
    public SidebarSettings settings;
    public SampleListView sampleList;
    public AnimationSet slideSet;
    public TranslateAnimation slideAnim;
    
    /**
     * Must run before show(), hide() and animateSlide(), which use view and container; the
     * background colour comes from preferences.
     */
    public final synchronized void create() {
        view = inflater.inflate(R.layout.new_view, null, false);
        int[] dimen = LauncherPrefs.defaultGridSize;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int bgColor = prefs.getInt("pref_side_bar_background_color", -12763843);
        view.setBackgroundColor(bgColor);
        sampleList = (SampleListView) view.findViewById(R.id.new_samplelistfragment);
        // The sidebar everywhere's cards: the favourite apps and the quick settings.
        FavoriteAppContainerView favourites = new FavoriteAppContainerView(context, null);
        // Its title is dark for the sliding menu's light page; on this panel it is white.
        ((TextView) favourites.findViewById(R.id.text_title)).setTextColor(0xFFFFFFFF);
        sampleList.items.add(favourites);
        sampleList.items.add(new ShortcutContainerView(context, null));
        sampleList.adapter.notifyDataSetChanged();
        view.setOnTouchListener(new ConsumeTouchListener(4));
        
        container = new FrameLayout(context);
        container.addView(view);
        container.setOnTouchListener(new TouchDelegateListener(this, 3));
        container.setOnKeyListener(new MultiKeyListener(this, 1));
    }
    
    public final WindowManager.LayoutParams createLayoutParams() {
        Context ctx = context;
        SidebarSettings s = settings;
        // The panel is getUsableWidth() wide and full height (-1 is MATCH_PARENT); gravity 48 is
        // combined with 5 for location 0 and with 3 otherwise.
        int w = s.getUsableWidth(ctx);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                w, -1, 2002, 0, -3);
        int gravity = 48;
        gravity |= (s.dragHandleLocation == 0) ? 5 : 3;
        lp.gravity = gravity;
        return lp;
    }
    
    public final synchronized void hide() {
        System.currentTimeMillis();
        try {
            // A failed removal, as when the panel was never added, is ignored.
            windowManager.removeView(container);
        } catch (Exception ignored) {
        }
        // holder.second must be the SideHandle or the cast throws. With auto-hide on, the handle
        // returns in its alternate image with hidePending set; otherwise it returns in its full
        // image. Setting visible lets HandleTouchListener react again.
        SideHandle handle = (SideHandle) holder.second;
        if (handle.settings.autoHideHandle) {
            handle.updateDrawable(false);
        } else {
            handle.updateDrawable(true);
        }
        handle.visible = true;
    }
    
    public final synchronized void showContent() {
        sampleList.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        sampleList.setScaleX(1.0f);
        sampleList.setVisibility(View.VISIBLE);
        view.setScaleX(1.0f);
    }
    
    public final synchronized void show() {
        System.currentTimeMillis();
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        // Focus in touch mode lets the container's key listener see keys; a DelayedReceiverTask of
        // kind 28 runs 500 ms later.
        container.postDelayed(new DelayedReceiverTask(this, 28), 500);
        shown = true;
        SideHandle handle = (SideHandle) holder.second;
        Handler h = handle.handler;
        // Pending collapse and hide tasks are dropped so they cannot change the handle while the
        // panel is open. The handle then switches to its alternate image and ignores touches until
        // hide().
        h.removeCallbacks(handle.collapseRunnable);
        h.removeCallbacks(handle.hideRunnable);
        handle.updateDrawable(false);
        handle.visible = false;
    }
    
    /**
     * Slides the panel by its usable width w over 200 ms. For location 0 it moves from +w to 0 on
     * show and from 0 to +w on hide, and other locations use -w; with w 600 and location 0 the
     * slide-in starts 600 px to the right. fillAfter keeps the end position.
     */
    public final void animateSlide(boolean show) {
        Context ctx = context;
        SidebarSettings s = settings;
        int w = s.getUsableWidth(ctx);
        slideSet = new AnimationSet(true);
        if (show) {
            if (s.dragHandleLocation == 0) {
                slideAnim = new TranslateAnimation(w, 0.0f, 0.0f, 0.0f);
            } else {
                slideAnim = new TranslateAnimation(-w, 0.0f, 0.0f, 0.0f);
            }
        } else {
            if (s.dragHandleLocation == 0) {
                slideAnim = new TranslateAnimation(0.0f, w, 0.0f, 0.0f);
            } else {
                slideAnim = new TranslateAnimation(0.0f, -w, 0.0f, 0.0f);
            }
        }
        slideAnim.setDuration(200);
        slideSet.setFillAfter(true);
        slideAnim.setAnimationListener(new SlideAnimationListener(this, show));
        slideSet.addAnimation(slideAnim);
        view.startAnimation(slideSet);
    }
}
