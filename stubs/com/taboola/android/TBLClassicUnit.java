// Stand-in for Taboola's TBLClassicUnit (the Taboola SDK is not served and its feed is an ad
// service): an empty view whose fetchContent and refresh report, on the main thread, that no
// content is available.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    TBLClassicListener listener;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        post(() -> {
            if (listener != null) {
                listener.onAdReceiveFail("No content available");
            }
        });
    }

    public void refresh() {
        fetchContent();
    }
}
