/*
 * Runs one of many small deferred actions against a single target object. The integer mode, fixed
 * at construction, picks the action and also the type that target must have. The actions include
 * binding an item, opening settings, showing a set-default-launcher prompt, clearing lock
 * patterns, fetching weather and refreshing a sidebar list. Shared state touched here includes the
 * static pressed widget of PagedViewWidget and a queue guarded by the lock of its own item list.
 * Any mode above 28, or below 0, falls through to hiding the owner of a slide animation listener.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.t.launcher.locker.ChooseLockPattern;
import com.t.launcher.locker.FingerprintHelper;
import com.t.launcher.locker.UnlockPatternActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.sidebar.SampleListView;
import com.t.sidebar.ui.HorizontalListView;
import com.t.slidingmenu.BaseContainer;
import com.t.slidingmenu.lib.SlidingMenu;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.LongPressHelper;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRefreshTask;
import com.weather.widget.WidgetWeatherActivity;
import com.caverock.androidsvg.SVGImageView;
import app.dialog.ClickDispatcher;
import app.dispatch2.TaskDispatcher;
import app.sidebar.MultiListAdapter;
import app.widget4.HandleTask;
import app.widget4.SidebarWindow;
import app.widget4.SlideAnimationListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class DelayedReceiverTask implements Runnable {

	/**
	 * Object acted on; its required runtime type depends on mode, and a mismatch shows up as a
	 * ClassCastException inside run.
	 */
	public final Object target;

	/**
	 * Selects the branch of run; values 0 to 28 have their own cases, and every other value uses
	 * the default branch.
	 */
	public final int mode;

	public DelayedReceiverTask(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		switch (mode) {
		case 0:
			TaskDispatcher dispatcher = (TaskDispatcher) target;
			// The dispatcher carries the consumer in extra and the item in arg; nothing happens
			// when no consumer is set.
			IconBindable bindable = (IconBindable) dispatcher.extra;
			if (bindable != null) {
				bindable.accept((ItemInfo) dispatcher.arg);
			}
			break;
		case 1:
			((WidgetResizeFrame) target).animateToCell(true);
			break;
		case 2:
			((LauncherActionListener) target).launcher.performPrimaryAction(true);
			break;
		case 3:
			((LauncherActionListener) target).launcher.performSecondaryAction();
			break;
		case 4:
			Launcher launcher = ((LauncherActionListener) target).launcher;
			// States 2, 3 and 4 all take the same branch; every other state opens the app's own
			// settings screen instead.
			if (launcher.state == 2) {
				com.bumptech.glide.f.openSystemSettings(launcher);
			} else if (launcher.state == 4) {
				com.bumptech.glide.f.openSystemSettings(launcher);
			} else if (launcher.state == 3) {
				com.bumptech.glide.f.openSystemSettings(launcher);
			} else {
				SettingsActivity.launchSettings(launcher);
			}
			break;
		case 5:
			com.bumptech.glide.f.openSystemSettings((Launcher) ((LongClickHandler) target).target);
			break;
		case 6:
			((LauncherActionListener) target).launcher.performMenuAction();
			break;
		case 7:
			launcher = ((LauncherActionListener) target).launcher;
			launcher.getClass();
			SettingsActivity.launchSettings(launcher);
			break;
		case 8:
			((ReceiverTask) target).owner.host.controller.reset();
			break;
		case 9:
			launcher = ((LauncherEventReceiver) target).launcher;
			launcher.getClass();
			// The prompt is built only while this app is not the default launcher; otherwise mode
			// 9 does nothing.
			if (!SettingsActivity.isDefaultLauncher(launcher)) {
				final SlidingMenu slidingMenu = (SlidingMenu) launcher.slidingHelper.primary;
				if (slidingMenu != null) {
					// Scrolling of the sliding menu's front view is turned off while the prompt is
					// up.
					slidingMenu.viewAbove.scrollEnabled = false;
				}

				LayoutInflater inflater = launcher.inflater;
				// Inflated with no parent, so the view gets its layout params only when addView
				// puts it in the root layout below.
				launcher.defaultDesktopView = inflater.inflate(R.layout.set_default_desktop, null);
				launcher.defaultDesktopView.setAlpha(0.4f);
				launcher.rootLayout.addView(launcher.defaultDesktopView);

				TextView btn = (TextView) launcher.defaultDesktopView
						.findViewById(R.id.set_launcher_home_detail);

				SpannableString string = new SpannableString(btn.getText());
				StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
				// Bolds only the last four characters of the label, so a 20-character label is
				// bold on indices 16 to 19.
				string.setSpan(boldSpan, string.length() - 4, string.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				btn.setText(string);

				View v = launcher.defaultDesktopView.findViewById(R.id.blank_view);
				Resources resources = launcher.getResources();
				int navBarId = resources.getIdentifier("config_showNavigationBar",
						"bool", "android");
				// Starts from the platform's config_showNavigationBar flag, taken as false when
				// that resource does not exist.
				boolean hasNavigationBar = navBarId > 0 ? resources.getBoolean(navBarId) : false;
				try {
					// navigation bar override from system properties
					Class<?> systemProperties = Class.forName("android.os.SystemProperties");
					Method get = systemProperties.getMethod("get", String.class);
					String navBarOverride = (String) get.invoke(systemProperties, "qemu.hw.mainkeys");

					// if not override
					int set_navi_height = Settings.Global.getInt(
							launcher.getContentResolver(), "navigationbar_is_min", 0);
					// A property value of "1" or a global navigationbar_is_min of 1 forces no bar,
					// and "0" forces a bar. Any other value keeps the resource default, and so
					// does any error in the reflective lookup.
					if ("1".equals(navBarOverride) || 1 == set_navi_height) {
						hasNavigationBar = false;
					} else if ("0".equals(navBarOverride)) {
						hasNavigationBar = true;
					}
				} catch (Throwable e) {
					// sth error occurred, then get default situation
				}

				if (hasNavigationBar) {
					Resources rs = launcher.getResources();
					int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
					int navi_height = rs.getDimensionPixelSize(id);
					Log.v("dbw", "Navi height:" + navi_height);
					// Bottom padding equal to the bar height keeps the blank view's content clear
					// of the navigation bar.
					v.setPadding(0, 0, 0, navi_height);
				}

				View btnSet = launcher.defaultDesktopView.findViewById(R.id.btn_setLauncher);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) launcher.defaultDesktopView
						.getLayoutParams();

				View setDlg = launcher.defaultDesktopView.findViewById(R.id.setting_dialog);
				v.setOnClickListener(new com.android.colorpicker.CleanupClickListener(4));
				// The button reuses LauncherActionListener in mode 9, separate from the listener
				// on the blank area.
				btnSet.setOnClickListener(new LauncherActionListener(launcher, 9));
				// Fades the prompt from the 0.4 alpha set above to fully opaque over 200 ms.
				ObjectAnimator fadeIn = ObjectAnimator.ofFloat(launcher.defaultDesktopView, View.ALPHA,
						new float[] { 0.4f, 1f });
				AnimatorSet animSet = new AnimatorSet();
				animSet.playTogether(fadeIn);
				animSet.setDuration(200);
				animSet.start();
			}
			break;
		case 10:
			ClickDispatcher clickDispatcher = (ClickDispatcher) target;
			LauncherLoadingTermsView view = (LauncherLoadingTermsView) clickDispatcher.target;
			// Hides the terms view and reveals its footer, if one exists.
			view.setVisibility(View.GONE);
			View footer = view.footerView;
			if (footer != null) {
				footer.setVisibility(View.VISIBLE);
			}
			break;
		case 11:
			// Wakes every thread waiting on this task's monitor; waiters must synchronize on this
			// same instance to be woken.
			synchronized (this) {
				notifyAll();
			}
			break;
		case 12:
			((MemoryDumpActivity) target).finish();
			break;
		case 13:
			PageIndicator indicator = (PageIndicator) target;
			// Skipped when alpha is already 0. The field is set to 0 before animating, so a repeat
			// run does not restart the fade.
			if (indicator.indicatorAlpha != 0) {
				indicator.indicatorAlpha = 0;
				indicator.startAnimator(ObjectAnimator.ofInt(indicator, PageIndicator.INDICATOR_ALPHA,
						new int[] { 0 }), 0);
			}

			break;
		case 14:
			((PagedViewIcon) target).refreshDrawableState();
			break;
		case 15:
			// pressedWidget is static, so only one widget across all instances is marked pressed
			// at a time; while another is marked, this run does nothing.
			if (PagedViewWidget.pressedWidget == null) {
				PagedViewWidget widget;
				widget = ((PagedViewWidget) target);
				if (widget.pressListener != null) {
					widget.pressListener.onWidgetPressed(widget);
					PagedViewWidget.pressedWidget = widget;
				}
				// Set even when no press listener exists, in which case pressedWidget stays null.
				widget.pressTriggered = true;
			}
			break;
		case 16:
			this.returnPendingItem();
			break;
		case 17:
			((ChooseLockPattern) target).lockPatternView.clearPattern();
			break;
		case 18:
			FingerprintHelper fprh = (FingerprintHelper) target;
			// Passes the crypto object held in the helper's state subscription to the static
			// authenticate call.
			FingerprintHelper.authenticate(fprh,
					(FingerprintManager.CryptoObject) fprh.stateSubscription.host);
			break;
		case 19:
			((UnlockPatternActivity) target).patternView.clearPattern();
			break;
		case 20:
			LongPressHelper helper = (LongPressHelper) target;
			// The long click fires only if the view is still long-clickable, attached, focused and
			// not already handled. The pressed state and the flag change only when
			// performLongClick reports that the click was consumed.
			if (helper.view.isLongClickable() && helper.view.getParent() != null
					&& helper.view.hasWindowFocus() && !helper.longPressPerformed) {
				helper.getClass();
				if (helper.view.performLongClick()) {
					helper.view.setPressed(false);
					helper.longPressPerformed = true;
				}
			}
			break;
		case 21:
			Drawable drawable = ((SVGImageView) ((LiuDigtalClock) target).weatherIconIv)
					.getDrawable();
			if (drawable instanceof Animatable) {
				((Animatable) drawable).stop();
			}
			break;
		case 22:
			WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) target;
			Message msg;
			try {
				WeatherInfo cs = com.android.wallpaper.module.o_2
						.fetchWeather(WidgetWeatherActivity.buildQuery(weatherActivity.currentLocation));
				// The saved location's name and code replace those in the result only when a
				// result exists and the saved name is non-empty.
				if (cs != null && !TextUtils.isEmpty(weatherActivity.location.name)) {
					cs.locationName = weatherActivity.location.name;
					cs.locationCode = weatherActivity.location.code;
				}
				msg = Message.obtain();
				// Message code 105 carries the result, which may be null, to the activity's
				// handler; any exception from the fetch or the send is only printed.
				msg.what = 105;
				msg.obj = cs;
				weatherActivity.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 23:
			WeatherInfo cs;
			WeatherRefreshTask refreshTask = (WeatherRefreshTask) target;

			try {
				cs = com.android.wallpaper.module.o_2
						.fetchWeather(WidgetWeatherActivity.buildQuery(refreshTask.activity.currentLocation));
			} catch (Exception e1) {
				e1.printStackTrace();
				// Unlike mode 22, a failed fetch ends the run here without sending any message.
				return;
			}

			try {
				if (cs != null && !TextUtils.isEmpty(refreshTask.activity.location.name)) {
					cs.locationName = refreshTask.activity.location.name;
					cs.locationCode = refreshTask.activity.location.code;
				}
				msg = Message.obtain();
				msg.what = 105;
				msg.obj = cs;
				refreshTask.activity.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 24:
			((HorizontalListView) target).requestLayout();
			break;
		case 25:
			HandleTask task = (HandleTask) target;

			SharedPreferences getShowcase = task.owner.prefs;
			if (!getShowcase.getBoolean("showcase_quick_done", false)) {
				// The flag is written synchronously with commit, so this branch runs only while
				// the preference is still unset in this store.
				getShowcase.edit().putBoolean("showcase_quick_done", true).commit();
				Point displaySize = new Point();
				task.owner.windowManager.getDefaultDisplay().getSize(
						displaySize);
			}
			// Marks the owner ready whether or not the showcase had already been done.
			task.owner.ready = true;
			break;
		case 26:
			final HorizontalScrollView scroller = (HorizontalScrollView) target;
			scroller.setVisibility(View.GONE);
			// Alpha is restored to 1 after hiding, so the view is opaque the next time it is
			// shown.
			scroller.setAlpha(1f);

			break;
		case 27:
			// Same reset as mode 26, but reached through a dispatcher's extra and restoring
			// vertical scale instead of alpha.
			dispatcher = (TaskDispatcher) target;
			((HorizontalScrollView) dispatcher.extra).setVisibility(View.GONE);
			((HorizontalScrollView) dispatcher.extra).setScaleY(1f);
			break;
		case 28:
			SidebarWindow sideBar = (SidebarWindow) target;
			SampleListView listView = sideBar.sampleList;
			// Each container starts loading. In landscape the adapter is created on first use and
			// then told that its data changed.
			if (listView != null && listView.items != null) {
				for (BaseContainer container : (ArrayList<BaseContainer>) listView.items) {
					container.startLoading();
				}
				if (listView.landscape) {
					if (listView.adapter == null) {
						listView.adapter = new MultiListAdapter(listView, 0);
					}
					listView.adapter.notifyDataSetChanged();
				}
			}
			break;
		// Every mode not listed above, negatives included, hides the owner of a slide animation
		// listener.
		default:
			((SlideAnimationListener) target).owner.hide();

		}

	}

	/**
	 * Puts the pending item back on the holder's queue under the lock of the queue's list, then
	 * clears the pending slot outside that lock.
	 */
	private final void returnPendingItem() {
		synchronized (((PendingItemHolder) target).queue.items) {
			((PendingItemHolder) target).queue.items.add(((PendingItemHolder) target).pendingItem);
		}

		((PendingItemHolder) target).pendingItem = null;
	}

}
