/*
 * Base activity that lays a toolbar from base_compat_activity over each content view, pushes the
 * first content child down by the toolbar's minimum height and makes the toolbar the action bar.
 * The layout-resource variant also styles the status bar from Lollipop on. With
 * GRADIENT_STATUS_BAR it makes the bar translucent, puts a status-bar-height view at the top of
 * the content, paints it and the toolbar with a left-to-right gradient and adds more top margin.
 * Otherwise it sets a solid theme color. The home item triggers back navigation.
 */
package com.welrovan;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.t.launcher.cool.R;

import statusbar.WindowUtils;

public class BaseCompatActivity extends AppCompatActivity {

    public final int getStatusBarHeight() {
        int result = 0;
        // Reads the framework's status_bar_height dimension; if the lookup returns id 0, the
        // height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The decor view is passed only to build layout params, with attach false; addContentView
        // then places the toolbar after the content, on top of it.
        final View toolbarContainer = inflater.inflate(R.layout.base_compat_activity,(ViewGroup) getWindow().getDecorView(), false);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(toolbarContainer, params);

        toolbar = findViewById(R.id.toolbar);
        // The minimum height is available before layout, when the measured height is still
        // unknown.
        final int actionBarHeight = toolbar.getMinimumHeight();

        // Push the content below the toolbar overlay.
        ViewGroup rootView = (ViewGroup)toolbarContainer.getParent();
        // child 0 is the view just set, because addContentView appended the toolbar after it. Only
        // MarginLayoutParams are shifted: a top margin of 0 becomes 56 for a 56 px toolbar.
        final View child0 = rootView.getChildAt(0);
        if (child0 != null) {
            final ViewGroup.LayoutParams layoutParams = child0.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)layoutParams;
                mlp.topMargin += actionBarHeight;
                child0.setLayoutParams(layoutParams);
            }
        }

        setSupportActionBar(toolbar);
    }

    /**
     * Unlike setContentView(View), this variant also styles the status bar and cannot be
     * overridden.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View toolbarContainer = inflater.inflate(R.layout.base_compat_activity,(ViewGroup) getWindow().getDecorView(), false);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(toolbarContainer, params);

        toolbar = findViewById(R.id.toolbar);
        final int actionBarHeight = toolbar.getMinimumHeight();

        // Push the content below the toolbar overlay.
        ViewGroup rootView = (ViewGroup)toolbarContainer.getParent();
        final View child0 = rootView.getChildAt(0);
        if (child0 != null) {
            final ViewGroup.LayoutParams layoutParams = child0.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)layoutParams;
                mlp.topMargin += actionBarHeight;
                child0.setLayoutParams(layoutParams);
            }
        }

        setSupportActionBar(toolbar);

        final Window win = getWindow();
        if (Utilities.ATLEAST_LOLLIPOP) {
            if (Utilities.GRADIENT_STATUS_BAR) {
                // Translucent status bar with a gradient view drawn behind it.
                win.setStatusBarColor(Color.TRANSPARENT);
                // The translucent flag added below lets content draw under the status bar, so the
                // code reserves statusBarHeight itself.
                WindowUtils.setupStatusBar(win);
                WindowUtils.setupSystemBars(win);
                Window window = getWindow();
                final ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = getStatusBarHeight();
                // Shifted only when its top margin is below the bar height and its own height
                // differs from it. Example: after a 56 px toolbar shift with a 24 px bar, 56 is
                // not below 24, so nothing changes here.
                View mFakeStatusBarView = contentView.getChildAt(0);
                if (mFakeStatusBarView != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFakeStatusBarView.getLayoutParams();
                    if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                        ViewCompat.setFitsSystemWindows(mFakeStatusBarView, false);
                        lp.topMargin += statusBarHeight;
                        mFakeStatusBarView.setLayoutParams(lp);
                    }
                }

                View statusBarView = contentView.getChildAt(0);
                // A new bar view is made unless child 0 already has exactly the status-bar height.
                if (statusBarView == null || statusBarView.getLayoutParams() == null || statusBarView.getLayoutParams().height != statusBarHeight) {
                    statusBarView = new View(this);
                    ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_primary));
                    if (Utilities.GRADIENT_STATUS_BAR) {

                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
                        // Moves the toolbar down by the bar height so it sits below the inserted
                        // view.
                        mlp.topMargin += statusBarHeight;

                        int[] colors = new int[]{0xffd431ff, getResources().getColor(R.color.colorPrimary)};

                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

                        statusBarView.setBackgroundDrawable(gradientDrawable);

                    }

                    // Inserted at index 0, so the former first child moves to index 1.
                    contentView.addView(statusBarView, 0, lParams);
                } else {
                    statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_primary));
                    if (Utilities.GRADIENT_STATUS_BAR) {

                        int[] colors = new int[]{0xffd431ff, getResources().getColor(R.color.colorPrimary)};

                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

                        statusBarView.setBackgroundDrawable(gradientDrawable);

                    }
                }


                // The toolbar gets the same two-color left-to-right gradient as the bar, so the
                // two match.
                int[] colors = new int[]{0xffd431ff, getResources().getColor(R.color.colorPrimary)};

                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

                toolbar.setBackgroundDrawable(gradientDrawable);


                // child0 was captured before any insertion and gets another statusBarHeight: a 56
                // px margin becomes 80 with a 24 px bar.
                if (child0 != null) {
                    final ViewGroup.LayoutParams layoutParams = child0.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                        mlp.topMargin += getStatusBarHeight();
                        child0.setLayoutParams(layoutParams);
                    }
                }
            } else {
                // Without the gradient, only the window's status bar color changes, to
                // theme_color_primary.
                win.setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and the item is still passed to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
