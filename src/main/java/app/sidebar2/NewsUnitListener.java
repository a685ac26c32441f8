package app.sidebar2;

import android.view.View;

import com.t.slidingmenu.TaboolaNewsView;
import com.taboola.android.listeners.TBLClassicListener;

/**
 * Hears the sidebar news unit: when its feed arrives the unit shows in place of the spinner; when
 * it fails the spinner gives way to the failure notice.
 */
public final class NewsUnitListener extends TBLClassicListener {
    public final TaboolaNewsView newsView;

    public NewsUnitListener(TaboolaNewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onAdReceiveSuccess() {
        newsView.progressBar.setVisibility(View.GONE);
        newsView.loadFailView.setVisibility(View.INVISIBLE);
        newsView.classicUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdReceiveFail(String error) {
        newsView.progressBar.setVisibility(View.GONE);
        newsView.loadFailView.setVisibility(View.VISIBLE);
    }
}
