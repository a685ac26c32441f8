package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import android.view.View;

/**
 * The terms notice shown while the launcher loads (its links open the help screen through
 * HelpLinkSpan); closing it (DelayedReceiverTask kind 10) shows footerView in its place.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    public View footerView;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
