/*
 * Performs a workspace drop when run, choosing a path first by type and then by the item's
 * itemType. Type 0 takes an ItemTag widget: two specific appWidgetId values start a configuration
 * activity, and any other id goes to addAppWidgetFromDrop. Other types fill
 * launcher.pendingAddInfo from the container, the screen and the workspace's targetCell. They then
 * request a shortcut for item types 0, 1 and 6, or bind and add a widget for types 4 and 5. Any
 * other item type throws IllegalStateException.
 */
package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.t.kkwidget.clock.ClockSettingActivity;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class DropItemRunnable implements Runnable {

	public final Workspace workspace;
	public final ItemInfo2 item;
	public final CellItemInfo dropInfo;
	public final long containerId, screenId;
	/**
	 * Zero selects the ItemTag widget branch in run; any other value dispatches on item.itemType.
	 */
	public final int type;

	public DropItemRunnable(Workspace workspace, ItemInfo2 item, CellItemInfo dropInfo,
			long containerId, long screenId, int type) {
		this.type = type;
		this.workspace = workspace;
		this.item = item;
		this.dropInfo = dropInfo;
		this.containerId = containerId;
		this.screenId = screenId;
	}

	@Override
	public void run() {
		switch (type) {
		case 0: {
			ItemTag itemTag = (ItemTag) item;
			if (itemTag.itemType != 5) {
				throw new IllegalStateException("Unknown item type: "
						+ itemTag.itemType);
			}
			// Spans come from dropInfo, so the drop target's size is what addAppWidgetFromDrop
			// receives.
			final int cells[] = { dropInfo.spanX, dropInfo.spanY };
			final AppWidgetInfo pInfo = itemTag.providerInfoItem;
			// For this id and for 8090 nothing is added here: the tag is stored in
			// launcher.pendingDrop.widgetInfo and an activity is started, this one with the value
			// of peekNextItemId.
			if (pInfo.appWidgetId == 8091) {
				this.workspace.launcher.pendingDrop.widgetInfo = itemTag;
				FreeStyleSelectStyleActivity.start(this.workspace.launcher,
						(int) LauncherAppState.launcherProvider.peekNextItemId(),
						LauncherConfig.freeStyleConfig);
			} else if (pInfo.appWidgetId == 8090) {
				Launcher launcher = this.workspace.launcher;
				launcher.pendingDrop.widgetInfo = itemTag;
				int itemId = (int) pInfo.id;
				int defaultIndex = ClockSettingActivity.DEFAULT_INDEX;
				Intent intent = new Intent(launcher, ClockSettingActivity.class);
				intent.putExtra("extra_start_type", 101);
				intent.putExtra("extra_is_drop_widget", true);
				intent.putExtra("extra_item_id", itemId);
				launcher.startActivity(intent);
				Launcher eventContext = this.workspace.launcher;
				// This local type shadows the field; it carries the SDK level as text in the
				// analytics event, which is only sent when the launcher is non-null.
				String type = Build.VERSION.SDK_INT + "";
				if (eventContext != null) {
					HashMap<String, String> map = new HashMap<>();
					map.put("type", type);
					MobclickAgent.onEvent(eventContext,
							"anr_second_clock_widget_add_s_p", map);
				}
			} else {
				this.workspace.launcher.addAppWidgetFromDrop(itemTag, this.containerId,
						this.screenId, this.workspace.targetCell, cells, null);
			}
			break;
		}
		default:
			switch (item.itemType) {
			case 0:
			case 1:
			case 6: {
				Launcher launcher = this.workspace.launcher;
				ComponentName component = ((PendingAddItemInfo) item).componentName;
				int[] targetCell = this.workspace.targetCell;
				// resetAddInfo runs before any pending field is written, so it cannot wipe the
				// values set below; with a null targetCell, cellX and cellY keep whatever it left.
				launcher.resetAddInfo();
				CellItemInfo pending = launcher.pendingAddInfo;
				pending.container = containerId;
				pending.screenId = screenId;
				pending.dropPos = null;
				if (targetCell != null) {
					pending.cellX = targetCell[0];
					pending.cellY = targetCell[1];
				}
				Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
				intent.setComponent(component);
				String applicationsTitle = launcher.getResources().getString(
						R.string.group_applications);
				String shortcutName = intent
						.getStringExtra("android.intent.extra.shortcut.NAME");
				if (applicationsTitle != null && applicationsTitle.equals(shortcutName)) {
					// let the user pick an application instead
					Intent mainIntent = new Intent("android.intent.action.MAIN", null);
					mainIntent.addCategory("android.intent.category.LAUNCHER");
					Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
					pickIntent.putExtra("android.intent.extra.INTENT", mainIntent);
					pickIntent.putExtra("android.intent.extra.TITLE",
							launcher.getText(R.string.title_select_application));
					LauncherConfig.startActivityForResultSafely(launcher, pickIntent, 6);
				} else {
					// The picker is started with request code 6 and the create-shortcut intent
					// with code 1, both through startActivityForResultSafely.
					LauncherConfig.startActivityForResultSafely(launcher, intent, 1);
				}
				break;
			}
			case 4:
			case 5: {
				final int cells[] = new int[] { dropInfo.spanX, dropInfo.spanY };
				Launcher launcher = this.workspace.launcher;
				LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) item;
				int[] targetCell = this.workspace.targetCell;
				launcher.resetAddInfo();
				CellItemInfo pending = launcher.pendingAddInfo;
				widgetInfo.container = containerId;
				pending.container = containerId;
				widgetInfo.screenId = screenId;
				pending.screenId = screenId;
				pending.dropPos = null;
				// pendingAddInfo also takes the widget's minimum spans here and the drop spans
				// from dropInfo below.
				pending.minSpanX = widgetInfo.minSpanX;
				pending.minSpanY = widgetInfo.minSpanY;
				if (targetCell != null) {
					pending.cellX = targetCell[0];
					pending.cellY = targetCell[1];
				}
				pending.spanX = cells[0];
				pending.spanY = cells[1];
				AppWidgetHostView boundWidget = widgetInfo.boundWidget;
				AppWidgetProviderInfo providerInfo = widgetInfo.providerInfo;
				if (boundWidget != null) {
					// the widget view already exists, reuse it
					launcher.dragLayer.removeView(boundWidget);
					launcher.completeAddAppWidget(boundWidget.getAppWidgetId(),
							widgetInfo, boundWidget, providerInfo);
					// Clearing boundWidget after use keeps the same host view from being added
					// again by another run.
					widgetInfo.boundWidget = null;
					return;
				}
				int appWidgetId = launcher.appWidgetHost.allocateAppWidgetId();
				Bundle bindOptions = widgetInfo.bindOptions;
				boolean bound;
				try {
					// Options are passed only when present; any Error or Exception from binding
					// counts as not bound and leads to the permission request below.
					bound = bindOptions != null
							? launcher.appWidgetManager.bindAppWidgetIdIfAllowed(
									appWidgetId, widgetInfo.provider, bindOptions)
							: launcher.appWidgetManager.bindAppWidgetIdIfAllowed(
									appWidgetId, widgetInfo.provider);
				} catch (Error | Exception ignored) {
					bound = false;
				}
				if (bound) {
					launcher.completeAddAppWidget(appWidgetId, widgetInfo, null,
							providerInfo);
					return;
				}
				// ask the user for the permission to bind the widget
				launcher.pendingAddWidgetProviderInfo = providerInfo;
				// The provider info is kept on the launcher before the system is asked to allow
				// binding; the result comes back under request code 11, and a failure to start the
				// activity is ignored.
				Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
				intent.putExtra("appWidgetId", appWidgetId);
				intent.putExtra("appWidgetProvider", widgetInfo.provider);
				try {
					launcher.startActivityForResult(intent, 11);
				} catch (Exception ignored) {
				}
				break;
			}
			default:
				throw new IllegalStateException("Unknown item type: "
						+ item.itemType);
			}
		}
	}
}
