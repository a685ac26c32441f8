package com.example.feedback_client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

import app.feedback.PageLoadClient;

/**
 * The frequently asked questions, a page of the feedback server, with a loading dialog while it
 * loads (PageLoadClient kind 0; a failed load is retried from the cache).
 */
public class FeedbackFAQActivity extends AppCompatActivity {
    public ProgressDialog loadingDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PageLoadClient(this, 0));
        webView.loadUrl(GetFeedBackService.SERVER + "faq.html");
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
