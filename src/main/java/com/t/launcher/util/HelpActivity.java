/*
 * Shows one bundled HTML page from the app's assets in a WebView with JavaScript on. The page is
 * chosen by the int extra switch_webview_select. The title bar is hidden when show_or_hide_title
 * is 100. Page loading goes through a PageLoadClient built with this activity. Back steps through
 * the WebView's history before leaving, and onDestroy destroys the WebView.
 */
package com.t.launcher.util;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.welrovan.BaseCompatActivity;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import app.feedback.PageLoadClient;

public class HelpActivity extends BaseCompatActivity {

    public static final int DEFAULT_MODE = 0;
    public WebView webView = null;
    public ProgressDialog loadingDialog;
    public final PageLoadClient webViewClient = new PageLoadClient(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //定义全屏参数
        int status = getIntent().getIntExtra("show_or_hide_title", 101);
        // The default of 101 keeps the title. Only an explicit 100 hides it.
        boolean isFullscreen = (status == 100);
        // requestWindowFeature must run before any content is added, so this check comes ahead of
        // super.onCreate and setContentView.
        if (isFullscreen) {
            //隐藏标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);

        webView = (WebView) findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);

        // With no extra, 201 is used and the help page loads under the activity's default title.
        // Codes that match no case, such as 203, leave url null.
        int select = getIntent().getIntExtra("switch_webview_select", 201);
        String url = null;
        switch(select) {
            case 201:
                url = "file:///android_asset/help.html";
                break;
            case 202:
                setTitle(R.string.about);
                url = "file:///android_asset/about.html";
                break;
            case 204:
                setTitle(R.string.pref_translators_thanks_title);
                url = "file:///android_asset/translations.html";
                break;
            case 205:
                setTitle(R.string.pref_privacy_policy);
                url = "file:///android_asset/privacy.html";
                break;
            case 206:
                setTitle(R.string.pref_terms_of_service);
                url = "file:///android_asset/terms.html";
                break;
        }

        webView.loadUrl(url);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy so the destroyed WebView is not used again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the WebView has history, Back goes back one page and consumes the key. Otherwise
        // the default handling runs, which leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //goBack()表示返回webView的上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Umeng session timing needs onResume and onPause called in pairs, which is why onPause
        // below mirrors this call.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
