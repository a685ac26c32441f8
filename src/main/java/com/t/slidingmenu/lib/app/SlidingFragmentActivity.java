package com.t.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.LauncherHelper;
import com.t.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content slides aside to show a menu behind it. slidingHelper (a LauncherHelper
 * built for this activity) holds the SlidingMenu as primary, the menu view as listener and the
 * content view as secondary; after onCreate it moves the content into the SlidingMenu.
 * Subclasses set the content with setContentView and the menu with setBehindContentView, both in
 * onCreate. Back closes an open menu first.
 */
public class SlidingFragmentActivity extends AppCompatActivity {
    public LauncherHelper slidingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingHelper = new LauncherHelper(this);
        slidingHelper.createSlidingMenu();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingHelper.attachToActivity(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        slidingHelper.secondary = view;
    }

    /** Looks in the content first, then in the menu behind it. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && slidingHelper != null && slidingHelper.listener instanceof View) {
            view = ((View) slidingHelper.listener).findViewById(id);
        }
        return view;
    }

    /** Puts view in the menu behind the content. */
    public void setBehindContentView(View view) {
        slidingHelper.listener = view;
        ((SlidingMenu) slidingHelper.primary).setMenu(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingHelper.saveState(outState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return slidingHelper.handleBackKey(keyCode) || super.onKeyUp(keyCode, event);
    }
}
