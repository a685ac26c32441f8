// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: the SDK's
// integration test-suite screen: the layout a that shows the web view wrapper b, and the
// container that test-suite views are added to.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    public RelativeLayout a;
    public WebViewWrapper b;
    public FrameLayout container;

    /** The test suite's web view: c() the view to show, d() the placeholder it replaces, b() load. */
    public interface WebViewWrapper {
        void b();

        View c();

        View d();
    }
}
