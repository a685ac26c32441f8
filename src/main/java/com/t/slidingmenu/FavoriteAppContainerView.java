/*
 * A side-bar panel that shows favourite apps as one page of a ViewPager. init styles the title
 * from the static sideBarStyle and the fullScreen flag. It then reads the saved favourite-package
 * string from PrefsStore, builds a package list from it, and sets the pager height from the list
 * size. Last, it wraps a FavoriteAppsView in an ItemPagerAdapter. startLoading and stopLoading
 * start and cancel a BackgroundTask on the thread pool.
 */
package com.t.slidingmenu;

import app.emoji.tasks.BackgroundTask;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.service.PrefsStore;

import com.t.launcher.cool.R;

import app.sidebar2.FavoriteAppsView;

import java.util.ArrayList;

import launcher.prefs.LauncherPrefs;

import app.data.FontLoader;

import app.theme.ItemPagerAdapter;

public class FavoriteAppContainerView extends BaseContainer {
    public BackgroundTask loadTask;
    public ArrayList favoriteApps;
    public ArrayList packageList;
    /**
     * The two-argument view constructor never sets this, so it stays false and init always applies
     * the narrower title padding.
     */
    public boolean fullScreen;

    public FavoriteAppContainerView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    @Override
    public final void startLoading() {
        loadTask = new BackgroundTask(this, 5);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void stopLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    public String packageListKey = "";
    /**
     * Static and read only in init, so it must be set before a panel is built to change that
     * panel's style.
     */
    public static boolean sideBarStyle;

    public final void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        if (sideBarStyle) {
            ((View) textTitle.getParent()).setBackgroundResource(R.drawable.sidebar_container_card_bg);
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Uses the system display density, e.g. 2.75 gives a top margin of 22 px and a bottom
            // margin of 11 px.
            int marginTop = (int) (8 * metrics.density);
            int marginBottom = (int) (4 * metrics.density);
            int padding = (int) getResources().getDimension(R.dimen.sidebar_menu_margin);
            setPadding(padding, 0, padding, 0);
            textTitle.setTextColor(Color.BLACK);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textTitle.getLayoutParams();
            params.topMargin = marginTop;
            params.bottomMargin = marginBottom;
        }
        textTitle.setText(R.string.sidebar_favorite_app_title);
        // Only the left padding changes; the top, right and bottom padding keep their values.
        if(!fullScreen) textTitle.setPadding((int) context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
        viewPager = (ViewPager) findViewById(R.id.recentapps_viewpager);
        Typeface t = FontLoader.loadSavedTypeface(context);
        if (t != null) {
            int style = FontLoader.loadStyleCode(context);
            textTitle.setTypeface(t, style);
        }
        if (favoriteApps == null) {
            favoriteApps = new ArrayList<>();
        }
        favoriteApps.clear();
        int[] viewSize = LauncherPrefs.defaultGridSize;
        // When no favourites have been saved, the key is an empty string.
        packageListKey = PrefsStore.getInstance(context).getString(PrefsStore.getPrefsName(context), "pref_side_bar_favorite_app_pkg", "");
        packageList = com.bumptech.glide.d_2.loadFavoriteApps(context, packageListKey);
        favoriteApps = new ArrayList<>();
        // More than four packages always selects the taller list height, e.g. 5 apps.
        updateListHeight(packageList.size()>4);
        appAdapter = new FavoriteAppsView(context, packageList, packageListKey);
        favoriteApps.add(appAdapter);
        ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(favoriteApps, 1);
        viewPager.setAdapter(pagerAdapter);
    }
    public final void updateListHeight(boolean load) {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        // The shorter sidebar_list_height is used only when there are at most four packages and
        // showAllSlots is off; otherwise the kktools height is used.
        int paddingHeight = ((!load) && (!FavoriteAppsView.showAllSlots)) ?
                getResources().getDimensionPixelOffset(R.dimen.sidebar_list_height) : getResources().getDimensionPixelOffset(R.dimen.sidebar_kktools_list_height);
        params.height = paddingHeight;
        viewPager.setLayoutParams(params);
    }

    public Context context;
    public FavoriteAppsView appAdapter;
    public ViewPager viewPager;

    public FavoriteAppContainerView(FragmentActivity context, boolean b) {
        super(context);
        // fullScreen is set before init runs, so init's padding check sees the caller's value.
        fullScreen = b;
        init(context);
    }
}
