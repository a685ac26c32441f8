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

/**
 * Side-bar card showing recent apps as one QuickAppsView page with five fixed slots.
 */
public class RecentAppsContainerView extends BaseContainer {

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
		recentApps = d_2.G(this.context);
		// packageName stays null when there are no recent entries.
		if (recentApps.size() > 0) {
			packageName = ((AppEntry)recentApps.get(0)).getComponent().getPackageName();
		}
		Context appContext = this.context;
		QuickAppsView quickApps = new QuickAppsView(appContext);
		quickApps.appInfo = new AppInfo();
		quickApps.context = appContext;
		quickApps.apps = recentApps;
		quickApps.selectedApp = null;
		// Inflating with quickApps as parent attaches the layout to it and returns quickApps
		// itself, so rootView is the QuickAppsView.
		quickApps.rootView = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.siding_bar_recentapps_childview_first, quickApps);
		quickApps.layout1 = (LinearLayout) quickApps.rootView.findViewById(R.id.recent_app_layout1);
		quickApps.layout2 = (LinearLayout) quickApps.rootView.findViewById(R.id.recent_app_layout2);
		quickApps.layout3 = (LinearLayout) quickApps.rootView.findViewById(R.id.recent_app_layout3);
		quickApps.layout4 = (LinearLayout) quickApps.rootView.findViewById(R.id.recent_app_layout4);
		quickApps.layout5 = (LinearLayout) quickApps.rootView.findViewById(R.id.recent_app_layout5);
		quickApps.icon1 = (ImageView) quickApps.rootView.findViewById(R.id.recent_app_img1);
		quickApps.icon2 = (ImageView) quickApps.rootView.findViewById(R.id.recent_app_img2);
		quickApps.icon3 = (ImageView) quickApps.rootView.findViewById(R.id.recent_app_img3);
		quickApps.icon4 = (ImageView) quickApps.rootView.findViewById(R.id.recent_app_img4);
		quickApps.icon5 = (ImageView) quickApps.rootView.findViewById(R.id.recent_app_img5);
		// All five slot layouts share quickApps as their click listener.
		quickApps.layout5.setOnClickListener(quickApps);
		quickApps.layout4.setOnClickListener(quickApps);
		quickApps.layout3.setOnClickListener(quickApps);
		quickApps.layout2.setOnClickListener(quickApps);
		quickApps.layout1.setOnClickListener(quickApps);
		quickApps.model = LauncherAppState.getInstance(quickApps.getContext()).model;
		// Runs only after every layout, icon, app list and the model are assigned.
		quickApps.updateViews();
		appAdapter = quickApps;
		items.add(appAdapter);
		ItemPagerAdapter viewAdapter = new ItemPagerAdapter(items, 1);
		viewPager.setAdapter(viewAdapter);
	}

	@Override
	public final void startLoading() {
		loadTask = new BackgroundTask(this,6);
		// Unlike the other cards, this uses plain execute(), which runs on the serial executor
		// after other queued AsyncTasks.
		loadTask.execute();
	}

	@Override
	public final void stopLoading() {
		if (loadTask != null) {
			// cancel(true) may interrupt a running load. Clearing the field makes repeated calls
			// harmless.
			loadTask.cancel(true);
			loadTask = null;
		}
	}
 
}
