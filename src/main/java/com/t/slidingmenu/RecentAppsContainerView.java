/*
 * A side-bar panel that shows recent apps in a single-page ViewPager. The constructor pads the
 * title and applies the saved font, then loads the recent-app list and keeps the first entry's
 * package name. It builds a QuickAppsView from a five-slot header layout, fills it using the icon
 * cache, and sets it as the only page of an ItemPagerAdapter. startLoading uses plain execute(),
 * unlike the favourites panel's thread-pool executor.
 */
package com.t.slidingmenu;

import app.emoji.tasks.BackgroundTask;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.d_2;
import com.welrovan.AppInfo;
import com.t.launcher.cool.R;
import com.welrovan.LauncherAppState;

import app.sidebar2.QuickAppsView;

import java.util.ArrayList;

import app.data.FontLoader;

import app.theme.ItemPagerAdapter;

import compat.AppEntry;

public class RecentAppsContainerView extends BaseContainer {

	/**
	 * Final, so it is assigned exactly once, in the constructor.
	 */
	public final QuickAppsView appAdapter;
	public ArrayList recentApps;
	public final ViewPager viewPager;
	public String packageName;
	public ArrayList items;
	public final Context context;
	public BackgroundTask loadTask;

	public RecentAppsContainerView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
		TextView textTitle = (TextView) findViewById(R.id.text_title);
		if(textTitle!=null) {
			textTitle.setPadding((int) this.context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
		}
		viewPager = (ViewPager) findViewById(R.id.recentapps_viewpager);
		Typeface t = FontLoader.loadSavedTypeface(this.context);
		if (t != null) {
			int style = FontLoader.loadStyleCode(this.context);
			textTitle.setTypeface(t, style);
		}
		if (items == null) {
			items = new ArrayList();
		}

		items.clear();
		recentApps = d_2.loadRecentApps(this.context);
		// With an empty list, packageName stays null.
		if (recentApps.size() > 0) {
			// The first entry is cast to AppEntry to read its component's package.
			packageName = ((AppEntry)recentApps.get(0)).getComponent().getPackageName();
		}
		Context appContext = this.context;
		QuickAppsView quickApps = new QuickAppsView(appContext);
		quickApps.launchInfo = new AppInfo();
		quickApps.context = appContext;
		quickApps.apps = recentApps;
		quickApps.handler = null;
		// Inflating with quickApps as parent attaches the layout to it and returns quickApps
		// itself, so header is the QuickAppsView.
		quickApps.header = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.siding_bar_recentapps_childview_first, quickApps);
		quickApps.firstSlot = (LinearLayout) quickApps.header.findViewById(R.id.recent_app_layout1);
		quickApps.secondSlot = (LinearLayout) quickApps.header.findViewById(R.id.recent_app_layout2);
		quickApps.thirdSlot = (LinearLayout) quickApps.header.findViewById(R.id.recent_app_layout3);
		quickApps.fourthSlot = (LinearLayout) quickApps.header.findViewById(R.id.recent_app_layout4);
		quickApps.fifthSlot = (LinearLayout) quickApps.header.findViewById(R.id.recent_app_layout5);
		quickApps.firstIcon = (ImageView) quickApps.header.findViewById(R.id.recent_app_img1);
		quickApps.secondIcon = (ImageView) quickApps.header.findViewById(R.id.recent_app_img2);
		quickApps.thirdIcon = (ImageView) quickApps.header.findViewById(R.id.recent_app_img3);
		quickApps.fourthIcon = (ImageView) quickApps.header.findViewById(R.id.recent_app_img4);
		quickApps.fifthIcon = (ImageView) quickApps.header.findViewById(R.id.recent_app_img5);
		// All five slots share one listener, so QuickAppsView must tell them apart by the clicked
		// view.
		quickApps.fifthSlot.setOnClickListener(quickApps);
		quickApps.fourthSlot.setOnClickListener(quickApps);
		quickApps.thirdSlot.setOnClickListener(quickApps);
		quickApps.secondSlot.setOnClickListener(quickApps);
		quickApps.firstSlot.setOnClickListener(quickApps);
		// Icons come from the shared icon cache of the LauncherAppState singleton.
		quickApps.launcherBridge = LauncherAppState.getInstance(quickApps.getContext()).iconCache;
		// Runs only after every layout, icon, app list and the icon cache are assigned.
		quickApps.refreshShortcuts();
		appAdapter = quickApps;
		items.add(appAdapter);
		ItemPagerAdapter viewAdapter = new ItemPagerAdapter(items, 1);
		viewPager.setAdapter(viewAdapter);
	}

	@Override
	public final void startLoading() {
		loadTask = new BackgroundTask(this,6);
		// execute() queues the task on AsyncTask's serial executor, behind any other serial task.
		loadTask.execute();
	}

	@Override
	public final void stopLoading() {
		// Calling it twice, or before startLoading, does nothing.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
 
}
