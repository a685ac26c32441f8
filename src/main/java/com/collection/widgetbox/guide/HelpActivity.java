package com.collection.widgetbox.guide;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

import app.feedback.PageLoadClient;

/**
 * The guide's links: the privacy policy ("switch_webview_select" 205) or the terms of service
 * (206), pages in the app's assets, with a loading dialog while they load (PageLoadClient kind 1).
 */
public class HelpActivity extends AppCompatActivity {
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PageLoadClient(this, 1));
        boolean terms = getIntent().getIntExtra("switch_webview_select", 205) == 206;
        setTitle(terms ? R.string.pref_terms_of_service : R.string.pref_privacy_policy);
        webView.loadUrl(terms ? "file:///android_asset/terms.html" : "file:///android_asset/privacy.html");
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
