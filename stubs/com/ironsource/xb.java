// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: a test-suite
// view (renamed xb): the activity a it belongs to, its container c and content d.
package com.ironsource;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class xb {
    public final WeakReference<Activity> a;
    public FrameLayout c;
    public View d;

    public xb(Activity activity) {
        this.a = new WeakReference<>(activity);
    }
}
