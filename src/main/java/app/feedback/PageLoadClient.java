/*
 * Shows a spinner dialog while a WebView page loads and hides it when the load finishes or fails,
 * for whichever activity kind selects. onPageStarted builds the activity's loadingDialog on first
 * use and shows it. onPageFinished and onReceivedError dismiss it if it is showing, and
 * onReceivedError also reloads from the cache. The dialog lives in the activity's loadingDialog
 * field, so every page load in that activity reuses the same one. The three branches of each
 * callback differ only in the cast.
 */
package app.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.collection.widgetbox.guide.HelpActivity;
import com.example.feedback_client.FeedbackFAQActivity;

/**
 * Drives a page-loading dialog for one of three activities chosen by kind: 0 is
 * FeedbackFAQActivity, 1 is the dalnorio HelpActivity, and any other value is the launcher
 * HelpActivity. The activity passed in must match kind, or the casts throw ClassCastException.
 */
public final class PageLoadClient extends WebViewClient {
    /**
     * Picks the branch in all three callbacks and is fixed at construction.
     */
    public final int kind;
    /**
     * Cast to the kind-specific activity type on every callback.
     */
    public final AppCompatActivity activity;

    public PageLoadClient(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Cache mode -1 is LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK; failingUrl is reloaded.
     * Once the mode is switched, later errors no longer see -1, so the cached reload happens at
     * most once per WebView.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (this.kind) {
            case 0:
                // Retry from the cache when the network load fails
                if (view.getSettings().getCacheMode() == -1) {
                    view.getSettings().setCacheMode(1);
                    // The reload triggers onPageStarted again, but the mode is now 1, so no new
                    // dialog is shown for it.
                    view.loadUrl(failingUrl);
                }
                FeedbackFAQActivity feedbackFAQActivity = (FeedbackFAQActivity) this.activity;
                Dialog dialog = feedbackFAQActivity.loadingDialog;
                // The dialog is null when onPageStarted never built one, for example when the
                // cache mode was already not -1. In that case there is nothing to dismiss.
                if (dialog != null && dialog.isShowing()) {
                    feedbackFAQActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            // Identical to case 0 except for the cast. A change to one branch needs the same
            // change in the other two.
            case 1:
                if (view.getSettings().getCacheMode() == -1) {
                    view.getSettings().setCacheMode(1);
                    view.loadUrl(failingUrl);
                }
                HelpActivity helpActivity = (HelpActivity) this.activity;
                Dialog dialog2 = helpActivity.loadingDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    helpActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            default:
                if (view.getSettings().getCacheMode() == -1) {
                    view.getSettings().setCacheMode(1);
                    view.loadUrl(failingUrl);
                }
                // Fully qualified because a different class named HelpActivity is imported.
                com.t.launcher.util.HelpActivity helpActivity2 = (com.t.launcher.util.HelpActivity) this.activity;
                Dialog dialog3 = helpActivity2.loadingDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    helpActivity2.loadingDialog.dismiss();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Dismissal does not depend on the cache mode, so a dialog shown before a switch to mode 1
        // is still closed here.
        switch (this.kind) {
            case 0:
                FeedbackFAQActivity feedbackFAQActivity = (FeedbackFAQActivity) this.activity;
                Dialog dialog = feedbackFAQActivity.loadingDialog;
                // The isShowing check also covers a dialog the user already cancelled, since
                // onPageStarted makes it cancelable.
                if (dialog != null && dialog.isShowing()) {
                    feedbackFAQActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            case 1:
                HelpActivity helpActivity = (HelpActivity) this.activity;
                Dialog dialog2 = helpActivity.loadingDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    helpActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            default:
                com.t.launcher.util.HelpActivity helpActivity2 = (com.t.launcher.util.HelpActivity) this.activity;
                Dialog dialog3 = helpActivity2.loadingDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    helpActivity2.loadingDialog.dismiss();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.kind) {
            case 0:
                // The dialog is only shown while the mode is still -1. Once onReceivedError
                // switches to mode 1, later page starts in that WebView show no dialog.
                if (view.getSettings().getCacheMode() == -1) {
                    FeedbackFAQActivity feedbackFAQActivity = (FeedbackFAQActivity) this.activity;
                    // Built lazily once and kept on the activity, so repeated page starts reuse
                    // the same dialog instead of stacking new ones.
                    if (feedbackFAQActivity.loadingDialog == null) {
                        ProgressDialog progressDialog = new ProgressDialog(feedbackFAQActivity);
                        feedbackFAQActivity.loadingDialog = progressDialog;
                        progressDialog.setProgressStyle(0);
                        feedbackFAQActivity.loadingDialog.setMessage("loading…");
                        // A cancelable dialog can be closed with the back key before the page
                        // finishes.
                        feedbackFAQActivity.loadingDialog.setCancelable(true);
                    }
                    feedbackFAQActivity.loadingDialog.show();
                    return;
                }
                return;
            // Same steps as case 0, on the kind 1 activity.
            case 1:
                if (view.getSettings().getCacheMode() == -1) {
                    HelpActivity helpActivity = (HelpActivity) this.activity;
                    if (helpActivity.loadingDialog == null) {
                        ProgressDialog progressDialog = new ProgressDialog(helpActivity);
                        helpActivity.loadingDialog = progressDialog;
                        progressDialog.setProgressStyle(0);
                        helpActivity.loadingDialog.setMessage("loading…");
                        helpActivity.loadingDialog.setCancelable(true);
                    }
                    helpActivity.loadingDialog.show();
                    return;
                }
                return;
            // Same steps as case 0, on the launcher HelpActivity.
            default:
                if (view.getSettings().getCacheMode() == -1) {
                    com.t.launcher.util.HelpActivity helpActivity2 = (com.t.launcher.util.HelpActivity) this.activity;
                    if (helpActivity2.loadingDialog == null) {
                        ProgressDialog progressDialog = new ProgressDialog(helpActivity2);
                        helpActivity2.loadingDialog = progressDialog;
                        progressDialog.setProgressStyle(0);
                        helpActivity2.loadingDialog.setMessage("loading…");
                        helpActivity2.loadingDialog.setCancelable(true);
                    }
                    helpActivity2.loadingDialog.show();
                    return;
                }
                return;
        }
    }
}
