/*
 * Shows a loading placeholder whose text view is filled from a string resource once inflation
 * finishes. Making the view GONE also drops any pending hide callback.
 */
package com.welrovan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

public class ChayeAdLoadingView extends RelativeLayout {

    public TextView loadingText;
    public Runnable hideCallback = null;

    public ChayeAdLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChayeAdLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after the layout's children exist, so the text view lookup succeeds. The value
        // 3 is passed as the format argument of the loading string.
        loadingText = findViewById(R.id.loading_text);
        loadingText.setText(getResources().getString(R.string.chaye_loading_sponsored,3));
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE clears the callback; INVISIBLE keeps it.
        if(GONE == visibility){
            hideCallback = null;
        }
    }
}
