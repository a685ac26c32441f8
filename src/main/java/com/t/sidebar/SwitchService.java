/*
 * A sticky started service that puts a side handle and a sidebar overlay window on screen and
 * drives both from broadcasts. onCreate builds a SidebarWindow and a SideHandle, stores them in a
 * TaggedHolder as first and second, registers RecentsReceiver, loads preferences and attaches or
 * detaches the handle. The receiver's showOverlay and hideOverlay test the window's shown flag
 * again under the window's lock. A configuration change hides the overlay, may restart the service
 * and refreshes both windows' layout params. onDestroy hides the overlay, undoes the registrations
 * and clears the static running flag.
 */
package com.t.sidebar;

import app.click.TaggedHolder;
import app.dialog.ClickDispatcher;
import app.receivers.SystemSettingsToggle;
import app.sidebar.SidebarSettings;
import app.sidebar.SwitchPrefsListener;
import app.widget4.HandleTask;
import app.widget4.HandleTouchListener;
import app.widget4.SideHandle;
import app.widget4.SidebarWindow;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import java.util.List;

/**
 * Manages the overlay via the handle.
 */
@Deprecated
public class SwitchService extends Service {
	/**
	 * Set at the end of onCreate and cleared in onDestroy; while false, a configuration change
	 * does nothing past hiding the overlay.
	 */
	public static boolean running = false;

	public SidebarSettings settings;

	/**
	 * Holds the overlay window in first and the side handle in second; every use casts them back
	 * to those types.
	 */
	public TaggedHolder controller;

	public RecentsReceiver recentsReceiver;

	public SharedPreferences prefs;

	public SwitchPrefsListener prefsListener;

	/**
	 * Tracks the last handle show or hide broadcast; a configuration change restarts the service
	 * only while this is true.
	 */
	public boolean handleVisible = true;

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// dismiss the open overlay
		try {
			// Any exception while checking or hiding is swallowed so the rest of the configuration
			// handling still runs.
			if (((SidebarWindow) controller.first).shown) {
				recentsReceiver.hideOverlay();
			}
		} catch (Exception e) {}

		if (running) {
			// This package-scoped hide broadcast comes back to this service's own receiver, which
			// ignores it when the overlay is already hidden.
			sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_HIDE_OVERLAY").setPackage("com.t.launcher.cool"));

			// Restart the service; on Android O and later only while the app process is in the foreground.
			if (handleVisible) {
				final Intent task = new Intent(this, SwitchService.class);
				task.setPackage("com.t.launcher.cool");

				boolean canStart = true;
				// From API 26 the platform rejects startService from a background app, so canStart
				// becomes true only when a process named after the package is foreground or hosts
				// a foreground service; a null manager or process list leaves it false.
				if (Build.VERSION.SDK_INT >= 26) {
					canStart = false;
					ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					if (manager != null) {
						List<ActivityManager.RunningAppProcessInfo> procs = manager.getRunningAppProcesses();
						if (procs != null) {
							for (int i = 0; i < procs.size(); i++) {
								final ActivityManager.RunningAppProcessInfo proc = procs.get(i);
								if ("com.t.launcher.cool".equals(proc.processName)
										&& (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
										|| proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE)) {
									canStart = true;
									break;
								}
							}
						}
					}
				}
				if (canStart) {
					// Stopped only when it can be started again; if canStart stays false, the
					// running service keeps going.
					if (SwitchService.running) {
						// Stopping first means the start that follows creates the service anew
						// instead of only delivering onStartCommand to this instance.
						stopService(task);
					}
					startService(task);
				}
			}

			// fix position after rotate
			SidebarWindow window = (SidebarWindow) controller.first;
			// Fresh layout params recompute the window's position for the new screen size; any
			// exception from updateViewLayout is ignored.
			if (window.shown) {
				try {
					if (window.shown) {
						window.windowManager.updateViewLayout(window.container, window.createLayoutParams());
					}
				} catch (Exception e) {}
			}
			// fix position
			SideHandle handle = (SideHandle) controller.second;
			// Only an attached handle is updated; this call has no try block, so attached has to
			// match whether the container is actually added to the window manager.
			if (handle.attached) {
				handle.windowManager.updateViewLayout(handle.container, handle.createLayoutParams());
			}
		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		// Later filled from the default shared preferences by loadPreferences; the receiver reads
		// handleEnabled from it.
		settings = SidebarSettings.getInstance(this);

		// panel controller
		TaggedHolder holder = new TaggedHolder(2);
		SidebarSettings.getInstance(this);

		// The window only gets its context, window manager, settings and inflater here; its views
		// are built by showOverlay on the first show.
		SidebarWindow window = new SidebarWindow();
		new Handler();
		window.context = this;
		window.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.settings = SidebarSettings.getInstance(this);
		window.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		holder.first = window;
		// The window keeps a reference to the same holder the service stores as controller.
		window.holder = holder;

		SideHandle handle = new SideHandle();
		// activePointerId starts at -1, the value MotionEvent uses for an invalid pointer id.
		handle.touchStart = new float[2];
		handle.touchOrigin = new float[2];
		handle.active = true;
		handle.hideRunnable = new HandleTask(handle, 0);
		handle.interpolator = new LinearInterpolator();
		handle.collapseRunnable = new HandleTask(handle, 1);
		handle.zoneBounds = new int[4];
		handle.activePointerId = -1;
		// Three hidden-scrollbar rows, each a HorizontalScrollView around one horizontal
		// LinearLayout, since a HorizontalScrollView accepts only a single direct child.
		HorizontalScrollView[] scrollViews = new HorizontalScrollView[3];
		handle.scrollViews = scrollViews;
		handle.context = this;
		handle.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		handle.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SidebarSettings handleSettings = handle.settings = SidebarSettings.getInstance(this);
		handle.handler = new Handler();

		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		scrollView.setHorizontalScrollBarEnabled(false);
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(row);
		scrollViews[0] = scrollView;

		HorizontalScrollView scrollView1 = new HorizontalScrollView(this);
		scrollView1.setHorizontalScrollBarEnabled(false);
		LinearLayout row1 = new LinearLayout(this);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		scrollView1.addView(row1);
		scrollViews[1] = scrollView1;

		HorizontalScrollView scrollView2 = new HorizontalScrollView(this);
		scrollView2.setHorizontalScrollBarEnabled(false);
		LinearLayout row2 = new LinearLayout(this);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		scrollView2.addView(row2);
		scrollViews[2] = scrollView2;

		// The default style is used unless altHandleStyle is on; both drawables are loaded up
		// front.
		handle.defaultHandleStyle = !handleSettings.altHandleStyle;
		handle.handleDrawable = getResources().getDrawable(R.drawable.drag_handle);
		handle.alternateDrawable = getResources().getDrawable(R.drawable.drag_handle_overlay);
		// Touch slop in pixels for this display: how far a touch may move before it counts as a
		// drag.
		handle.slop = ViewConfiguration.get(this).getScaledTouchSlop();

		// Inflated without a parent because the container is placed through the window manager,
		// not inside a view hierarchy.
		FrameLayout container = (FrameLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.gesture_view, null, false);
		handle.container = container;
		container.setOnTouchListener(new HandleTouchListener(handle, 0));
		container.setOnClickListener(new ClickDispatcher(handle, 13));

		ImageView handleImage = new ImageView(this);
		handle.handleImage = handleImage;
		handleImage.setScaleType(ImageView.ScaleType.FIT_XY);
		handleImage.setOnTouchListener(new HandleTouchListener(handle, 1));
		// Sized from handleThickness and handleHeight as they stand before loadPreferences runs
		// further down.
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(handle.settings.handleThickness, handle.settings.handleHeight);
		imageParams.gravity = Gravity.CENTER;
		container.addView(handleImage, imageParams);

		// The drag lock is applied with the settings as they stand and applied again after
		// loadPreferences, which can change dragHandleLocked.
		if (handle.settings.dragHandleLocked) {
			handle.setDragEnabled(false);
		} else {
			handle.setDragEnabled(true);
			handle.dragActive = false;
		}

		holder.second = handle;

		// Assigned before the receiver is registered, so onReceive never sees a null controller.
		controller = holder;

		recentsReceiver = new RecentsReceiver();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.t.launcher.toucher.ACTION_SHOW_OVERLAY");
		intentFilter.addAction("com.t.launcher.toucher.ACTION_HIDE_OVERLAY");
		intentFilter.addAction("com.t.launcher.toucher.ACTION_HANDLE_HIDE");
		intentFilter.addAction("com.t.launcher.toucher.ACTION_HANDLE_SHOW");
		intentFilter.addAction("com.t.launcher.toucher.ACTION_TOGGLE_OVERLAY");
		intentFilter.addAction("com.t.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SHUTDOWN);
		// Not exported, so only this app's own broadcasts and system ones such as screen off are
		// delivered.
		ContextCompat.registerReceiver(this, recentsReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		settings.loadPreferences(this, prefs);

		handle = (SideHandle) controller.second;
		// Reapplied now that loaded preferences may have changed dragHandleLocked and
		// handleEnabled; a disabled handle is detached.
		if (handle.settings.dragHandleLocked) {
			handle.setDragEnabled(false);
		} else {
			handle.setDragEnabled(true);
			handle.dragActive = false;
		}
		if (handle.settings.handleEnabled) {
			handle.attach();
		} else {
			handle.detach();
		}

		prefsListener = new SwitchPrefsListener(this);
		// Registered only after settings are loaded and the handle is placed; onDestroy
		// unregisters the same listener object.
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);

		running = true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		SidebarWindow window = (SidebarWindow) controller.first;
		// Hiding through the receiver keeps the shown flag and animation choice the same as for a
		// hide broadcast.
		if (window.shown) {
			recentsReceiver.hideOverlay();
		}

		// Unregistered before the handle is detached, so no late handle-show broadcast can attach
		// it again.
		unregisterReceiver(recentsReceiver);

		((SideHandle) controller.second).detach();

		prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);

		running = false;
	}

	/**
	 * Receives the overlay, handle, brightness and screen-off broadcasts and holds the show and
	 * hide logic for the window in controller.first.
	 */
	public class RecentsReceiver extends BroadcastReceiver {
		public static final int mode = 0;

		public final void showOverlay() {
			final TaggedHolder controller = SwitchService.this.controller;
			// Double-checked: the unlocked test skips the lock in the common case, and the test
			// inside synchronized keeps two callers from adding the container twice.
			if (!((SidebarWindow) controller.first).shown) {
				final SidebarWindow window = (SidebarWindow) controller.first;
				synchronized (window) {
					if (!window.shown) {
						// The window's views are built on the first show only and reused after
						// that.
						if (window.container == null) {
							window.create();
						}
						window.showContent();
						System.currentTimeMillis();
						try {
							// If addView throws, the container is removed when it still has a
							// parent and added again with fresh params; a second failure
							// propagates to the caller.
							window.windowManager.addView(window.container, window.createLayoutParams());
						} catch (Exception e) {
							// re-add the view if it is still attached
							if (window.container.getParent() != null) {
								window.windowManager.removeView(window.container);
							}
							window.windowManager.addView(window.container, window.createLayoutParams());
						}
						// The animate setting chooses between a slide-in and an immediate show.
						if (window.settings.animate) {
							window.animateSlide(true);
						} else {
							window.show();
						}
					}
				}
			}
		}

		public final void hideOverlay() {
			final TaggedHolder controller = SwitchService.this.controller;
			if (((SidebarWindow) controller.first).shown) {
				final SidebarWindow window = (SidebarWindow) controller.first;
				synchronized (window) {
					if (window.shown) {
						// Cleared before the slide-out starts, so a show arriving during the
						// animation goes ahead, and its addView catch path removes and re-adds the
						// still-attached container.
						window.shown = false;
						if (window.settings.animate) {
							window.animateSlide(false);
						} else {
							window.hide();
						}
					}
				}
			}
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.t.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
				// Duplicate show broadcasts are dropped while the overlay is up.
				if (((SidebarWindow) controller.first).shown) {
					return;
				}

				System.currentTimeMillis();

				showOverlay();
			} else if ("com.t.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
				if (((SidebarWindow) controller.first).shown) {
					hideOverlay();
				}
			} else if ("com.t.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
				// The request is remembered even when handleEnabled is off, so the handle is
				// attached only when both allow it.
				handleVisible = true;
				if (settings.handleEnabled) {
					((SideHandle) controller.second).attach();
				}
			} else if ("com.t.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
				// Hiding detaches the handle whatever handleEnabled says.
				handleVisible = false;
				((SideHandle) controller.second).detach();
			} else if ("com.t.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
				// toggle overlay
				if (((SidebarWindow) controller.first).shown) {
					hideOverlay();
				} else {
					showOverlay();
				}
			} else if ("com.t.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS".equals(action)) {
				// The panel's brightness tile.
				SystemSettingsToggle.writeBrightness(SwitchService.this, intent.getIntExtra("extra_change_brightness_progress", 128));
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// Screen off is turned into the package's hide broadcast, which this receiver then
				// handles in its hide branch.
				sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_HIDE_OVERLAY").setPackage("com.t.launcher.cool"));
			}
		}
	}
}
