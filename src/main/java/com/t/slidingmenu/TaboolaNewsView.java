/*
 * Hosts a Taboola classic feed inside a nested scroll view. The constructor initializes the SDK,
 * requests a classic page, inflates the layout with a rounded white background and sizes the feed
 * container to the screen height minus the status bar and margins. startLoading fetches content
 * when nothing has been fetched yet; stopLoading scrolls the unit back to the top and refreshes it
 * once the recorded time is over ten minutes old. lastRefreshTime is the shared state, where -1
 * means no fetch has happened.
 */
package com.t.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.t.launcher.cool.R;
import com.welrovan.graphics.RoundedPathDrawable;
import com.welrovan.LauncherConfig;
import com.t.launcher.views.CustomNestedScrollView;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.umeng.analytics.MobclickAgent;

public class TaboolaNewsView extends BaseContainer {
    public TBLClassicUnit classicUnit;
    public TBLClassicPage classicPage;
    public long lastRefreshTime = -1;
    public View loadFailView;
    public CustomNestedScrollView scrollView;
    public ProgressBar progressBar;
    public ViewGroup taboolaParent;
    public View newsContainer;
    public int newsHeight;

    public TaboolaNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Taboola.init(new TBLPublisherInfo("your-publisher-name"));
        RoundedPathDrawable drawable = new RoundedPathDrawable();
        drawable.paint.setColor(Color.WHITE);
        drawable.invalidateSelf();
        drawable.cornerRadius = this.getResources().getDimension(R.dimen.widget_background_corner);
        drawable.invalidateSelf();

        // Any Throwable ends setup silently and leaves the later fields null; the loading methods
        // check only classicUnit.
        try {
            this.classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            LayoutInflater.from(context).inflate(R.layout.siding_bar_taboola, this, true);
            View fakeBackground = this.findViewById(R.id.fake_background);
            fakeBackground.setBackgroundDrawable(drawable);
            Display display = ((WindowManager) (this.getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            // On a 1080 by 2400 display: validSize = (int)(1080 * 0.07) = 75, margin = (int)(75 *
            // 0.3) = 22, and with a 63-pixel status bar newsHeight = 2400 - 63 - 44 = 2293.
            int validSize = (int) (Math.min(realSize.x, realSize.y) * 0.07f);
            int margin = (int) (validSize * 0.3f);
            // The context must be an Activity; otherwise the cast throws and the catch skips the
            // rest of setup.
            int statusBarHeight = LauncherConfig.getStatusBarHeight((Activity) this.getContext());
            int newsHeight = realSize.y - statusBarHeight - 2 * margin;
            this.newsContainer = this.findViewById(R.id.news_container);
            this.scrollView = this.findViewById(R.id.taboola_scrollview);
            this.taboolaParent = this.scrollView.findViewById(R.id.taboola_view_parent);
            this.newsContainer.getLayoutParams().height = (this.newsHeight = newsHeight);
            this.progressBar = this.findViewById(R.id.progress_bar);
            this.loadFailView = this.findViewById(R.id.loading_news_fail);
            this.progressBar.setVisibility(View.VISIBLE);
            this.loadFailView.setVisibility(View.INVISIBLE);
            this.lastRefreshTime = -1L;
        } catch (Throwable e) {
        }

    }

    @Override
    public final void stopLoading() {
        // Does nothing until classicUnit is set.
        if (this.classicUnit != null) {
            this.classicUnit.scrollTo(0, 0);
            long now = System.currentTimeMillis();
            // Refresh when the feed is older than ten minutes
            if (now - this.lastRefreshTime > 10 * 60 * 1000L) {
                try {
                    this.classicUnit.refresh();
                } catch (Exception e) {
                    MobclickAgent.reportError(this.getContext(), e);
                }

                this.scrollView.setVisibility(View.VISIBLE);
                // With -1 the age check above always passes, so the first call both refreshes and
                // fetches and shows the progress bar.
                if (this.lastRefreshTime == -1L) {
                    try {
                        this.classicUnit.fetchContent();
                    } catch (Exception e) {
                        MobclickAgent.reportError(this.getContext(), e);
                    }

                    this.progressBar.setVisibility(View.VISIBLE);
                }

                this.loadFailView.setVisibility(View.INVISIBLE);
            }

            // Recorded on every call, so the ten minutes count from the latest call rather than
            // the latest refresh.
            this.lastRefreshTime = now;
        }
    }

    @Override
    public final void startLoading() {
        // Runs only before any fetch; later refreshes go through stopLoading.
        if (this.classicUnit != null && this.lastRefreshTime == -1L) {
            this.classicUnit.fetchContent();
            this.scrollView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.loadFailView.setVisibility(View.INVISIBLE);
            this.lastRefreshTime = System.currentTimeMillis();
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Assumes the grandparent is a ViewGroup. While this view's top lies below the
        // grandparent's scroll offset every touch is taken here and children get none; for
        // example, top 800 with scrollY 300 intercepts.
        int scrollY = ((ViewGroup) this.getParent().getParent()).getScrollY();
        int top = this.getTop();
        return top > scrollY ? true : super.onInterceptTouchEvent(event);
    }
}
