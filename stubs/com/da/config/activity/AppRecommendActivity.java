// Stand-in for the ad library's app recommendation screen (com.da.config): ads serve nothing, so
// there is never a recommendation to show; the screen closes as soon as it opens.
package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;

public class AppRecommendActivity extends Activity {
    /** The recommendation shown; the stand-in never has one with content. */
    public final RecommendInfo recommendInfo = new RecommendInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static final class RecommendInfo {
        public String id = "";
    }
}
