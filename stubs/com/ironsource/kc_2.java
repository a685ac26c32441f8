// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: an
// interstitial controller (renamed kc_2): its web view c, and f once it is ready.
package com.ironsource;

import android.webkit.WebView;

public final class kc_2 {
    public final WebView c;
    public boolean f;

    public kc_2(WebView webView) {
        this.c = webView;
    }
}
