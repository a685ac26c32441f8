/*
 * Holds one workspace widget item, either a system app widget (itemType 4) shown in an
 * AppWidgetHostView or the launcher's own widget (itemType 5) shown through placeholderView. The
 * second constructor chooses the type from the provider component and widget id. bindTo pushes the
 * current span to whichever view exists and only then sets bound. addToContentValues adds the
 * widget id to the inherited columns, plus the flattened provider for system widgets.
 */
package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import launcher.apps.UserHandleWrapper;

public final class AppWidgetInfo extends ItemInfo2 {

	public int appWidgetId;

	public ComponentName providerComponent;

	public final int minWidth;

	public final int minHeight;

	public AppWidgetHostView hostView;

	public View placeholderView;

	public String providerName;

	public boolean restored;

	public boolean bound;

	/** The size the widget was last laid out at, in pixels. */
	public int width, height;

	public AppWidgetInfo(int appWidgetId, int itemType) {
		minWidth = -1;
		minHeight = -1;
		hostView = null;
		placeholderView = null;
		providerName = "";
		restored = false;

		this.itemType = itemType;
		this.appWidgetId = appWidgetId;
		spanX = -1;
		spanY = -1;

	}

	public AppWidgetInfo(ComponentName androidWidgetComponent, int widgetId) {
		appWidgetId = -1;
		minWidth = -1;
		minHeight = -1;
		hostView = null;
		placeholderView = null;
		providerName = "";
		restored = false;

		boolean supportCached = false;

		// Widgets of the app's own package are custom widgets, except the battery widgets
		if (widgetId != 5 && androidWidgetComponent != null
				&& TextUtils.equals("com.t.launcher.cool", androidWidgetComponent.getPackageName())) {
			supportCached = !(TextUtils.equals(androidWidgetComponent.getClassName(),
					"com.dalnorio.lib.battery.CapsuleBatteryWidget")
					|| TextUtils.equals(androidWidgetComponent.getClassName(),
							"com.dalnorio.lib.battery.HeartBatteryWidget")
					|| TextUtils.equals(androidWidgetComponent.getClassName(),
							"com.dalnorio.lib.battery.SimpleCircleBatteryWidget"));
		}

		// Type 5 when widgetId is 5 or the provider is a non-battery class of the own package;
		// e.g. the own package's HeartBatteryWidget with id 12 leaves supportCached false and
		// becomes type 4.
		itemType = (widgetId != 5 && !supportCached) ? 4 : 5;
		appWidgetId = widgetId;
		providerComponent = androidWidgetComponent;
		spanX = -1;
		spanY = -1;
		// Only this constructor sets the user; the other keeps whatever ItemInfo2 starts with.
		user = UserHandleWrapper.current();
	}

	/** The launcher's own widgets (itemType 5) keep their widget type (8081 search, 8090 clock ...) as the id. */
	public final int getWidgetType() {
		return appWidgetId;
	}

	/** The view that shows the launcher's own widget. */
	public final View getWidgetView() {
		return placeholderView;
	}

	@Override
	public final void onRemoved() {
		// With both views dropped, a later bindTo returns early and leaves bound unchanged until
		// new views are attached.
		hostView = null;
		placeholderView = null;
	}

	public final void bindTo(Launcher launcher) {
		AppWidgetHostView appWidgetHostView;
		// A system widget with a host view gets its size through applyWidgetSize; any other item
		// resizes its placeholder, which must be a LauncherKKWidgetHostView for the cast to hold.
		if (itemType == 4 && (appWidgetHostView = hostView) != null) {
			DragOverlayView.applyWidgetSize(spanX, spanY, appWidgetHostView, launcher);
		} else {
			View placeholder = placeholderView;
			if (placeholder == null) {
				return;
			}
			WidgetResizeFrame.updateWidgetSize((LauncherKKWidgetHostView) placeholder, launcher, spanX, spanY);
		}
		bound = true;
	}

	@Override
	public final String toString() {
		return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
	}

	@Override
	public final void addToContentValues(ContentValues contentValues) {
		super.addToContentValues(contentValues);
		contentValues.put("appWidgetId", Integer.valueOf(appWidgetId));
		// Only system widgets store a provider, and providerComponent must be non-null here for
		// them; the int-id constructor never sets it.
		if (itemType == 4) {
			contentValues.put("appWidgetProvider", providerComponent.flattenToString());
		}
	}
}
