/*
 * Runs one of two actions on a TestSuiteActivity: mode 0 finishes it, and any other mode swaps
 * views in its container.
 */
package app.testsuite

import android.widget.RelativeLayout

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity

class TestSuiteTask(val activity: TestSuiteActivity, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                val webViewWrapper = activity.b
                // The parent check stops a view that already has a parent from being added again,
                // which addView rejects.
                if (webViewWrapper.c().parent == null) {
                    activity.a.removeView(webViewWrapper.d())
                    activity.a.addView(webViewWrapper.c(), RelativeLayout.LayoutParams(-1, -1))
                    webViewWrapper.b()
                }
            }
        }
    }
}
